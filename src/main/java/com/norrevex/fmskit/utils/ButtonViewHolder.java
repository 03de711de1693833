/*
 * Draws one payment amount row and turns taps on it into select or deselect actions on a selection
 * shared across rows. The holder keeps no selection of its own: it asks its OnSelectButtonListener
 * for the current index, value and view, and writes new ones back. It also recolours the
 * previously selected view so only one row looks selected. Colours come from an
 * OnFragmentAppearanceProvider when the construction context implements it; without one, the
 * selection state still changes but no colours are set.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.models.PaymentItemObject;

class ButtonViewHolder extends RecyclerView. ViewHolder implements View.OnClickListener {

    private OnSelectButtonListener mListener;
    /**
     * This is null when the context is not a provider, and every colour change below is guarded by
     * that check.
     */
    private OnFragmentAppearanceProvider mAppearanceProvider;

    private LinearLayout buttonListItemLayout;
    private TextView buttonListItemDescriptionTextView;
    private TextView buttonListItemAmountTextView;

    /**
     * Holds the amount text read on the latest click, which becomes the stored selection value.
     */
    private String itemValue;

    ButtonViewHolder(View view, OnSelectButtonListener listener, Context ctx) {
        super(view);

        buttonListItemLayout = view.findViewById(R.id.buttonListItemLayout);
        buttonListItemLayout.setOnClickListener(this);

        buttonListItemDescriptionTextView = view.findViewById(R.id.buttonListItemDescriptionTextView);
        buttonListItemAmountTextView = view.findViewById(R.id.buttonListItemAmountTextView);
        mListener = listener;

        if (ctx instanceof OnFragmentAppearanceProvider) {
            mAppearanceProvider = (OnFragmentAppearanceProvider) ctx;
        }
    }

    void setupTile(PaymentItemObject paymentItemObject) {
        // Binding the selected row also registers its layout as the selected view, so a later tap
        // on another row can recolour it.
        if (getAdapterPosition() == mListener.selectedItemIndex()) {
            // selected background
            if (mAppearanceProvider != null) {
                buttonListItemLayout.setBackgroundColor(getSelectedColor());
            }
            mListener.setSelectedItemView(buttonListItemLayout);
        }
        else {// not selected background
            if (mAppearanceProvider != null) {
                buttonListItemLayout.setBackgroundColor(getUnselectedColor());
            }
        }

        buttonListItemDescriptionTextView.setText(paymentItemObject.getDescription());
        if (mAppearanceProvider != null) {
            // The description takes the unselected background colour as its text colour, while the
            // amount uses the main button text colour.
            buttonListItemDescriptionTextView.setTextColor(getUnselectedColor());
        }

        buttonListItemAmountTextView.setText(paymentItemObject.getListValue());
        if (mAppearanceProvider != null) {
            buttonListItemAmountTextView.setTextColor(mAppearanceProvider.getMainButtonTextColor());
        }
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }

        // The stored value is the displayed amount text, not a field of the item; a row showing
        // 25.00 stores the string 25.00.
        itemValue = buttonListItemAmountTextView.getText().toString();

        // Tapping the row that is already selected clears the selection, and tapping any other row
        // moves the selection here.
        if (getAdapterPosition() == mListener.selectedItemIndex()) {
            deselectCurrentItem();
        } else {
            updateSelection();
        }

        view.requestFocus();
    }

    private void updateSelection() {
        if (mListener.selectedItemView() != null) {
            // unselect current view
            if (mAppearanceProvider != null) {
                mListener.selectedItemView().setBackgroundColor(getUnselectedColor());
            }
        }

        // action for the current selection
        mListener.setSelectedItemIndex(getAdapterPosition());
        mListener.setSelectedItemValue(itemValue);
        mListener.setSelectedItemView(buttonListItemLayout);

        // view the current item as selected
        if (mAppearanceProvider != null) {
            buttonListItemLayout.setBackgroundColor(getSelectedColor());
        }
    }

    private void deselectCurrentItem() {
        // Deselecting stores -1, null and null, and recolours only the view that was recorded as
        // selected.
        if (mListener.selectedItemView() != null) {
            // change appearance
            if (mAppearanceProvider != null) {
                mListener.selectedItemView().setBackgroundColor(getUnselectedColor());
            }
        }

        // remove current selection
        mListener.setSelectedItemIndex(-1);
        mListener.setSelectedItemValue(null);
        mListener.setSelectedItemView(null);
    }

    private int getSelectedColor() {
        // Returns 0 without a provider, though every caller checks for a provider first.
        return mAppearanceProvider != null ?
                mAppearanceProvider.getColorAction() : 0;
    }

    private int getUnselectedColor() {
        return mAppearanceProvider != null ?
                mAppearanceProvider.getBackgroundColorForAmountButton() : 0;
    }

    //region Interface
    interface OnSelectButtonListener {
        /**
         * The adapter implements this interface and passes itself to every holder it creates, so
         * these getters and setters hold the one current selection for all rows.
         */
        String selectedItemValue();
        void setSelectedItemValue(String itemValue);

        int selectedItemIndex();
        void setSelectedItemIndex(int itemIndex);

        View selectedItemView();
        void setSelectedItemView(View v);
    }
    //endregion
}
