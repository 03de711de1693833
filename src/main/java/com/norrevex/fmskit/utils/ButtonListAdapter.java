/*
 * Shows a list of PaymentItemObject entries as selectable button rows and keeps the one selection
 * they share. Each row's ButtonViewHolder gets this adapter as its OnSelectButtonListener, so
 * every holder reads and writes the same index, value and view stored here. That single store is
 * what lets selecting one row unselect the one before. The starting index and value come from the
 * constructor, and the selected view is filled in once the row at that index is bound.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.models.PaymentItemObject;

import java.util.List;

public class ButtonListAdapter extends RecyclerView.Adapter<ButtonViewHolder> implements ButtonViewHolder.OnSelectButtonListener {

    private List<PaymentItemObject> mItemObjects;

    /**
     * An index of -1 means nothing is selected; the holder sets it on deselect.
     */
    private int selectedItemIndex;
    private String selectedItemValue;
    /**
     * The layout of the selected row: null until that row is bound or clicked, and null again
     * after a deselect.
     */
    private View selectedItemView;

    private Context mContext;

    public ButtonListAdapter(List<PaymentItemObject> itemObjects, int selectedItemIndex, String selectedItemValue, Context context) {
        mItemObjects = itemObjects;
        this.selectedItemIndex = selectedItemIndex;
        this.selectedItemValue = selectedItemValue;
        mContext = context;
    }

    @Override
    public void onViewDetachedFromWindow(ButtonViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return mItemObjects.size();
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fms_button_list_item_layout, parent, false);
        // mContext goes to each holder, which applies colours only when that context implements
        // OnFragmentAppearanceProvider.
        return new ButtonViewHolder(view, this, mContext);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        PaymentItemObject paymentItemObject = mItemObjects.get(position);
        holder.setupTile(paymentItemObject);
    }

    // OnSelectButtonListener
    @Override
    public String selectedItemValue() {
        return selectedItemValue;
    }

    @Override
    public void setSelectedItemValue(String selectedItemValue) {
        this.selectedItemValue = selectedItemValue;
    }

    @Override
    public int selectedItemIndex() {
        return selectedItemIndex;
    }

    @Override
    public void setSelectedItemIndex(int selectedItemIndex) {
        this.selectedItemIndex = selectedItemIndex;
    }

    @Override
    public View selectedItemView() { return selectedItemView; }

    @Override
    public void setSelectedItemView(View selectedItemView) {
        this.selectedItemView = selectedItemView;
    }
    // EOF OnSelectButtonListener
}
