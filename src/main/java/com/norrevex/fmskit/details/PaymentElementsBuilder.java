/*
 * Renders the payment-specific fields of a form (fixed hidden amounts, user-entered amounts,
 * quantity-based calculated items, payment item pickers and fund dropdowns) and repeatable person
 * fieldsets, on top of the generic builder it extends. addElementToLayout lets the base class
 * handle a field first and then dispatches on field type; a type neither side knows wipes the form
 * and shows an error layout instead. Views are tagged with lookup ids so later handlers can find
 * them again with findViewWithTag, and amounts are reported to mUpdateAmntListener while
 * visibility rules go through mCheckCondListener. Fund and child-fund choices are kept in two
 * places: the fund id is written into the picker view's tag, and the choice is recorded on the
 * FieldObject. Fieldsets are added by copying template fields into a new pair keyed by a random
 * UUID, and removed by releasing quantities, stripping conditions and views, and renumbering the
 * remaining sets.
 */
package com.norrevex.fmskit.details;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.list.BottomSheetSelectorFragment;
import com.norrevex.fmskit.list.BottomSheetSelectorItem;
import com.norrevex.fmskit.list.BottomSheetSelectorViewModel;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.FundFormObject;
import com.norrevex.fmskit.models.OptionObject;
import com.norrevex.fmskit.models.PaymentItemObject;
import com.norrevex.fmskit.utils.ButtonListAdapter;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.Logging;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Relies on protected state set up by the base builder (layouts, inflater, appearance provider,
 * listeners, flags such as unknownElementFound), so the base constructor must run before any
 * method here.
 */
public class PaymentElementsBuilder extends BaseElementsBuilder {

    /**
     * Fallback hint for the comment box when a chosen fund asks for additional comments but its
     * own comments label is null, empty or whitespace.
     */
    public static final String NOTE = "Note";

    /**
     * Obtained from the activity's ViewModelProvider, so every bottom-sheet picker opened by this
     * builder works through the same instance, and each opening reinitializes it with a new item
     * list and title.
     */
    private final BottomSheetSelectorViewModel bottomSheetSelectorViewModel;
    private final FragmentActivity fragmentActivity;

    PaymentElementsBuilder(FormObject paymentFormObject, ScrollView formContentWrapper, LayoutInflater layoutInflater, FragmentActivity activity) {
        super(paymentFormObject, formContentWrapper, layoutInflater, activity);
        fragmentActivity = activity;
        // The activity, not a fragment, is the owner here, so the view model lives as long as the
        // activity.
        bottomSheetSelectorViewModel = new ViewModelProvider(fragmentActivity).get(BottomSheetSelectorViewModel.class);
    }

    @Override
    void addElementToLayout(final FieldObject field, final DatePickerDialog.OnDateSetListener dateSetListener) {
        super.addElementToLayout(field, dateSetListener);
        if (!unknownElementFound) {
            switch (field.getType()) {
                case PaymentHidden:
                    addPaymentHiddenViewForField(field);
                    break;
                case PaymentUser:
                    addPaymentUserForField(field);
                    break;
                case PaymentCalculated:
                    addPaymentCalculatedForField(field);
                    break;
                case PaymentList:
                case PaymentListRadio:
                    // Plain payment lists and radio payment lists share the radio-button
                    // rendering.
                    SelectorListFieldHelper.addRadioButtonListField(mContext, this, field);
                    break;
                case PaymentListCheckbox:
                    SelectorListFieldHelper.addCheckboxListField(mContext, this, field);
                    break;
                case PaymentListDropdown:
                    addDropdownField(field);
                    break;
                case PaymentListButton:
                    addPaymentButtonListForField(field);
                    break;
                case FundDropdown:
                    // Without a fund name source the fund dropdown is skipped without any error,
                    // unlike an unknown type.
                    if (mRetrieveFundNames == null) {
                        break;
                    }

                    // Both lookups use the same fund ids: names are used for display and the fund
                    // objects for selection and parent/child lookups.
                    final ArrayList<String> fundList = mRetrieveFundNames.fundsWithIds(field.getFundIds());
                    final ArrayList<FundFormObject> fundsWithIds = mRetrieveFundNames.fundFormObjectsWithIds(field.getFundIds());
                    // When none of the field's fund ids resolve, nothing is added for this field.
                    if (fundList.size() > 0) {
                        field.setFundNames(fundList);
                        field.setFundFormObjects(fundsWithIds);
                        addFundDropdownForField(field);
                    }

                    break;
                default:
                    // Reached for any type not listed here, including types the base builder
                    // rendered; handleUnknownField ignores those.
                    handleUnknownField();
            }
        }
    }

    /**
     * Only acts when the base builder did not recognize the field either; it then discards every
     * view already placed in the wrapper and replaces the whole form with a single error layout.
     */
    private void handleUnknownField() {
        if (!elementFoundInBaseElementBuilder) {
            elementFoundInBaseElementBuilder = false;
            unknownElementFound = true;
            // Clears partially built content so the error message is the only thing left on
            // screen.
            if (mFormContentWrapper.getChildCount() > 0) {
                mFormContentWrapper.removeAllViews();
            }
            showFormCannotBeViewed();
        }
    }

    /**
     * Inflates the error layout, colors its message with the primary text color and adds it to the
     * scroll wrapper with the default layout params.
     */
    private void showFormCannotBeViewed() {
        View errorFormLayout = mLayoutInflater.inflate(R.layout.fms_error_form_not_loaded, null);

        TextView tvHelper = errorFormLayout.findViewById(R.id.errorTextView);
        tvHelper.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        mFormContentWrapper.addView(errorFormLayout, mDefaultParams);
    }

    /**
     * A hidden payment is a fixed charge: its amount is shown in the field card and also copied
     * into the base-amount row of the payment summary, then reported to the amount listener. If
     * several hidden fields exist, each one overwrites the summary row text, so the last one built
     * is what it shows.
     */
    private void addPaymentHiddenViewForField(final FieldObject field) {
        final View hiddenFieldLayout = mLayoutInflater.inflate(R.layout.fms_payment_hidden_layout, null);
        setViewBackground(hiddenFieldLayout, field);

        hiddenFieldLayout.setTag(field.getTagLookupId());

        TextView tvFieldName = hiddenFieldLayout.findViewById(R.id.fieldNameTextView);
        tvFieldName.setText(field.getName());
        tvFieldName.setTextColor(mAppearanceProvider.getColorAccent());

        TextView tvPaymentAmount = hiddenFieldLayout.findViewById(R.id.paymentAmountTextView);
        // Locale.US keeps a period as the decimal separator whatever the device locale is; the
        // same formatted text is reused for the summary row below.
        String amntFormatted = String.format(Locale.US, mContext.getString(R.string.payment_hidden_format_string), field.getAmount());
        tvPaymentAmount.setText(amntFormatted);

        TextView tvHelper = hiddenFieldLayout.findViewById(R.id.helperTextView);
        if (KitUtils.isNullOrEmpty(field.getHelpText())) {
            tvHelper.setVisibility(View.GONE);
        } else {
            tvHelper.setVisibility(View.VISIBLE);
            tvHelper.setText(field.getHelpText());
            tvHelper.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        // The base-amount row in the payment area starts out hidden and is only made visible when
        // a hidden payment field is built.
        View baseAmountInfoElementsLayout = mPaymentContentLayout.findViewById(R.id.baseAmountInfoElementsLayout);
        baseAmountInfoElementsLayout.setVisibility(View.VISIBLE);
        TextView tvBaseAmount = mPaymentContentLayout.findViewById(R.id.baseAmountTextView);
        tvBaseAmount.setText(amntFormatted);
        tvBaseAmount.setTextColor(mAppearanceProvider.getTextColor());

        mUpdateAmntListener.updateAmountsMap(field, field.getAmount(), false);

        // The card is tagged with the field's lookup id so other code can find it with
        // findViewWithTag.
        contentLayoutAddView(field, hiddenFieldLayout, mDefaultParams);
    }

    /**
     * Shows a read-only text field (TYPE_NULL keeps the soft keyboard away) whose focus or tap
     * opens a dialog listing the field's payment items; the chosen item is written back into this
     * text field by showListPickerWithButtonsForField.
     */
    private void addPaymentButtonListForField(final FieldObject field) {
        TextInputEditText editText = addEditTextWithDetails(
                field.getTagLookupId(),
                field.getCombinedNamePlaceholder(),
                field.getHelpText(),
                field.getAnswer(),
                InputType.TYPE_NULL,
                true,
                field
        );

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocused) {
                if (isFocused) {
                    // Notifies the condition listener with false before the picker opens; on blur,
                    // checkForKey re-evaluates conditions that depend on this field's answer.
                    mCheckCondListener.update(field.getTagLookupId(), false);
                    showListPickerWithButtonsForField(field);
                } else {
                    // We lost focus
                    mCheckCondListener.checkForKey(field.getTagLookupId());
                }
            }
        });

        // A field that already has focus gets no new focus event, so a tap must open the picker on
        // its own.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPickerWithButtonsForField(field);
            }
        });
    }

    /**
     * Builds the bottom-sheet list of top-level funds, marks the fund whose id sits in the parent
     * field's tag as selected, and hands any new pick to selectParentFund. The sheet is shown even
     * with no funds, with a title saying none are available.
     */
    private void showFundsDropdownForFieldAndEditTexts(final FieldObject field, final TextInputEditText fundsEditText, final TextInputLayout fundCommentsLayout, final TextInputEditText fundsAdditionalCommentEditText, final TextInputEditText fundsSubfundEditText, final TextInputEditText fundsAmountEditText) {
        // The parent field's tag holds the currently chosen fund id, written by selectParentFund;
        // initialFund may be null, which every comparison below guards against.
        FundFormObject initialFund = field.getFund(KitUtils.getTagIntValue(fundsEditText.getTag()));
        List<BottomSheetSelectorItem<FundFormObject>> fundDropDownItemList = new ArrayList<>();
        for (FundFormObject tempFund : field.getParentFunds()) {
            fundDropDownItemList.add(new BottomSheetSelectorItem<>(tempFund.getFundName(), initialFund != null && tempFund.getFundId() == initialFund.getFundId(), tempFund));
        }
        String title;
        // An empty list switches the title to the no-funds message instead of the field's name and
        // placeholder.
        if (fundDropDownItemList.size() > 0) { // we have funds to select from
            title = field.getCombinedNamePlaceholder();
        } else {
            title = mContext.getString(R.string.no_available_funds);
        }
        bottomSheetSelectorViewModel.initialize(fundDropDownItemList, title, mAppearanceProvider, true);
        bottomSheetSelectorViewModel.getItemSelectedEvent().observe(fragmentActivity, selectorItem -> {
            FundFormObject newSelectedFund = (FundFormObject) selectorItem.getValue();
            // Picking the fund that is already selected does nothing, so its child fund, comments
            // and donation are left as they are.
            if (!(initialFund != null && initialFund.getFundId() == newSelectedFund.getFundId())) {
                selectParentFund(field, initialFund, newSelectedFund, fundsEditText, fundCommentsLayout, fundsSubfundEditText, fundsAmountEditText);
            }
        });

        // The fragment is created empty; the items and title it shows come from the shared view
        // model initialized just above.
        new BottomSheetSelectorFragment<>().show(fragmentActivity.getSupportFragmentManager(), "bottomSheetSelector");

    }

    /**
     * Order matters: the old parent's selection, child and donation are cleared first, so a
     * donation never stays recorded under a fund the user has moved away from; then the new fund
     * is recorded on the field and in the view tag.
     */
    private void selectParentFund(FieldObject field, FundFormObject initialFund, FundFormObject newSelectedFund,
                                  TextInputEditText fundsEditText, TextInputLayout fundCommentsLayout, TextInputEditText fundsSubfundEditText,
                                  TextInputEditText fundsAmountEditText) {
        // 1: check if there is an initial fund, if yes then clean up child funds of the initial fund if any
        if (initialFund != null) {
            clearParentFundSelection(field, initialFund, fundsSubfundEditText);
        }

        field.selectFund(newSelectedFund.getFundId());
        fundsEditText.setText(newSelectedFund.getFundName());
        // This tag is what the amount watcher, the child-fund picker and the remove button read to
        // learn the current parent fund.
        fundsEditText.setTag(newSelectedFund.getFundId());

        if (newSelectedFund.getAdditionalComments()) {
            fundCommentsLayout.setVisibility(View.VISIBLE);
            // A blank label falls back to "Note"; for example a fund with comments enabled and a
            // label of "   " shows the hint "Note".
            String commentsLabel = KitUtils.isNullOrEmptyOrWhitespace(newSelectedFund.getCommentsLabel()) ? NOTE : newSelectedFund.getCommentsLabel();
            fundCommentsLayout.setHint(commentsLabel);
        } else {
            fundCommentsLayout.setVisibility(View.GONE);
        }
        // 2. check if this new fund has childFunds
        if (field.hasChildFunds(newSelectedFund.getFundId())) {
            // 2a: if yes a parent fund pick will result in showing the fund with childfunds
            fundsSubfundEditText.setVisibility(View.VISIBLE);
        } else {
            // 2b. if no child funds exist, then answer this field here
            field.setAnswer(String.valueOf(newSelectedFund.getFundId()));
            // The index is the fund's position among the parent funds; indexOf gives -1 if the
            // object is not in that list.
            field.setAnswerIndices(new Integer[]{field.getParentFunds().indexOf(newSelectedFund)});
            // Re-reads the amount already typed, so an amount entered before the fund was chosen
            // is recorded under the new fund now.
            checkFundInputs(field, newSelectedFund.getFundId(), fundsAmountEditText.getText().toString());
        }

    }

    /**
     * Undoes a parent selection: deselects the parent, deselects the child named by the subfund
     * field's tag if any, and resets the subfund field to an empty hidden state. Worked case:
     * parent 7 with child 12 chosen deselects 7 and 12 and removes the donation for 12; parent 7
     * with no child deselects 7 and removes the donation for 7.
     */
    private void clearParentFundSelection(FieldObject field, FundFormObject initialFund, TextInputEditText fundsSubfundEditText) {
        field.deselectFund(initialFund.getFundId());
        FundFormObject initialFundSubFund = field.getFund(KitUtils.getTagIntValue(fundsSubfundEditText.getTag()));
        if (initialFundSubFund != null) {
            field.deselectFund(initialFundSubFund.getFundId());
            field.removeDonationForFund(initialFundSubFund.getFundId());
        }
        // -1 marks "no child chosen"; fundIsValid treats any id of zero or less as none.
        fundsSubfundEditText.setTag(-1);
        fundsSubfundEditText.setText("");
        fundsSubfundEditText.setVisibility(View.GONE);
        // Clears the child-fund error on the subfund field, since that field is being hidden.
        SubmissionHelper.removeError(fundsSubfundEditText, "Please select a child fund");

        // The donation is keyed by the child id when a child was chosen and by the parent id
        // otherwise, matching the key the amount watcher uses.
        field.removeDonationForFund(initialFundSubFund != null ? initialFundSubFund.getFundId() : initialFund.getFundId());
    }

    /**
     * Lists only the children of the parent fund whose id is in the parent field's tag,
     * preselecting the child in the subfund field's tag; a new pick goes to selectChildFund.
     */
    private void showChildFundsDropdownForFieldAndEditTexts(final FieldObject field, final TextInputEditText fundsParentEditText, final TextInputLayout fundCommentsLayout, final TextInputEditText fundSubfundEditText, final TextInputEditText fundsAmountEditText) {
        FundFormObject initialFund = field.getFund(KitUtils.getTagIntValue(fundSubfundEditText.getTag()));
        List<BottomSheetSelectorItem<FundFormObject>> fundDropDownItemList = new ArrayList<>();

        for (FundFormObject tempFund : field.getChildFunds(KitUtils.getTagIntValue(fundsParentEditText.getTag()))) {
            fundDropDownItemList.add(new BottomSheetSelectorItem<>(tempFund.getFundName(), initialFund != null && tempFund.getFundId() == initialFund.getFundId(), tempFund));
        }

        String title;
        if (fundDropDownItemList.size() > 0) {
            // Non-empty lists use the fixed subfund title rather than the field's own name.
            title = mContext.getString(R.string.fund_subfund_title);
        } else {
            title =  mContext.getString(R.string.no_available_funds);
        }
        bottomSheetSelectorViewModel.initialize(fundDropDownItemList, title, mAppearanceProvider, true);
        bottomSheetSelectorViewModel.getItemSelectedEvent().observe(fragmentActivity, selectorItem -> {
            FundFormObject newSelectedFund = (FundFormObject) selectorItem.getValue();
            // Re-picking the current child is ignored, as in the parent picker.
            if (!(initialFund != null && initialFund.getFundId() == newSelectedFund.getFundId())) {
                selectChildFund(field, initialFund, newSelectedFund, fundSubfundEditText, fundCommentsLayout, fundsAmountEditText);
            }
        });
        new BottomSheetSelectorFragment<>().show(fragmentActivity.getSupportFragmentManager(), "bottomSheetSelector");

    }

    /**
     * Records a child fund: clears the child-fund error, deselects the previous child, stores the
     * new id in the subfund field's tag, marks it selected under its parent and makes it the
     * field's answer.
     */
    private void selectChildFund(FieldObject field, FundFormObject initialFund, FundFormObject newSelectedFund,
                                 TextInputEditText fundsSubfundEditText, TextInputLayout fundCommentsLayout, TextInputEditText fundsAmountEditText) {
        SubmissionHelper.removeError(fundsSubfundEditText, "Please select a child fund");
        if (initialFund != null) {
            field.deselectFund(initialFund.getFundId());
        }

        fundsSubfundEditText.setText(newSelectedFund.getFundName());
        fundsSubfundEditText.setTag(newSelectedFund.getFundId());

        field.selectChildFund(newSelectedFund.getFundId(), newSelectedFund.getParentFundId());
        field.setAnswer(String.valueOf(newSelectedFund.getFundId()));
        // The answer index is the child's position among its parent's children, not among all
        // funds.
        field.setAnswerIndices(new Integer[]{field.getChildFunds(newSelectedFund.getParentFundId()).indexOf(newSelectedFund)});

        if (newSelectedFund.getAdditionalComments()) {
            fundCommentsLayout.setVisibility(View.VISIBLE);
            String commentsLabel = KitUtils.isNullOrEmptyOrWhitespace(newSelectedFund.getCommentsLabel()) ? NOTE : newSelectedFund.getCommentsLabel();
            fundCommentsLayout.setHint(commentsLabel);
        } else {
            // When the child has no comments of its own, the comment box is hidden only if the
            // parent required comments; otherwise its current visibility is left unchanged.
            if (field.getFund(newSelectedFund.getParentFundId()).getAdditionalComments()) {
                // parent is requiring so maybe child does not ask for comments
                fundCommentsLayout.setVisibility(View.GONE);
            }
        }

        // Records the amount already typed under the new child, so a value entered before the
        // child was picked is counted once the child is chosen.
        checkFundInputs(field, newSelectedFund.getFundId(), fundsAmountEditText.getText().toString());
    }

    /**
     * Records a donation only when the text is non-empty, numeric and the fund id is positive,
     * then reports the total of all fund donations on the field. Example: text "25.50" with fund
     * 12 stores 25.5 under 12 and reports the new total; empty text or fund -1 changes nothing, so
     * the previously stored donation for that fund stays.
     */
    private void checkFundInputs(FieldObject field, Integer subfund, String s) {
        if (!KitUtils.isNullOrEmpty(s) && NumberUtils.isNumber(s) && subfund != null && subfund > 0) {
            double donation = Double.parseDouble(s);
            field.addDonationForFund(donation, subfund);

            mUpdateAmntListener.updateAmountsMap(field, field.totalDonationAmountForFunds(), true);
        }
    }

    /**
     * Wires one fund row (parent picker, child picker, comment box, amount box). It is called once
     * for the first row with no remove button and once for each duplicated row with a remove
     * button; every row writes into the same FieldObject.
     */
    private void setupContentForAdditionalFunds(final FieldObject field, final LinearLayout fundFieldsLinearLayout, final boolean isShowRemoveButton) {

        TextInputLayout fundsParentTextInputLayout = fundFieldsLinearLayout.findViewById(R.id.fundNameTextInputLayout);
        TextInputLayout fundsSubfundTextInputLayout = fundFieldsLinearLayout.findViewById(R.id.fundSubFundNameTextInputLayout);
        TextInputLayout fundCommentsLayout = fundFieldsLinearLayout.findViewById(R.id.commentTextInputLayout);
        TextInputLayout fundsAmountTextInputLayout = fundFieldsLinearLayout.findViewById(R.id.fundAmountTextInputLayout);
        for (TextInputLayout textInputLayout : new TextInputLayout[]{fundsParentTextInputLayout, fundsSubfundTextInputLayout, fundCommentsLayout, fundsAmountTextInputLayout}) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
        }

        final TextInputEditText fundsAmountEditText = fundFieldsLinearLayout.findViewById(R.id.editableTextInputEditText);
        // Decimal input so amounts like 12.50 can be typed.
        fundsAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setEditTextStyle(fundsAmountEditText);

        final TextInputEditText fundsEditText = fundFieldsLinearLayout.findViewById(R.id.fundDropdownTextInputEditText);
        final TextInputEditText fundsSubfundEditText = fundFieldsLinearLayout.findViewById(R.id.fundSubFundDropdownTextInputEditText);
        final TextInputEditText commentEditText = fundFieldsLinearLayout.findViewById(R.id.commentTextInputEditText);
        setEditTextStyle(fundsEditText);
        setEditTextStyle(fundsSubfundEditText);
        setEditTextStyle(commentEditText);

        fundsEditText.setClickable(true);
        // Not focusable, so the keyboard never opens for these picker fields and taps go through
        // the click listeners.
        fundsEditText.setFocusable(false);

        fundsSubfundEditText.setClickable(true);
        fundsSubfundEditText.setFocusable(false);

        View.OnFocusChangeListener fundsDropdownFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocused) {
                if (isFocused) {
                    showFundsDropdownForFieldAndEditTexts(field, fundsEditText, fundCommentsLayout, commentEditText, fundsSubfundEditText, fundsAmountEditText);
                }
            }
        };
        fundsEditText.setOnFocusChangeListener(fundsDropdownFocusChangeListener);
        fundsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFundsDropdownForFieldAndEditTexts(field, fundsEditText, fundCommentsLayout, commentEditText, fundsSubfundEditText, fundsAmountEditText);
            }
        });

        View.OnFocusChangeListener fundsSubfundChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocused) {
                if (isFocused) {
                    showChildFundsDropdownForFieldAndEditTexts(field, fundsEditText, fundCommentsLayout, fundsSubfundEditText, fundsAmountEditText);
                }
            }
        };
        fundsSubfundEditText.setOnFocusChangeListener(fundsSubfundChangeListener);
        fundsSubfundEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChildFundsDropdownForFieldAndEditTexts(field, fundsEditText, fundCommentsLayout, fundsSubfundEditText, fundsAmountEditText);
            }
        });

        TextWatcher fundsAmountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both ids come from the view tags; a tag of -1 or an unset tag means nothing is
                // chosen there.
                int subfundId = KitUtils.getTagIntValue(fundsSubfundEditText.getTag());
                int parentFundId = KitUtils.getTagIntValue(fundsEditText.getTag());
                // When the parent has children, the amount belongs to the chosen child, otherwise
                // to the parent. Example: parent 7 has children and none is picked yet, so the key
                // is the child tag, which is not positive, and checkFundInputs ignores the amount
                // until selectChildFund records it.
                int neededLookupKey = field.hasChildFunds(parentFundId) ? subfundId : parentFundId;

                checkFundInputs(field, neededLookupKey, s.toString());

                // Validation runs on every keystroke against this row's own layout, so errors show
                // next to the row being edited.
                SubmissionHelper.validateFundDropDown(field, fundFieldsLinearLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        fundsAmountEditText.addTextChangedListener(fundsAmountWatcher);

        // Only duplicated rows can be removed; the first row keeps the add button and never gets a
        // remove button.
        if (isShowRemoveButton) {
            fundFieldsLinearLayout.findViewById(R.id.addElementsImageButton).setVisibility(View.GONE);
            ImageButton removeElementImageButton = fundFieldsLinearLayout.findViewById(R.id.removeElementsImageButton);
            removeElementImageButton.setVisibility(View.VISIBLE);
            removeElementImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove subfund id from the map if it is valid
                    int noneSelectedFundId = KitUtils.getTagIntValue(fundsEditText.getTag());
                    // Deselects the parent and then the child, each only if its tag holds a
                    // positive id.
                    if (fundIsValid(noneSelectedFundId)) {
                        field.deselectFund(noneSelectedFundId);
                    }

                    int selectedFundId = KitUtils.getTagIntValue(fundsSubfundEditText.getTag());
                    if (fundIsValid(selectedFundId)) {
                        field.deselectFund(selectedFundId);
                    }

                    // remove subfund/fund amount if any
                    String amount = fundsAmountEditText.getText().toString();
                    // The donation is removed under the same key the amount watcher would have
                    // used: the child id if one is chosen, else the parent id, and the new total
                    // is reported. This step is skipped when the amount text does not parse as a
                    // number.
                    if (NumberUtils.isNumber(amount)) {
                        int neededLookupKey = fundIsValid(selectedFundId) ? selectedFundId : noneSelectedFundId;
                        field.removeDonationForFund(neededLookupKey);
                        mUpdateAmntListener.updateAmountsMap(field, field.totalDonationAmountForFunds(), true);
                    }

                    // Empties the row's contents; the inflated wrapper itself stays in
                    // fundElementsLinearLayout.
                    fundFieldsLinearLayout.removeAllViews();
                }
            });
        }
    }

    /**
     * Builds the fund section: a header, optional helper text, a first fund row, and, when the
     * field allows several selections, an add button that appends more rows. The section is tagged
     * with the field's lookup id before it is added to the content layout.
     */
    private void addFundDropdownForField(final FieldObject field) {
        View fundLayout = mLayoutInflater.inflate(R.layout.fms_fund_elements_layout, null);
        fundLayout.setTag(field.getTagLookupId());
        setViewBackground(fundLayout, field);

        TextInputLayout fundsParentTextInputLayout = fundLayout.findViewById(R.id.fundNameTextInputLayout);
        TextInputLayout fundsAmountTextInputLayout = fundLayout.findViewById(R.id.fundAmountTextInputLayout);
        for (TextInputLayout textInputLayout : new TextInputLayout[]{fundsParentTextInputLayout, fundsAmountTextInputLayout}) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
        }

        TextView tvSectionHeader = fundLayout.findViewById(R.id.fundSectionHeaderTextView);
        tvSectionHeader.setText(field.getName());
        tvSectionHeader.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        TextView tvHelper = fundLayout.findViewById(R.id.helperTextView);
        if (KitUtils.isNullOrEmpty(field.getHelpText())) {
            tvHelper.setVisibility(View.GONE);
        } else {
            tvHelper.setVisibility(View.VISIBLE);
            tvHelper.setText(field.getHelpText());
            tvHelper.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        LinearLayout fundFieldsLinearLayout = fundLayout.findViewById(R.id.fundFieldsLinearLayout);
        setupContentForAdditionalFunds(field, fundFieldsLinearLayout, false);

        LinearLayout fundElementsLinearLayout = fundLayout.findViewById(R.id.fundElementsLinearLayout);
        LinearLayout addRemoveButtonsWrapper = fundLayout.findViewById(R.id.addRemoveButtonsWrapper);

        if (field.fundDropdownAllowsMultipleSelections()) {
            ImageButton addElementImageButton = addRemoveButtonsWrapper.findViewById(R.id.addElementsImageButton);
            addElementImageButton.setVisibility(View.VISIBLE);

            addElementImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap inflates a fresh row and wires it with a remove button; because all
                    // rows share the field, donations for different funds add up in its total.
                    View newDuplicate = mLayoutInflater.inflate(R.layout.fms_fund_elements_content_layout, null);
                    fundElementsLinearLayout.addView(newDuplicate);

                    setupContentForAdditionalFunds(field, newDuplicate.findViewById(R.id.fundFieldsLinearLayout), true);
                }
            });
        } else {
            // Single-selection fund fields hide the add and remove controls entirely.
            addRemoveButtonsWrapper.setVisibility(View.GONE);
        }

        contentLayoutAddView(field, fundLayout, mDefaultParams);
    }

    /**
     * Adds a numeric amount field prefilled with the field's default amount, which is also shown
     * in the helper text. Example: help text "Gift" with amount 25.0 gives the helper "Gift
     * (Default 25.0)" and the initial text "25.0".
     */
    private void addPaymentUserForField(final FieldObject field) {
        String helpText = field.getHelpText() + " (Default " + field.getAmount() + ")";
        final TextInputEditText editText = addEditTextWithDetails(
                field.getTagLookupId(),
                field.getCombinedNamePlaceholder(),
                helpText,
                field.getAnswer(),
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                true,
                field
        );

        // The default is written, saved as the answer and reported before the watcher is attached,
        // so this initial setText does not pass through the watcher.
        editText.setText(Double.toString(field.getAmount()));
        field.setAnswer(Double.toString(field.getAmount()));
        mUpdateAmntListener.updateAmountsMap(field, field.getAmount(), true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A valid number clears the error, becomes the answer and is reported as the
                // amount.
                if (!KitUtils.isNullOrEmpty(s.toString()) && NumberUtils.isNumber(s.toString())) {
                    double amount = Double.parseDouble(s.toString());
                    SubmissionHelper.removeError(editText, "Not a valid number");
                    field.setAnswer(s.toString());
                    mUpdateAmntListener.updateAmountsMap(field, amount,true);
                } else {
                    // For a required field an invalid or empty value shows an error and leaves the
                    // reported amount unchanged; an optional field reports 0 instead. In both
                    // cases the answer becomes "0.00".
                    if (field.isRequired()) {
                        SubmissionHelper.setError(editText, "Not a valid number", helpText);
                    } else {
                        mUpdateAmntListener.updateAmountsMap(field, 0.0, true);
                    }
                    field.setAnswer("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shows a quantity field for a priced item, with price, maximum and remaining-stock texts, and
     * reports the typed quantity when the validator accepts it. Example: 10 items in stock with 7
     * used leaves 3 remaining and the field enabled; 10 with 10 used leaves 0 and disables it; a
     * stock of 0 means no stock limit is applied.
     */
    private void addPaymentCalculatedForField(final FieldObject field) {
        final View calculatedLayout = mLayoutInflater.inflate(R.layout.fms_payment_calculated_layout, null);
        calculatedLayout.setTag(field.getTagLookupId());
        setViewBackground(calculatedLayout, field);

        int quantityRemaining = field.getItemsQuantity() - field.getItemsUsed();

        TextInputLayout calculatedPaymentInputLayout = calculatedLayout.findViewById(R.id.calculatedPaymentTextInputLayout);
        calculatedPaymentInputLayout.setHint(mContext.getString(R.string.calculated_payment_edit_text_format, field.getHelpText()));
        setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), calculatedPaymentInputLayout);
        setInputTextLayoutFocusedColor(mAppearanceProvider.getColorAccent(), calculatedPaymentInputLayout);

        final TextInputEditText editText = calculatedLayout.findViewById(R.id.editableTextInputEditText);
        // Whole numbers only: no decimal flag for quantities.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        setEditTextStyle(editText);

        TextView tvSectionHeader = calculatedLayout.findViewById(R.id.sectionHeaderTextView);
        tvSectionHeader.setText(field.getName());
        tvSectionHeader.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        TextView tvPriceHeader = calculatedLayout.findViewById(R.id.itemPriceTextView);
        tvPriceHeader.setText(mContext.getString(R.string.calculated_payment_price_text_format, field.getHelpText(), field.getAmount()));

        TextView tvMaxItems = calculatedLayout.findViewById(R.id.maxItemsTextView);
        // The maximum line is shown only when a positive per-entry maximum is set.
        if (field.getMaxQuantity() > 0) {
            tvMaxItems.setVisibility(View.VISIBLE);
            tvMaxItems.setText(mContext.getString(R.string.calculated_payment_max_items_text_format, field.getMaxQuantity(), field.getHelpText()));
        } else {
            tvMaxItems.setVisibility(View.GONE);
        }

        TextView tvRemainingItems = calculatedLayout.findViewById(R.id.remainingItemsTextView);
        // The remaining line is shown only when the stock quantity is positive, so a stock of 0
        // hides it.
        if (field.getItemsQuantity() > 0) {
            tvRemainingItems.setVisibility(View.VISIBLE);
            tvRemainingItems.setText(mContext.getString(R.string.calculated_payment_remaining_items_text_format, quantityRemaining, field.getHelpText()));
        } else {
            tvRemainingItems.setVisibility(View.GONE);
        }

        TextWatcher editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs before the number check so that an empty or invalid entry still
                // gets its error shown.
                boolean isValid = SubmissionHelper.validateEditText(field, calculatedLayout);

                if (KitUtils.isNullOrEmpty(s.toString()) || !NumberUtils.isNumber(s.toString())) // not a number?
                    return; // not proceeding.

                // The number typed is passed to the listener unchanged; no multiplication by the
                // item price is done in this method.
                double amount = Double.parseDouble(s.toString());
                if (isValid) {
                    field.setAnswer(editText.getText().toString());
                    mUpdateAmntListener.updateAmountsMap(field, amount, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(editTextWatcher);

        // specific to editText:
        View.OnFocusChangeListener focusListener = onFocusChangeListenerForViewTag(field.getTagLookupId(), field.getPlaceholder(), field.isRequired());
        editText.setOnFocusChangeListener(focusListener);

        TextView.OnEditorActionListener editorActionListener = onEditorActionListenerForViewTag(field.getTagLookupId());
        editText.setOnEditorActionListener(editorActionListener);

        // disable the input once a limited item quantity has run out
        if (field.getItemsQuantity() == 0 || quantityRemaining > 0) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }

        contentLayoutAddView(field, calculatedLayout, mDefaultParams);
    }

    /**
     * Opens a dialog listing the field's payment items, preselecting the first stored answer
     * index, and writes the result back into the field's text box and answer. The row is found by
     * the field's lookup id tag, so it must already be in mContentLayout.
     */
    private void showListPickerWithButtonsForField(final FieldObject field) {
        String title = field.getCombinedNamePlaceholder();
        String dialogTag = field.getTagLookupId();

        View eachItemLinearLayout = mContentLayout.findViewWithTag(dialogTag);
        final TextInputEditText editText = eachItemLinearLayout.findViewById(R.id.editableTextInputEditText);

        int selectedIndex = -1;
        if (field.getAnswerIndices() != null && field.getAnswerIndices().length > 0) {
            // Only the first index is used, since this picker stores one selection at a time.
            selectedIndex = field.getAnswerIndices()[0];
        }

        final int finalSelectedIndex = selectedIndex;
        final ButtonListAdapter adapter = new ButtonListAdapter(
                field.getItems(),
                selectedIndex,
                field.getAnswer(),
                mContext
        );

        MaterialDialog.Builder builder = getMaterialDialogBuilder()
                .title(title)
                .adapter(adapter, new LinearLayoutManager(mContext))
                .canceledOnTouchOutside(!field.isRequired())
                .positiveText(R.string.done_button_title)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        int index = adapter.selectedItemIndex();
                        // Done with nothing picked either does nothing (no earlier choice) or
                        // clears the earlier choice, the answer, its name and indices, and reports
                        // 0.
                        if (index == -1) { // the user did not select a new item this time
                            if (finalSelectedIndex == -1) { // there was also no item selected before
                                return;
                            } else { // there was an item selected before - deselecting this item with empty inputs:
                                editText.setText(null);
                                field.setAnswer(null);
                                field.setAnswerName(null);
                                field.setAnswerIndices(new Integer[]{});
                                mUpdateAmntListener.updateAmountsMap(field, 0.0, false);
                                return;
                            }
                        }

                        String itemAsString = adapter.selectedItemValue();
                        editText.setText(itemAsString);
                        field.setOtherAnswerSelected(false);
                        field.setAnswer(itemAsString);
                        field.setAnswerName(field.getItems().get(index).getName());
                        field.setAnswerIndices(new Integer[]{index});

                        // update Amount Map on choosing another item, replace old amount with the new amount:
                        mUpdateAmntListener.updateAmountsMap(field, 0.0, true);
                        mUpdateAmntListener.updateAmountsMap(field, field.getItems().get(index).getAmount(), false);
                    }
                });

        if (field.isShowOtherOption()) {
            final MaterialDialog.Builder otherOptionsBuilder = getOtherOptionBuilder(editText, field);
            String otherAmountTitle = mContext.getString(R.string.other_amount_button_title);
            // When an "other" answer was given earlier the neutral button shows it, for example
            // "Other: 40"; otherwise it shows the plain "other amount" title.
            String updatedNeutralTextValue = field.isOtherAnswerSelected() ? field.getAnswerName() + ": " + field.getOtherAnswer() : otherAmountTitle;
            builder.neutralText(updatedNeutralTextValue)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            otherOptionsBuilder.show();
                        }
                    });
        }

        builder.show();
    }

    /**
     * Adds the header for the newest set: its number is the current count of sets, since the new
     * pair is appended before this runs. The remove button carries the pair id as its tag and is
     * shown only when more than one set exists, so the first set cannot be removed while it is
     * alone.
     */
    public void addFieldsetHeader(final FieldObject field) {
        View sectionHeader = mLayoutInflater.inflate(R.layout.fms_section_fieldset_header, null);
        TextView tvSectionHeader = sectionHeader.findViewById(R.id.sectionHeaderTextView);
        View btnRemove = sectionHeader.findViewById(R.id.removeElementsImageButton);
        btnRemove.setTag(field.getFieldPairLookupId());
        tvSectionHeader.setText(field.getName() + " " + field.getFieldsetFieldObjectAnswers().size());
        btnRemove.setOnClickListener(v -> removeFieldsetInitiated(v, field));

        if (field.getFieldsetFieldObjectAnswers().size() > 1) {
            btnRemove.setVisibility(View.VISIBLE);
        }

        // Tagged pairId + "HEADER" so removal, renumbering and the bottom summary can find this
        // header by pair id.
        sectionHeader.setTag(FieldObject.getTagLookupIdFromParts(field.getFieldPairLookupId(), "HEADER"));
        contentLayoutAddView(field, sectionHeader, mDefaultParams);
        // Runs after the header is added, since it also creates this set's bottom summary rows
        // inside the grouping container.
        refreshViewFieldsetAmount(field, sectionHeader);
    }

    private void refreshViewFieldsetAmount(FieldObject field, View sectionHeader) {
        // Bottom rows are added before the header amount is filled in.
        addFieldsetPersonAmount(field);
        refreshViewFieldsetAmountHeader(field, sectionHeader);
    }

    /**
     * Shows the calculated subtotal in the header, formatted with Locale.US, and hides it when the
     * field's amount is zero or less; the field's plain amount is reported to the listener.
     */
    private void refreshViewFieldsetAmountHeader(FieldObject field, View sectionHeader) {
        TextView tvSectionHeaderAmount = sectionHeader.findViewById(R.id.sectionHeaderAmount);
        String amntFormatted = String.format(Locale.US, mContext.getString(R.string.payment_hidden_format_string), field.getAmountCalculatedSubtotal());
        mUpdateAmntListener.updateAmountsMap(field, field.getAmount(), false);
        tvSectionHeaderAmount.setText(amntFormatted);

        if (field.getAmount() > 0) {
            tvSectionHeaderAmount.setVisibility(View.VISIBLE);
        } else {
            tvSectionHeaderAmount.setVisibility(View.GONE);
        }
    }

    /**
     * For each FieldsetPerson field, copies each set's header title and amount into its bottom
     * summary rows and hides those rows when the amount is blank or reads "$0.00". Sets whose
     * header is missing are skipped, and errors are logged per set so the remaining sets are still
     * updated.
     */
    public void refreshViewFieldsetAmountBottomPaymentArea() {
        for (FieldObject field : mFormObject.getFields()) {
            if (field.isFieldset() && field.getType().equals(KitUtils.FormFieldType.FieldsetPerson)) {
                for (Pair<String, List<FieldObject>> data : field.getFieldsetFieldObjectAnswers()) {
                    try {
                        View headerView = mContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(data.first, "HEADER"));
                        if (headerView == null) {
                            continue;
                        }

                        TextView headerTitle = headerView.findViewById(R.id.sectionHeaderTextView);
                        View bottomNameContainer = mPaymentContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(data.first, "BOTTOM_NAME"));
                        TextView bottomTitle = bottomNameContainer.findViewById(R.id.fieldsetPersonTitle);

                        if (bottomTitle != null) {
                            bottomTitle.setText(headerTitle.getText().toString());
                        }

                        // Check if amounts are visible and set container visibility:
                        View bottomAmountContainer = mPaymentContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(data.first, "BOTTOM_AMOUNT"));
                        TextView headerAmount = headerView.findViewById(R.id.sectionHeaderAmount);
                        if (headerAmount != null && bottomAmountContainer != null) {
                            TextView bottomAmount = bottomAmountContainer.findViewById(R.id.fieldsetPersonAmount);
                            if (bottomAmount != null) {
                                bottomAmount.setText(headerAmount.getText().toString());
                            }
                        }

                        // Compared against the literal text "$0.00", so a zero amount is hidden
                        // only when the formatted header amount produces exactly that text.
                        if (KitUtils.isNullOrEmptyOrWhitespace(headerAmount.getText().toString()) || headerAmount.getText().toString().equals("$0.00")) {
                            bottomNameContainer.setVisibility(View.GONE);
                            bottomAmountContainer.setVisibility(View.GONE);
                        } else {
                            bottomNameContainer.setVisibility(View.VISIBLE);
                            bottomAmountContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        Logging.logException(ex);
                    }
                }
            }
        }

        // The separator above the person summary is updated after all rows have their final
        // visibility.
        checkPersonFieldsetVisibility();
    }

    /**
     * Counts visible entries found through the fieldsetPersonNameContainer lookup inside
     * fieldsetPersonElementsLayout and shows the top separator of the payment area only when at
     * least one is counted.
     */
    private void checkPersonFieldsetVisibility() {
        int viewCount = 0;
        LinearLayout mainLayout = mPaymentContentLayout.findViewById(R.id.fieldsetPersonElementsLayout);
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            LinearLayout bottomNameContainer = mainLayout.findViewById(R.id.fieldsetPersonNameContainer);
            if (bottomNameContainer != null) {
                for (int i2 = 0; i2 < bottomNameContainer.getChildCount(); i2++) {
                    View child = bottomNameContainer.getChildAt(i2);
                    if (child.getVisibility() == View.VISIBLE) {
                        viewCount++;
                    }
                }
            }
        }

        View topSeparator = mPaymentContentLayout.findViewById(R.id.fieldsetPersonTopSeparator);
        if (viewCount > 0) {
            topSeparator.setVisibility(View.VISIBLE);
        } else {
            topSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the set's footer, tagged pairId + "FOOTER" for removal. The "add another" button is
     * added only while there is at most one set, so it is created once, below the first set,
     * tagged fieldId + "END".
     */
    public void addFieldsetFooter(final FieldObject field) {
        View sectionHeader = mLayoutInflater.inflate(R.layout.fms_section_fieldset_footer, null);
        sectionHeader.setTag(FieldObject.getTagLookupIdFromParts(field.getFieldPairLookupId(), "FOOTER"));
        contentLayoutAddView(field, sectionHeader, mDefaultParams);

        // Add the add new person button:
        if (field.getFieldsetFieldObjectAnswers().size() <= 1) {
            View addNewPersonView = mLayoutInflater.inflate(R.layout.fms_section_fieldset_footer_add_another, null);
            addNewPersonView.setTag(FieldObject.getTagLookupIdFromParts(field.getId(), "END"));

            TextView tvAddNewTextView = addNewPersonView.findViewById(R.id.fieldsetFooterAddButton);
            tvAddNewTextView.setText(field.getDuplicateText());
            tvAddNewTextView.setTextColor(mAppearanceProvider.getPrimaryTextColor());
            tvAddNewTextView.setOnClickListener(view -> {
                addFieldsetInitiated(field, true);
            });

            // Added straight to mContentLayout rather than through contentLayoutAddView.
            mContentLayout.addView(addNewPersonView, mDefaultParams);

            // A fieldset that allows exactly one set keeps the button but hides its text.
            if (field.getTotalAllowed() == 1) {
                tvAddNewTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a new set: each template field is rebuilt from its original JSON, marked as a child
     * of this fieldset, tagged with a fresh UUID pair id and given the template's item and option
     * quantities. A field whose copy throws is logged and left out, so the set can have fewer
     * fields than the template. The new pair is appended and its id returned.
     */
    private String addFieldsetFieldsToPair(FieldObject field) {
        String setId = UUID.randomUUID().toString();

        List<FieldObject> newFieldObjectList = new ArrayList<>();
        for (FieldObject fieldSourceObject : field.getFieldsetFieldObjects()) {
            try {
                FieldObject newFieldObject = new FieldObject(fieldSourceObject.getOriginalJsonData());
                newFieldObject.setIsFieldsetChildField(true);
                newFieldObject.setFieldSetParentId(field.getId());
                newFieldObject.setFieldPairLookupId(setId);

                // Restore item quantities so item quantity logic works with a new field object
                newFieldObject.copyPaymentItemQuantities(fieldSourceObject);

                // Restore option quantities so option quantity logic works with new field object
                newFieldObject.copyOptionQuantities(fieldSourceObject);

                newFieldObjectList.add(newFieldObject);
            } catch (Exception e) {
                Log.e("Error:", "addFieldsetFieldsToPair: Error handling copy of JSON object");
            }
        }

        Pair<String, List<FieldObject>> newDataPair = new Pair<>(setId, newFieldObjectList);
        // Appending before any views are built lets the header number and the field loop use the
        // new pair as the last entry.
        field.getFieldsetFieldObjectAnswers().add(newDataPair);

        return setId;
    }

    /**
     * Limits apply only to fieldsets that count as registrants: a positive total-allowed is a
     * per-fieldset cap, and the form's remaining registrants is a cap across all such fieldsets.
     * Example: a total allowed of 3 with 3 sets already shows the max toast and adds nothing.
     */
    protected void addFieldsetInitiated(FieldObject field, boolean showBottomAmounts) {
        if (field.getcountAsRegistrants()) {
            if (field.getTotalAllowed() > 0 && field.getFieldsetFieldObjectAnswers().size() >= field.getTotalAllowed()) {
                Toast.makeText(mContext, getMaxFieldsetErrorText(field), Toast.LENGTH_SHORT).show();
                return;
            }
            if (maxAvailableSeatsReached(field)) {
                Toast.makeText(mContext, getMaxFieldsetErrorText(field), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        addFieldsetElements(field, showBottomAmounts);
    }

    /**
     * Returns true when the sets in all registrant-counting fieldsets together reach the form's
     * remaining registrant count. Example: remaining 5 with one fieldset holding 2 sets and
     * another holding 3 gives 5, which reaches the cap. It returns false while this field has no
     * sets yet, so its first set is not blocked here.
     */
    private boolean maxAvailableSeatsReached(final FieldObject field) {
        boolean atMax = false;

        // Check total seats available and ensure total field sets for all fieldsets does not exceed seats available.
        // A max value of -1 means no limit on total allowed.
        if (mFormObject.getRemainingRegistrants() != -1) {
            int firstPair = field.getFieldsetFieldObjectAnswers().size();
            if (firstPair > 0) {
                int count = 0;
                for (FieldObject fieldObject : mFormObject.getFields()) {
                    if (fieldObject.isFieldset() && fieldObject.getcountAsRegistrants()) {
                        count = count + fieldObject.getFieldsetFieldObjectAnswers().size();
                    }
                }

                if (count >= mFormObject.getRemainingRegistrants()) {
                    atMax = true;
                }
            }
        }

        return atMax;
    }

    /**
     * Builds a new set in order: data pair, bottom grouping container on the first build only,
     * header with its summary rows, each copied field, footer, then a refresh of the bottom
     * summary. User-initiated adds pass true, which also registers the new fields with the
     * condition listener and reuses the grouping container made earlier.
     */
    private void addFieldsetElements(FieldObject field, boolean showBottomAmounts) {
        // Add fields to the pair of data so answers/saving updates will work
        field.setFieldPairLookupId(addFieldsetFieldsToPair(field));

        // The grouping container is keyed by field id, so it is made once and shared by every
        // later set.
        if (!showBottomAmounts) {
            addFieldsetFooterGroupingContainer(field);
        }
        addFieldsetHeader(field);

        // Add new fields and pass in the most recent added field group so no settings are modified:
        int count = field.getFieldsetFieldObjectAnswers().size() - 1;
        List<FieldObject> fields = field.getFieldsetFieldObjectAnswers().get(count).second;
        for (FieldObject f : fields) {
            addElementToLayout(f, onDateSetListener);
            if (showBottomAmounts) {
                mCheckCondListener.update(f.getTagLookupId(), false);
                mCheckCondListener.addNewFieldToDependentFieldsMap(f);
            }
        }

        // The fieldset field itself is registered as well, so conditions that refer to it include
        // the new set.
        if (showBottomAmounts) {
            mCheckCondListener.update(field.getTagLookupId(), false);
            mCheckCondListener.addNewFieldToDependentFieldsMap(field);
        }

        addFieldsetFooter(field);
        refreshViewFieldsetAmountBottomPaymentArea();
    }

    /**
     * Creates the per-fieldset container in the payment area, tagged fieldId +
     * ":BOTTOM_CONTAINER_SET"; addFieldsetPersonAmount and checkFieldsetNonFieldsPaymentArea find
     * it by that tag. It is added only if the persons layout exists.
     */
    private void addFieldsetFooterGroupingContainer(FieldObject field) {
        View groupingSet = mLayoutInflater.inflate(R.layout.fms_person_fieldset_bottom_grouping_set, null);
        groupingSet.setTag(field.getId() + ":BOTTOM_CONTAINER_SET");
        LinearLayout test = mPaymentContentLayout.findViewById(R.id.fieldsetPersonElementsLayout);
        if (test != null && groupingSet != null) {
            test.addView(groupingSet);
        }
    }

    /**
     * Adds one name row and one amount row for the current pair to the fieldset's grouping
     * container; the rows are tagged pairId + "BOTTOM_NAME" and pairId + "BOTTOM_AMOUNT" so
     * refreshes and removals can find them.
     */
    private void addFieldsetPersonAmount(FieldObject field) {
        if (!field.isFieldset()) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these 10-unit margins are not scaled by screen density.
        params.setMargins(0, 10, 0, 10);

        LinearLayout bottomSetGroupingContainer = mPaymentContentLayout.findViewWithTag(field.getId() + ":BOTTOM_CONTAINER_SET");

        // Add the name to the bottom summary:
        LinearLayout bottomNamesContainer = bottomSetGroupingContainer.findViewById(R.id.fieldsetPersonNameContainer);
        View nameLayout = mLayoutInflater.inflate(R.layout.fms_person_fieldset_bottom_name, null);
        nameLayout.setTag(FieldObject.getTagLookupIdFromParts(field.getFieldPairLookupId(), "BOTTOM_NAME"));

        bottomNamesContainer.addView(nameLayout, params);

        // Add the amount to the bottom summary:
        LinearLayout bottomAmntsContainer = bottomSetGroupingContainer.findViewById(R.id.fieldsetPersonAmountContainer);
        View amountLayout = mLayoutInflater.inflate(R.layout.fms_person_fieldset_bottom_amount_total, null);
        amountLayout.setTag(FieldObject.getTagLookupIdFromParts(field.getFieldPairLookupId(), "BOTTOM_AMOUNT"));

        bottomAmntsContainer.addView(amountLayout, params);
    }

    private String getMaxFieldsetErrorText(final FieldObject field) {
        return mContext.getString(R.string.error_max_fieldsets_reached, field.getName());
    }

    /**
     * Removes the set whose pair id is on the tapped button. For that set it releases selected
     * option and payment item quantities according to field type, removes its summary rows, the
     * conditions that refer to it, its header, field views and footer. The other sets are kept,
     * renumbered and conditions are re-evaluated.
     */
    private void removeFieldsetInitiated(View v, FieldObject field) {
        String tag = v.getTag().toString();
        List<Pair<String, List<FieldObject>>> newItemsList = new ArrayList<>();
        for (Pair<String, List<FieldObject>> fieldsetItem : field.getFieldsetFieldObjectAnswers()) {
            // The tag holds the UUID pair id written in addFieldsetHeader.
            if (fieldsetItem.first.equalsIgnoreCase(tag)) {
                for (FieldObject removeFieldItem : fieldsetItem.second) {
                    List<OptionObject> removeOptionsList = removeFieldItem.getSelectedOptions();
                    for (OptionObject optionObject : removeOptionsList) {
                        // The false flag passed to these helpers is used here for every selected
                        // option and payment item of a removed set, whatever the field type.
                        if (removeFieldItem.getType() == KitUtils.FormFieldType.Radio) {
                            SelectorListFieldHelper.updateFieldsetRadioButtonOptionQuantities(false, optionObject, this, removeFieldItem);
                        } else if (removeFieldItem.getType() == KitUtils.FormFieldType.Checkbox) {
                            SelectorListFieldHelper.updateFieldsetCheckboxOptionQuantities(false, optionObject, this, removeFieldItem);
                        } else if (removeFieldItem.getType() == KitUtils.FormFieldType.Dropdown) {
                            DropdownFieldHelper.updateFieldsetOptionQuantities(false, optionObject, this, removeFieldItem);
                        }
                    }

                    List<PaymentItemObject> removePaymentItems = removeFieldItem.getSelectedPaymentItems();
                    for (PaymentItemObject paymentItem : removePaymentItems) {
                        if (removeFieldItem.getType() == KitUtils.FormFieldType.PaymentList || removeFieldItem.getType() == KitUtils.FormFieldType.PaymentListRadio) {
                            SelectorListFieldHelper.updateFieldsetRadioButtonPaymentItemQuantities(false, paymentItem, this, removeFieldItem);
                        } else if (removeFieldItem.getType() == KitUtils.FormFieldType.PaymentListCheckbox) {
                            SelectorListFieldHelper.updateFieldsetCheckboxPaymentItemQuantities(false, paymentItem, this, removeFieldItem);
                        } else if (removeFieldItem.getType() == KitUtils.FormFieldType.PaymentListDropdown) {
                            DropdownFieldHelper.updateFieldsetPaymentItemQuantities(false, paymentItem, this, removeFieldItem);
                        }
                    }
                }

                // Remove payment summary view
                checkFieldsetNonFieldsPaymentArea(field, tag);

                // Must remove matching conditions on fields and fields in sets:
                removeFieldsetConditions(tag);

                // Remove header
                checkFieldsetNonFields(tag, "HEADER");

                // Remove views for the set
                removeFieldsetViews(tag, fieldsetItem, field);

                // Now remove the footer
                checkFieldsetNonFields(tag, "FOOTER");
            } else {
                // Only the sets that do not match are kept, so the removed set leaves the list
                // once it is replaced below.
                newItemsList.add(fieldsetItem);
            }
        }

        // Update the list of fieldsets
        field.setFieldsetFieldObjectAnswers(newItemsList);

        // Update the header number for the set
        setFieldsetHeaderIterationNumbers(field);

        // Must do a final check to ensure all conditions display properly:
        mCheckCondListener.checkAllConditions();
    }

    /**
     * Walks every top-level field and every field inside every set of every fieldset, since a
     * condition anywhere may refer to a field in the removed set.
     */
    private void removeFieldsetConditions(String tag) {
        for (FieldObject f : mFormObject.getFields()) {
            if (f.isFieldset()) {
                // Handle the fields in for the object
                for (int itemsCount = 0; itemsCount < f.getFieldsetFieldObjectAnswers().size(); itemsCount++) {
                    List<FieldObject> oneFieldList = f.getFieldsetFieldObjectAnswers().get(itemsCount).second;
                    for (FieldObject oneField : oneFieldList) {
                        removeAnyMatchingConditions(tag, oneField);
                    }
                }
            } else {
                removeAnyMatchingConditions(tag, f);
            }
        }
    }

    /**
     * Drops conditions whose dependent field id contains the tag; ids of fields inside a set
     * include the pair id, so they match. The i-- keeps the loop on the element that shifted into
     * slot i. Example: two matching conditions, i = 0 removes the first, i becomes -1 then 0 and
     * removes the second.
     */
    private void removeAnyMatchingConditions(String tag, FieldObject f) {
        if (f.isConditional()) {
            for (int i = 0; i < f.getConditions().size(); i++) {
                if (f.getConditions().get(i).getDependentFieldId().contains(tag)) {
                    f.getConditions().remove(i);
                    i--; // reset i to adjust for a removed item
                }
            }
        }
    }

    /**
     * For a payment fieldset, sets the field's pair id to the removed set's id before reporting 0,
     * so the amount cleared belongs to that set. Then, for each field in the set, it builds the
     * lookup id from the pair id and field id, zeroes amounts of matching payment fields under
     * both flags and removes the field's view if present.
     */
    private void removeFieldsetViews(String tag, Pair<String, List<FieldObject>> fieldsetItem, FieldObject field) {
        if (field.isPaymentField()) {
            // Remove from amount, with the tag
            field.setFieldPairLookupId(tag);
            mUpdateAmntListener.updateAmountsMap(field, 0.0, false);
        }

        // Now remove any views on the screen for the fieldset
        for (FieldObject f : fieldsetItem.second) {
            String lookupId = FieldObject.getTagLookupIdFromParts(tag, f.getId());
            // The field is looked up through the form by its fieldset unique id rather than taken
            // straight from the set's list.
            FieldObject baseField = mFormObject.getFieldWithFieldsetUniqueId(lookupId);

            if (baseField.isPaymentField()) {
                for (int i = 0; i < field.getFieldsetFieldObjectAnswers().size(); i++) {
                    List<FieldObject> oneFieldList = field.getFieldsetFieldObjectAnswers().get(i).second;
                    for (FieldObject oneFiled : oneFieldList) {
                        if (oneFiled.getTagLookupId().contains(lookupId)) {
                            // Update amount map
                            mUpdateAmntListener.updateAmountsMap(oneFiled, 0.0, false);
                            mUpdateAmntListener.updateAmountsMap(oneFiled, 0.0, true);
                        }
                    }
                }
            }

            String tagToFind = baseField.getTagLookupId();
            View fieldViewToRemove = mContentLayout.findViewWithTag(tagToFind);
            // Fields without a view on screen are skipped.
            if (fieldViewToRemove == null) {
                continue;
            }

            mContentLayout.removeView(fieldViewToRemove);
        }
    }

    /**
     * Numbers the remaining sets from 1 in list order and copies each header amount into the
     * bottom amount row. Example: with sets 1, 2 and 3, removing set 2 makes the former third set
     * "Name 2" in both header and summary.
     */
    private void setFieldsetHeaderIterationNumbers(final FieldObject field) {
        // Reset header numbers
        int count = 1;
        for (Pair<String, List<FieldObject>> set : field.getFieldsetFieldObjectAnswers()) {
            View sectionHeader = mContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(set.first, "HEADER"));
            View bottomTitleContainer = mPaymentContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(set.first, "BOTTOM_NAME"));
            View bottomAmountContainer = mPaymentContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(set.first, "BOTTOM_AMOUNT"));

            TextView tvHeaderName = sectionHeader.findViewById(R.id.sectionHeaderTextView);
            TextView tvHeaderAmount = sectionHeader.findViewById(R.id.sectionHeaderAmount);
            TextView tvBottmName = bottomTitleContainer.findViewById(R.id.fieldsetPersonTitle);
            TextView tvBottomAmount = bottomAmountContainer.findViewById(R.id.fieldsetPersonAmount);

            if (tvHeaderName != null) {
                tvHeaderName.setText(field.getName() + " " + count);
            }

            if (tvBottmName != null && tvBottomAmount != null) {
                tvBottmName.setText(field.getName() + " " + count);
                tvBottomAmount.setText(tvHeaderAmount.getText().toString());
            }
            count++;
        }
    }

    /**
     * Removes the single content view tagged tag + suffix, if there is one, such as a set's header
     * or footer.
     */
    private void checkFieldsetNonFields(String tag, String suffix) {
        String headerToFind = FieldObject.getTagLookupIdFromParts(tag, suffix);
        View headerToRemove = mContentLayout.findViewWithTag(headerToFind);
        if (headerToRemove == null) {
            return;
        }

        mContentLayout.removeView(headerToRemove);
    }

    /**
     * Removes the removed set's name row and then its amount row from the fieldset's grouping
     * container; it stops early if the name row is not found, in which case the amount row is left
     * in place.
     */
    private void checkFieldsetNonFieldsPaymentArea(final FieldObject field, String tag) {
        LinearLayout bottomSetGroupingContainer = mPaymentContentLayout.findViewWithTag(field.getId() + ":BOTTOM_CONTAINER_SET");

        // Remove the name to the bottom summary:
        LinearLayout bottomNamesContainer = bottomSetGroupingContainer.findViewById(R.id.fieldsetPersonNameContainer);
        LinearLayout bottomNamesLayout = mPaymentContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(tag, "BOTTOM_NAME"));
        if (bottomNamesLayout == null) {
            return;
        }
        bottomNamesContainer.removeView(bottomNamesLayout);

        // Remove the amount to the bottom summary:
        LinearLayout bottomAmntsContainer = bottomSetGroupingContainer.findViewById(R.id.fieldsetPersonAmountContainer);
        LinearLayout bottomAmntsLayout = mPaymentContentLayout.findViewWithTag(FieldObject.getTagLookupIdFromParts(tag, "BOTTOM_AMOUNT"));
        if (bottomAmntsLayout == null) {
            return;
        }
        bottomAmntsContainer.removeView(bottomAmntsLayout);
    }

    /**
     * Fund ids of zero or less mean nothing is chosen; -1 is the value written when a parent
     * choice is cleared.
     */
    private boolean fundIsValid(int fundId) {
        return fundId > 0;
    }
}
