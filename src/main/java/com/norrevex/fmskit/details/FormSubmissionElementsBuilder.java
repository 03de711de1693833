/*
 * Builds read-only views of a submitted form. Each field is turned into disabled text inputs,
 * checkboxes, radio buttons, headers or summary rows, filled from a list of key/value submission
 * records and appended to the inherited content layout. addElementToLayout picks a builder by
 * field type. Fieldsets call back into it once per iteration, after stamping every child field
 * with its parent id, iteration number and lookup id. The match helpers then compare those stamps
 * with the prefix of each submission key. Most builders scan the whole submission list for records
 * whose field id equals the field's id, so views appear in the order the calls are made.
 */
package com.norrevex.fmskit.details;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.PaymentItemObject;
import com.norrevex.fmskit.models.SubmissionValueObject;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.CustomTextInputLayout;
import com.norrevex.fmskit.utils.KitUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Uses the inherited inflater, content layout, default layout params, context, appearance provider
 * and styling helpers. Every checkbox, radio button and text box it creates is disabled and not
 * focusable, so the submission is shown but cannot be edited.
 */
public class FormSubmissionElementsBuilder extends BaseElementsBuilder {
    /**
     * A single space stands in for a blank answer. formatAnswerValue returns it for null, empty or
     * whitespace input, and the address, person-name and fund sections write it into each box
     * before any real value replaces it.
     */
    public static final String EMPTY_ANSWER = " ";
    /**
     * Only a "payment:acceptedConvenienceFee" record whose value equals this string shows the
     * accepted-fee line. Comparing from the constant side means a null value gives false instead
     * of throwing.
     */
    public static final String CONVENIENCE_FEE_ACCEPTED_VALUE = "on";

    public FormSubmissionElementsBuilder(FormObject form, ScrollView scrollView, LayoutInflater layoutInflater, FragmentActivity context) {
        super(form, scrollView, layoutInflater, context);
    }

    /**
     * Adds the final total element to the contents layout.
     */
    public void addTotalToLayout(final List<SubmissionValueObject> submissionValueObjects) {
        // Inflated with no parent so it can be filled first. It is attached only at the end, and
        // only if a total record was seen.
        View paymentView = mLayoutInflater.inflate(R.layout.fms_submission_total_cost_layout, null);
        boolean isPaymentField = false;

        for (SubmissionValueObject svo : submissionValueObjects) {
            // The key must match exactly. If several total records exist, each one rewrites the
            // tag and the text, so the last one in the list is what is shown.
            if (svo.getKey().equals("payment:totalAmount")) {
                isPaymentField = true;
                paymentView.setTag(svo.getValue());

                LinearLayout totalAmountTextViewsWrapper = paymentView.findViewById(R.id.totalAmountTextViewsWrapper);
                totalAmountTextViewsWrapper.setBackgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton());

                TextView totalTextView = paymentView.findViewById(R.id.totalAmountTextView);
                totalTextView.setTextColor(mAppearanceProvider.getTextColor());
                // The value is shown unformatted after the localized currency symbol, so a value
                // "25.00" shows the symbol followed by "25.00".
                totalTextView.setText(mContext.getString(R.string.currency_symbol) + svo.getValue());

                TextView totalAmountTextViewCaption = paymentView.findViewById(R.id.totalAmountTextViewCaption);
                totalAmountTextViewCaption.setTextColor(mAppearanceProvider.getTextColor());

            }


            // Checked on every record, independently of the total record. If a fee record is
            // present but no total record is, the fee line is styled on a view that is never
            // added.
            if (svo.getKey().equals("payment:acceptedConvenienceFee") && CONVENIENCE_FEE_ACCEPTED_VALUE.equals(svo.getValue())) {

                View acceptConvenienceFeewrapper = paymentView.findViewById(R.id.paymentWrapper);
                acceptConvenienceFeewrapper.setBackgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton());

                TextView acceptConvenienceFeeTextView = paymentView.findViewById(R.id.acceptedConvenienceFeeTextView);
                acceptConvenienceFeeTextView.setTextColor(mAppearanceProvider.getTextColor());
                acceptConvenienceFeeTextView.setVisibility(View.VISIBLE);

            }
        }

        // If we determined it was a payment field, add it to the parent layout view.
        if (isPaymentField) {
            // Added once, after the loop, so the whole list is seen before the view is attached.
            mContentLayout.addView(paymentView, mDefaultParams);
        }

    }

    /**
     * Adds the read-only view matching the field's type to the layout.
     */
    public void addElementToLayout(final FieldObject field, List<SubmissionValueObject> submissionValues, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Switching on an enum throws NullPointerException when getType() returns null, so each
        // field must carry a type. Types not listed fall to default and add nothing.
        switch (field.getType()) {
            case Static:
                addTextViewForField(field);
                break;
            case Text:
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_CLASS_TEXT, true);
                break;
            case Memo:
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT, false);
                break;
            case Email:
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true);
                break;
            case Tel:
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_CLASS_PHONE, true);
                break;
            case Date:
                // Dates are shown as plain disabled text filled from the submission. The date
                // listener is not used here; it is only forwarded through fieldsets.
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_DATETIME_VARIATION_DATE, true);
                break;
            case Letters:
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, true);
                break;
            case Numbers:
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER, true);
                break;
            case PersonName:
                addPersonNameSectionForFieldSubmission(field, submissionValues);
                break;
            case Address:
                addAddressForFieldSubmission(field, submissionValues);
                break;
            case Checkbox:
                addCheckboxListForFieldSubmission(field, submissionValues);
                break;
            case Radio:
                addRadioButtonListForFieldSubmission(field, submissionValues);
                break;
            case Dropdown:
                addPickerListForFieldSubmission(field, submissionValues);
                break;
            case FileUpload:
                addFileUploadForFieldSubmission(field, submissionValues);
                break;
            case Section:
                addSectionHeaderForField(field);
                break;
            case Divider:
                addDividerForField(field);
                break;
            case FieldsetBasic:
                // Both fieldset kinds take the same path, which recurses back into this method for
                // each child field in each iteration.
                addFieldset(field, submissionValues, onDateSetListener);
                break;
            case FieldsetPerson:
                addFieldset(field, submissionValues, onDateSetListener);
                break;
            case DigitalSignature:
                addDigitalSignatureForFieldSubmission(field, submissionValues);
                break;
            case EmptySpace:
                addEmptySpaceForField(field);
                break;
            case StarRating:
                addStarRatingForField(field);
                break;
            case PaymentHidden:
                addPaymentHiddenViewSubmission(field, submissionValues);
                break;
            case PaymentUser:
                // Drawn through the plain text path. When the field reports isPaymentField, the
                // currency symbol is prefixed to the value there.
                addEditTextForFieldWithInputTypeSubmission(field, submissionValues, InputType.TYPE_CLASS_TEXT, true);
                break;
            case PaymentListButton:
                // Unlike the other cases, no submission records are passed in. The shown value is
                // the field's own answer.
                addPaymentButtonListForFieldSubmission(field);
                break;
            case PaymentListDropdown:
                addListPickerListForPaymentFieldSubmission(field, submissionValues);
                break;
            case PaymentListRadio:
                addRadioButtonListForPaymentFieldSubmission(field, submissionValues);
                break;
            case PaymentListCheckbox:
                addCheckboxListForPaymentFieldSubmission(field, submissionValues);
                break;
            case FundDropdown:
                addFundDropdown(field, submissionValues);
                break;
            default:
                break;
        }
    }


    /**
     * Adds fieldset from the submission value.
     */
    private void addFieldset(FieldObject field, List<SubmissionValueObject> submissionValues, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Our total section amount is a field but not a part of the fieldset.
        // Only add these when we get into the field set.

        // First we get each detail of field set.
        int fieldSetCount = 0;
        // Collects iteration numbers in first-seen order, adding one only when it exceeds the
        // largest so far, so the list is strictly increasing. Keys "fs1:1:a", "fs1:2:b",
        // "fs1:1:c", "fs1:3:d" give [1, 2, 3]. Keys "fs1:2:x" then "fs1:1:y" give only [2].
        ArrayList<Integer> counts = new ArrayList<>();
        for (SubmissionValueObject submissionValueObject : submissionValues) {

            String answerKey = submissionValueObject.getKey();
            // A plain prefix test on the raw key against the parent field id.
            if (answerKey.startsWith(field.getId())) {
                // Get the string bounds based on number of occurrences
                int firstBoundStart = StringUtils.ordinalIndexOf(answerKey, ":", 1) + 1;
                // Index of the second colon, or -1 when the key has fewer than two. Together with
                // the first bound it frames the iteration number.
                int firstBoundEnd = StringUtils.ordinalIndexOf(answerKey, ":", 2);

                // One badly shaped key abandons the whole fieldset with nothing added, even if
                // earlier keys were fine. For "fs1:totalAmount" the first bound is 4 and the
                // second is -1, so indicesValid fails.
                if (!indicesValid(firstBoundStart, firstBoundEnd)) {
                    return;
                }

                // The text between the first and second colon; "fs1:2:Email" gives "2".
                String number = answerKey.substring(firstBoundStart, firstBoundEnd);

                // A segment that is not a whole number makes parseInt throw NumberFormatException,
                // which is not caught in this method.
                if (Integer.parseInt(number) > fieldSetCount) {
                    fieldSetCount = Integer.parseInt(number);
                    counts.add(fieldSetCount);
                }
            }
        }

        // We only add the key if it exists and is above the current count.

        // Add the expected amount of field sets
        int count = 1;
        // Header numbers and lookup ids come from count, which starts at 1 and rises by one per
        // entry in counts. So counts [2, 5] draws iterations 1 and 2.
        for (Integer amount : counts) {
            View fieldWithHeaderLayout = mLayoutInflater.inflate(R.layout.fms_section_fieldset_header, null);

            // section header text view
            final TextView fieldsetHeaderText = fieldWithHeaderLayout.findViewById(R.id.sectionHeaderTextView);
            TextView headerTotalTextView = fieldWithHeaderLayout.findViewById(R.id.sectionHeaderAmount);
            // The header reads the field name, a space and the iteration number, for example
            // "Donor 2".
            fieldsetHeaderText.setText(field.getName() + " " + count);

            // Set the total for each fieldset

            for (SubmissionValueObject submissionValueObject : submissionValues) {
                // Looks for the exact key "parentId:count:totalAmount", such as
                // "fs1:2:totalAmount". The matching value is shown after a literal dollar sign,
                // and the amount view is made visible only when such a key exists.
                if (submissionValueObject.getKey().equals(field.getId() + ":" + count + ":totalAmount")) {
                    headerTotalTextView.setText("$" + submissionValueObject.getValue());
                    headerTotalTextView.setVisibility(View.VISIBLE);
                }
            }


            // The header is added before the loop over children, so it appears above that
            // iteration's fields.
            contentLayoutAddView(field, fieldWithHeaderLayout, mDefaultParams);
            // The same child FieldObject instances are changed on every pass. Each must be stamped
            // before addElementToLayout reads it. After the loop they keep the last iteration's
            // values.
            for (FieldObject fieldset : field.getFieldsetFieldObjects()) {
                fieldset.setIsFieldsetChildField(true);
                fieldset.setFieldSetParentId(field.getId());
                fieldset.setFieldsetIterationNumber(count);
                // For parent "fs1", pass 2 and child "Email", this gives "fs1:2:Email".
                // checkFieldsetMatchIfApplicable tests it against each key's "parentId:iteration"
                // prefix.
                fieldset.setFieldPairLookupId(field.getId() + ":" + count + ":" + fieldset.getName());

                // Recursion means a child's type decides its view exactly as for top-level fields,
                // with the fieldset stamps filtering its values to this iteration.
                addElementToLayout(fieldset, submissionValues, onDateSetListener);
            }
            count++;
        }
    }

    private void addPaymentButtonListForFieldSubmission(FieldObject field) {
        // Zero is InputType.TYPE_NULL. The text comes from field.getAnswer() through the base
        // helper, not from the submission records.
        int inputType = 0;
        addEditTextWithDetails(field.getId(), field.getCombinedNamePlaceholder(), field.getHelpText(),
                field.getAnswer(), inputType, true, field);
    }

    private void addFundDropdown(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // Tagged with the field id so the section can be found by tag later.
        View fundElement = mLayoutInflater.inflate(R.layout.fms_fund_elements_layout, null);
        fundElement.setTag(field.getId());

        View addRemoveButtonsWrapper = fundElement.findViewById(R.id.addRemoveButtonsWrapper);
        // INVISIBLE hides the add and remove buttons but keeps their space in the layout, unlike
        // GONE.
        addRemoveButtonsWrapper.setVisibility(View.INVISIBLE);

        //Set the section header
        TextView sectionHeaderTextView = fundElement.findViewById(R.id.fundSectionHeaderTextView);
        sectionHeaderTextView.setText(field.getName());

        //Set the helptext
        TextView helpTextView = fundElement.findViewById(R.id.helperTextView);
        if (KitUtils.isNullOrEmpty(field.getHelpText())) {
            helpTextView.setVisibility(View.GONE);
        } else {
            helpTextView.setVisibility(View.VISIBLE);
            helpTextView.setText(field.getHelpText());
            helpTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        TextInputLayout fundNameLayout = fundElement.findViewById(R.id.fundNameTextInputLayout);
        TextInputLayout fundAmountLayout = fundElement.findViewById(R.id.fundAmountTextInputLayout);
        TextInputLayout commentLayout = fundElement.findViewById(R.id.commentTextInputLayout);

        TextInputLayout[] editTextLayout = new TextInputLayout[]{
                fundNameLayout,
                fundAmountLayout,
                commentLayout
        };

        // Gives each of the three boxes the accent color both unfocused and focused.
        for (TextInputLayout textInputLayout : editTextLayout) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getColorAccent(), textInputLayout);
        }


        TextInputEditText fundDropdownEditText = fundElement.findViewById(R.id.fundDropdownTextInputEditText);
        TextInputEditText commentEditText = fundElement.findViewById(R.id.commentTextInputEditText);
        TextInputEditText editableTextInputEditText = fundElement.findViewById(R.id.editableTextInputEditText);

        // The order is name box, amount box, comment box; it matches the three branches below.
        TextInputEditText[] editTextInputEditTexts = new TextInputEditText[]{
                fundDropdownEditText,
                editableTextInputEditText,
                commentEditText
        };


        // Every box starts disabled and holds EMPTY_ANSWER, so a box with no matching record still
        // shows the space.
        for (TextInputEditText textInputEditText : editTextInputEditTexts) {
            textInputEditText.setEnabled(false);
            textInputEditText.setFocusable(false);
            setEditTextStyle(textInputEditText);

            //Set supply extra space at the beginning for the selected Text  EMPTY_ANSWER
            textInputEditText.setText(EMPTY_ANSWER);
        }


        for (SubmissionValueObject svo : submissionValues) {
            // Only records tagged with this field's id are read. A null field id is skipped before
            // equals is called.
            if (svo.getFieldId() != null && svo.getFieldId().equals(field.getId())) {

                //  Set Fund Dropdownlist
                String svoKey = cleanSubmissionFieldName(svo.getKey());
                // Tested on the cleaned key. The trailing space in "id:Fund " and "id:ParentFund "
                // is part of the match, so a cleaned key "f7:Fund 1" fills the fund box. No break
                // follows, so a later matching record overwrites an earlier one.
                if (svoKey.contains(field.getId() + ":Fund ") || svoKey.contains(field.getId() + ":ParentFund ")) {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        fundDropdownEditText.setText(formatAnswerValue(svo.getValue()));
                    }
                }

                //  Set Fund Dropdownlist subfield  "NAME ITEM:AMount"
                else if (svoKey.contains(field.getId() + ":Amount ")) {

                    // Reached only for keys containing "id:Amount " that matched neither fund
                    // pattern. The amount is shown as stored, or as a space when blank.
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        editableTextInputEditText.setText(formatAnswerValue(svo.getValue()));
                    }
                }

                //  Set Comment
                else if (svoKey.contains(field.getId() + ":Note ")) {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        String comment = formatAnswerValue(svo.getValue());
                        // The comment box and its layout are shown only for a non-blank comment.
                        // Otherwise the layout's visibility stays as inflated.
                        if (!KitUtils.isNullOrEmptyOrWhitespace(comment)) {
                            commentEditText.setText(comment);
                            commentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // Added after all records are read, so the section goes in fully filled.
        mContentLayout.addView(fundElement, mDefaultParams);
    }

    private void addListPickerListForPaymentFieldSubmission(FieldObject field,
                                                            List<SubmissionValueObject> submissionValues) {
        // Stays empty when no record matches. formatAnswerValue later turns that into a single
        // space.
        String text = "";
        String otherValue = "";
        for (SubmissionValueObject svo : submissionValues) {
            if (svo.getFieldId() != null && svo.getFieldId().equals(field.getId())) {
                // Other-option records do not break the loop, so several of them build on
                // otherValue in list order. "_OtherText" = "Gift" followed by "_Other" = "5" first
                // gives "Gift", then the formatted name and amount for ("Gift", 5.0).
                if (field.isShowOtherOption() && otherWasSelected(svo, field.getName())) {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        otherValue = formatOtherTextPaymentValue(svo, otherValue);
                        // An empty accumulated value shows the localized word for other instead of
                        // a blank.
                        text = otherValue.isEmpty() ? mContext.getString(R.string.other) : otherValue;
                    }
                } else {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        // The amount is the first item whose name equals the record's value, or 0
                        // when no item has that name.
                        double amount = getFieldItemAmountBySVO(svo, field);
                        text = KitUtils.getFormattedPaymentNameAmount(svo.getValue(), amount);
                        // The first regular selection ends the scan and replaces any text set by
                        // earlier other-option records.
                        break;
                    }
                }
            }
        }
        // TYPE_NULL keeps the view from asking for a keyboard. The box is disabled anyway.
        addEditTextWithDetailsSubmission(field.getId(),
                field.getCombinedNamePlaceholder(), field.getHelpText(), text,
                InputType.TYPE_NULL, true, field);
    }

    private void addPickerListForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // Only the first value with this field id, and within a fieldset with this iteration, is
        // used.
        final SubmissionValueObject svo = getSingleItemById(submissionValues, field);
        // Returns EMPTY_ANSWER when no record matched. When the other option is shown, an "_Other"
        // record for the same field wins over the selected value.
        String text = getAnswerText(field, svo, submissionValues, field.isShowOtherOption());
        addEditTextWithDetailsSubmission(field.getId(),
                field.getCombinedNamePlaceholder(), field.getHelpText(), text,
                InputType.TYPE_NULL, true, field);
    }

    private void addEditTextForFieldWithInputTypeSubmission(final FieldObject field, List<SubmissionValueObject> submissionValues, int inputType, boolean singleLine) {
        String text = "";
        for (SubmissionValueObject svo : submissionValues) {
            // Matches by field id only. The iteration check comes next, through
            // checkFieldsetMatchIfApplicable.
            if (svoEqualsFieldObjectId(field, svo)) {
                if (field.isPaymentField()) {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        // Payment fields show the localized currency symbol before the raw value,
                        // for example the symbol followed by "12.00". The first match that passes
                        // the fieldset check ends the scan.
                        text = mContext.getString(R.string.currency_symbol) + svo.getValue();
                        break;
                    }
                } else {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        text = svo.getValue();
                        break;
                    }
                }
            }
        }
        // Null here only when the first accepted record's value is null. In that case no view is
        // added for the field at all.
        if (text != null) {
            addEditTextWithDetailsSubmission(field.getId(),
                    field.getCombinedNamePlaceholder(), field.getHelpText(), text,
                    inputType, singleLine, field);
        }
    }

    /**
     * Checks whether the submission value belongs to the given field.
     */
    private boolean svoEqualsFieldObjectId(FieldObject field, SubmissionValueObject svo) {
        // For fieldset children the lookup id must be set, but the comparison is still against the
        // plain field id. Iteration filtering is left to the caller. A null on either side gives
        // false instead of throwing.
        if (field.isFieldsetChildField()) {
            return svo.getFieldId() != null && field.getFieldPairLookupId() != null ? svo.getFieldId().equals(field.getId()) : false;
        } else {
            return svo.getFieldId() != null && field.getId() != null ? svo.getFieldId().equals(field.getId()) : false;
        }
    }


    /**
     * Adds edit text from the given details.
     *
     * @return edit text.
     */
    private TextInputEditText addEditTextWithDetailsSubmission(String detail, String hint, String helperText, String text, int inputType, boolean singleLine, FieldObject field) {

        View fieldWithHeaderLayout;
        // Fields showing an other option use a separate layout. That layout is expected to contain
        // the same two view ids looked up below.
        if (field.isShowOtherOption()) {
            fieldWithHeaderLayout = mLayoutInflater.inflate(R.layout.fms_submission_other_text_layout, null);
        } else {
            fieldWithHeaderLayout = mLayoutInflater.inflate(R.layout.fms_edit_text_layout, null);
        }

        // The tag carries the detail string, which every caller here passes as the field id.
        fieldWithHeaderLayout.setTag(detail);
        // generateViewId returns an id not used by any other generated view, so repeated fields do
        // not share an id.
        fieldWithHeaderLayout.setId(View.generateViewId());

        CustomTextInputLayout editableTextInputLayout = fieldWithHeaderLayout.findViewById(R.id.editableTextInputLayout);
        TextInputEditText editableTextInputEditText = fieldWithHeaderLayout.findViewById(R.id.editableTextInputEditText);
        if (editableTextInputLayout != null) {
            // The hint, colors and name-plus-amount formatting apply to fields without an other
            // option, and to Dropdown fields even when they have one.
            if (!field.isShowOtherOption() || (field.getType() == KitUtils.FormFieldType.Dropdown)) {
                editableTextInputLayout.setHint(field.getNameWithRequired());

                setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), editableTextInputLayout);
                setInputTextLayoutFocusedColor(mAppearanceProvider.getColorAccent(), editableTextInputLayout);

                // Each payment item whose name equals the shown text is reformatted as name plus
                // amount; "Ticket" with an item ("Ticket", 10.0) becomes KitUtils' formatted
                // "Ticket" and 10.0. There is no break, so later items are compared against the
                // reformatted text.
                if (field.isPaymentField() && field.getItems() != null) {
                    for (int i = 0; i < field.getItems().size(); i++) {
                        String amountName = field.getItems().get(i).getName();
                        if (amountName.equals(text)) {
                            double amount = field.getItems().get(i).getAmount();
                            text = KitUtils.getFormattedPaymentNameAmount(text, amount);
                        }
                    }
                }
            }
        }

        // Other-option fields are styled without the field passed, so the style does not depend on
        // their other settings.
        if (field.isShowOtherOption()) {
            setEditTextStyle(editableTextInputEditText, null);
        } else {
            setEditTextStyle(editableTextInputEditText, field);
        }

        editableTextInputEditText.setSingleLine(singleLine);
        editableTextInputEditText.setInputType(inputType);

        // The error text is set and error display is then switched off, so only the helper text,
        // in the secondary text color, is visible.
        editableTextInputLayout.setHelperText(helperText);
        editableTextInputLayout.setError("ERR");
        editableTextInputLayout.setHelperTextColor(ColorStateList.valueOf(mAppearanceProvider.getSecondaryTextColor()));
        editableTextInputLayout.setHelperTextEnabled(true);
        editableTextInputLayout.setErrorEnabled(false);

        // Add the view.
        mContentLayout.addView(fieldWithHeaderLayout, mDefaultParams);


        // Formatting runs after the view is attached. Empty or whitespace text, such as the empty
        // default from the callers, becomes a single space.
        text = formatAnswerValue(text);
        editableTextInputEditText.setText(text);
        // Disabling and removing focus make the box display-only while keeping the inflated
        // styling.
        editableTextInputEditText.setEnabled(false);
        editableTextInputEditText.setFocusable(false);


        // Button lists and single-choice lists get a down arrow at the end of the box, like a
        // dropdown. Other fields get no drawable.
        if (field != null && (field.isButtonList() || field.isSingleChoiceList())) {
            editableTextInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

        // Returns the inner edit text so a caller can adjust it further.
        return editableTextInputEditText;
    }

    /**
     * Adds address from the submission value.
     */
    private void addAddressForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // Tagged with the field id, like the other grouped sections.
        View addressLayout = mLayoutInflater.inflate(R.layout.fms_address_layout, null);
        addressLayout.setTag(field.getId());

        // Address header
        TextView addressHeader = addressLayout.findViewById(R.id.addressSectionHeader);
        addressHeader.setText(field.getName());
        addressHeader.setTextColor(mAppearanceProvider.getColorAccent());

        //Setting help text
        TextView helpTextView = addressLayout.findViewById(R.id.helperTextView);
        if (KitUtils.isNullOrEmpty(field.getHelpText())) {
            helpTextView.setVisibility(View.GONE);
        } else {
            helpTextView.setVisibility(View.VISIBLE);
            helpTextView.setText(field.getHelpText());
            helpTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        // Address one
        TextInputLayout addressLineOneLayout = addressLayout.findViewById(R.id.addressLineOneTextInputLayout);
        // Address two
        TextInputLayout addressLineTwoLayout = addressLayout.findViewById(R.id.addressLineTwoTextInputLayout);
        // City
        TextInputLayout addressCityLayout = addressLayout.findViewById(R.id.addressCityTextInputLayout);
        // State
        TextInputLayout addressStateLayout = addressLayout.findViewById(R.id.addressStateTextInputLayout);
        // Zip
        TextInputLayout addressZipLayout = addressLayout.findViewById(R.id.addressZipCodeTextInputLayout);


        TextInputLayout[] addressLayouts = {
                addressLineOneLayout,
                addressLineTwoLayout,
                addressCityLayout,
                addressStateLayout,
                addressZipLayout
        };

        for (TextInputLayout layout : addressLayouts) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), layout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getColorAccent(), layout);
        }


        // Required fields get required hints on line one, city, state and zip. Line two keeps the
        // hint from the layout.
        if (field.isRequired()) {
            addressLineOneLayout.setHint(mContext.getString(R.string.address_line_one_required));
            addressCityLayout.setHint(mContext.getString(R.string.address_city_required));
            addressStateLayout.setHint(mContext.getString(R.string.address_state_required));
            addressZipLayout.setHint(mContext.getString(R.string.address_zip_code_required));
        }


        TextInputEditText addressLineOneEditText = addressLayout.findViewById(R.id.addressLineOne);
        TextInputEditText addressLineTwoEditText = addressLayout.findViewById(R.id.addressLineTwo);
        TextInputEditText addressCityEditText = addressLayout.findViewById(R.id.addressCity);
        TextInputEditText addressStateEditText = addressLayout.findViewById(R.id.addressState);
        TextInputEditText addressZipEditText = addressLayout.findViewById(R.id.addressZipCode);


        TextInputEditText[] addressEditTextInputEditTexts = {
                addressLineOneEditText,
                addressLineTwoEditText,
                addressCityEditText,
                addressStateEditText,
                addressZipEditText
        };


        // Each address box starts disabled and holding a single space, so missing parts of the
        // address show blank.
        for (TextInputEditText fieldEditText : addressEditTextInputEditTexts) {
            fieldEditText.setEnabled(false);
            fieldEditText.setFocusable(false);
            setEditTextStyle(fieldEditText);
            fieldEditText.setText(EMPTY_ANSWER); //SUpply starting extra space for TextInputEditTexts
        }

        //Set values for Address value found
        for (SubmissionValueObject svo : submissionValues) {
            // Values without a field id are skipped.
            if (svo.getFieldId() != null && svo.getFieldId().equals(field.getId())) {
                // Suffixes are compared case-insensitively. Each part may be set by several
                // records, and the last passing record wins.
                if (svo.getKey().toLowerCase().endsWith(":address:addressLine1".toLowerCase())) {

                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        addressLineOneEditText.setText(formatAnswerValue(svo.getValue()));
                    }

                } else if (svo.getKey().toLowerCase().endsWith(":address:addressLine2".toLowerCase())) {

                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        addressLineTwoEditText.setText(formatAnswerValue(svo.getValue()));
                    }

                } else if (svo.getKey().toLowerCase().endsWith(":address:city".toLowerCase())) {

                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        addressCityEditText.setText(formatAnswerValue(svo.getValue()));
                    }

                } else if (svo.getKey().toLowerCase().endsWith(":address:state".toLowerCase())) {

                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        addressStateEditText.setText(formatAnswerValue(svo.getValue()));
                    }
                } else if (svo.getKey().toLowerCase().endsWith(":address:zip".toLowerCase())) {

                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        addressZipEditText.setText(formatAnswerValue(svo.getValue()));
                    }

                }
            }
        }
        // The address block is attached only after all five parts are filled.
        mContentLayout.addView(addressLayout, mDefaultParams);
    }


    /**
     * Adds the file upload from the submission value.
     */
    private void addFileUploadForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {

        // The name and help text are always set, even when help text is null or empty.
        View fieldWithHeaderLayout = mLayoutInflater.inflate(R.layout.fms_submission_file_upload_layout, null);
        TextView fieldName = fieldWithHeaderLayout.findViewById(R.id.fieldName);
        TextView fieldHelpText = fieldWithHeaderLayout.findViewById(R.id.fieldHelpText);

        TextView filenameText = fieldWithHeaderLayout.findViewById(R.id.filenameText);
        ImageView filenameIconCompleted = fieldWithHeaderLayout.findViewById(R.id.filenameIconCompleted);

        fieldName.setText(field.getName());
        fieldName.setTextColor(mAppearanceProvider.getPrimaryTextColor());
        fieldHelpText.setText(field.getHelpText());
        fieldHelpText.setTextColor(mAppearanceProvider.getSecondaryTextColor());

        for (SubmissionValueObject submissionValueObject : submissionValues) {
            if (submissionValueObject.getFieldId() != null && submissionValueObject.getFieldId().equals(field.getId())) {
                // Only a key ending in ":fileName", compared case-insensitively, marks the upload.
                // The first record passing the fieldset check is shown, then the scan stops.
                if (submissionValueObject.getKey().toLowerCase().endsWith(":fileName".toLowerCase())) {
                    if (checkFieldsetMatchIfApplicable(field, submissionValueObject)) {
                        filenameIconCompleted.setVisibility(View.VISIBLE);
                        // SRC_IN replaces the icon's colors with the action color while keeping
                        // its shape.
                        filenameIconCompleted.setColorFilter(mAppearanceProvider.getColorAction(), PorterDuff.Mode.SRC_IN);
                        filenameText.setText(submissionValueObject.getValue());
                        filenameText.setTextColor(mAppearanceProvider.getPrimaryTextColor());
                        break;
                    }
                }
            }
        }

        mContentLayout.addView(fieldWithHeaderLayout, mDefaultParams);
    }

    private void addDigitalSignatureForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // Passes this builder to the companion so that code can add views through it.
        DigitalSignature.Companion.addDigitalSignatureForFieldSubmission(this, field, submissionValues);
    }


    /**
     * Adds person name from the submission value.
     */
    private void addPersonNameSectionForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        View personNameLayout = mLayoutInflater.inflate(R.layout.fms_person_name_layout, null);
        personNameLayout.setTag(field.getId());

        // Section header.
        TextView sectionHeaderTextView = personNameLayout.findViewById(R.id.personNameSectionHeaderTextView);
        sectionHeaderTextView.setText(field.getName());
        sectionHeaderTextView.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        // HelpText
        TextView helpTextView = personNameLayout.findViewById(R.id.helperTextView);
        if (KitUtils.isNullOrEmpty(field.getHelpText())) {
            helpTextView.setVisibility(View.GONE);
        } else {
            helpTextView.setVisibility(View.VISIBLE);
            helpTextView.setText(field.getHelpText());
            helpTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        //TextInputLayouts
        TextInputLayout firstNameLayout = personNameLayout.findViewById(R.id.personNameFirstNameTextInputLayout);
        TextInputLayout lastNameLayout = personNameLayout.findViewById(R.id.personNameLastNameTextInputLayout);


        TextInputLayout[] nameLayouts = {
                firstNameLayout,
                lastNameLayout
        };

        for (TextInputLayout layout : nameLayouts) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), layout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getColorAccent(), layout);
        }

        if (field.isRequired()) {
            firstNameLayout.setHint(mContext.getString(R.string.person_name_first_name_required));
            lastNameLayout.setHint(mContext.getString(R.string.person_name_last_name_required));
        }

        // EditTexts
        TextInputEditText firstNameEditText = personNameLayout.findViewById(R.id.personNameFirstName);
        TextInputEditText lastNameEditText = personNameLayout.findViewById(R.id.personNameLastName);

        TextInputEditText[] nameEditTextInputEditTexts = {
                firstNameEditText,
                lastNameEditText
        };

        for (TextInputEditText fieldEditText : nameEditTextInputEditTexts) {
            fieldEditText.setEnabled(false);
            fieldEditText.setFocusable(false);
            setEditTextStyle(fieldEditText);
            fieldEditText.setText(EMPTY_ANSWER); // Supply extra space to edittexts.
        }

        // One pass over all records fills both name boxes. A later matching record overwrites an
        // earlier one.
        for (SubmissionValueObject svo : submissionValues) {
            // Guards against null ids before the equals call below.
            if (svoValidForNames(svo, field)) {
                if (svo.getFieldId().equals(field.getId())) {
                    // Suffixes are matched case-insensitively, so ":PERSON-NAME:FIRSTNAME" also
                    // fills the first-name box.
                    if (svo.getKey().toLowerCase().endsWith(":person-name:firstName".toLowerCase())) {

                        if (checkFieldsetMatchIfApplicable(field, svo)) {
                            if (checkFieldsetMatchIfApplicable(field, svo)) {
                                firstNameEditText.setText(formatAnswerValue(svo.getValue()));
                            }
                        }

                    } else if (svo.getKey().toLowerCase().endsWith(":person-name:lastName".toLowerCase())) {
                        if (checkFieldsetMatchIfApplicable(field, svo)) {
                            if (checkFieldsetMatchIfApplicable(field, svo)) {
                                lastNameEditText.setText(formatAnswerValue(svo.getValue()));
                            }
                        }
                    }
                }
            }
        }
        mContentLayout.addView(personNameLayout, mDefaultParams);
    }

    /**
     * For fieldset children, a value matches when the child's lookup id starts with the key up to
     * and including its second colon. For example, "fs1:2:Email" begins with the prefix "fs1:2:". A key with
     * fewer than two colons gives -1 and a substring exception, which leads to false.
     */
    protected boolean checkFieldsetMatchIfApplicable(FieldObject field, SubmissionValueObject svo) {
        // Fields outside a fieldset accept every record. Filtering by id is left to the caller.
        if (!field.isFieldsetChildField()) {
            return true;
        }

        //Checks if fields are valid and field sets IDS match.
        try {
            // The key prefix up to the second colon (parent id and iteration) must match the lookup id.
            String generatedLookUpId = svo.getKey().substring(0, StringUtils.ordinalIndexOf(svo.getKey(), ":", 2));

            if (field.isFieldsetChildField()) {

                if (!field.isFieldsetChildField()) {
                    return false;
                }
                // Only parent and iteration are compared, never the child name. A child stamped
                // "fs1:3:Phone" rejects key "fs1:1:Phone" because "fs1:3:Phone" does not start
                // with "fs1:1:". Name matching relies on the caller's field-id check.
                if (!field.getFieldPairLookupId().startsWith(generatedLookUpId + ":")) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null key or a null lookup id, counts as no match.
            return false;
        }
        return true;
    }

    /**
     * Matches by prefix "parentId:iteration:" and by the field id appearing anywhere in the key.
     * Payment checkboxes use this instead of the lookup-id check.
     */
    private boolean checkFieldsetMatchIfApplicableById(FieldObject field, SubmissionValueObject svo) {
        // As in the lookup-id version, fields outside a fieldset accept every record.
        if (!field.isFieldsetChildField()) {
            return true;
        }

        //Checks if fields are valid and field sets IDS match.
        try {

            // Format the fieldset parent name and iteration count
            String parentAndIterationName = field.getFieldSetParentId() + ":" + field.getFieldsetIterationNumber();

            if (field.isFieldsetChildField()) {

                if (!field.isFieldsetChildField()) {
                    return false;
                }
                // The stamped parent id and iteration number must open the key; parent "fs1" with
                // iteration 2 needs "fs1:2:".
                if (!svo.getKey().startsWith(parentAndIterationName + ":")) {
                    return false;
                }

                // Validate the field exists within the SVO
                if (!svo.getKey().contains(field.getId())) {
                    // The id may appear anywhere in the key; "fs1:2:p9:Ticket" passes for field id
                    // "p9".
                    return false;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null key, is treated as no match.
            return false;
        }
        return true;
    }

    private boolean svoValidForNames(SubmissionValueObject svo, FieldObject field) {
        // True only when the record, its field id, the field and the field's id are all non-null,
        // so the equals call that follows cannot meet a null.
        return (svo != null && svo.getFieldId() != null && field != null && field.getId() != null);
    }


    /**
     * Adds the checkbox list from the submission value.
     */
    private void addCheckboxListForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // The section header.
        View sectionHeaderLayout = mLayoutInflater.inflate(R.layout.fms_submission_title_layout, null);
        // The header is tagged with the field id and added before the options, so it sits above
        // them.
        sectionHeaderLayout.setTag(field.getId());

        TextView sectionHeader = sectionHeaderLayout.findViewById(R.id.submissionTitleTextView);
        sectionHeader.setText(field.getName());
        mContentLayout.addView(sectionHeaderLayout, mDefaultParams);

        // One disabled checkbox per option, in option order, each added right after its records
        // are checked.
        for (int i = 0; i < field.getOptions().size(); i++) {
            CheckBox checkBox = newStyledCheckbox();
            // The label defaults to the option's value. Only the other slot can change it.
            String name = field.getOptions().get(i).getItemValue();

            for (SubmissionValueObject svo : submissionValues) {

                if (svo.getFieldId() == null) {
                    // A value without a field id is skipped.
                    continue;
                }

                if (svo.getFieldId().equals(field.getId())) {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {

                        // For key "q5_Red" on a field named "Color", both removals leave "q5_Red".
                        // getOptionName then keeps "Red", the text after the first underscore, and
                        // checks the option whose value is "Red". Text with no underscore gives an
                        // empty name and checks nothing.
                        String fieldName = cleanSubmissionFieldName(svo.getKey());
                        String nameOfOption = getFieldOptionsNameFromSVOKeyForCheckBox(fieldName, field.getName(), false);
                        fieldName = getOptionName(nameOfOption);
                        // The first matching record checks the box and stops the scan for this
                        // option.
                        if (field.getOptions().get(i).getItemValue().equals(fieldName)) {
                            checkBox.setChecked(true);
                            break;
                        } else if (field.isShowOtherOption() && (i == field.getOptions().size() - 1)) {
                            if (checkFieldsetMatchIfApplicable(field, svo)) {

                                // Only the last option can act as the other slot. It is checked
                                // only by a key ending "_Othercb". A key ending "_Other" relabels
                                // it "Other: " plus the value. No break follows, so later records
                                // can still apply.
                                setOtherIsChecked(checkBox, svo.getKey());
                                if (svo.getKey().endsWith("_Other")) {
                                    name = formatOtherTextNonPayment(svo.getValue());
                                }
                            }
                        }
                    }
                }
            }
            checkBox.setText(name);
            // Added without mDefaultParams, so the checkbox takes the content layout's default
            // parameters.
            mContentLayout.addView(checkBox);
        }
    }

    /**
     * Returns the text after the first underscore, or an empty string for null or underscore-free
     * input; "a_b_c" gives "b_c". Because the underscore is known to exist, the substring stays in
     * range.
     */
    private String getOptionName(String value) {
        String options = "";
        if (value != null) {
            if (value.contains("_")) {
                try {
                    int firstBoundStart = StringUtils.ordinalIndexOf(value, "_", 1) + 1;

                    options = value.substring(firstBoundStart);
                } catch (Exception e) {
                }
            }
        }
        return options;
    }

    /**
     * Adds the checkbox list from the submission value.
     */
    private void addCheckboxListForPaymentFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // The section header.
        View sectionHeaderLayout = mLayoutInflater.inflate(R.layout.fms_submission_title_layout, null);
        sectionHeaderLayout.setTag(field.getId());

        TextView sectionHeader = sectionHeaderLayout.findViewById(R.id.submissionTitleTextView);
        sectionHeader.setText(field.getName());
        mContentLayout.addView(sectionHeaderLayout, mDefaultParams);

        String otherValue = "";
        // One checkbox per payment item, labeled with the item name and amount through KitUtils.
        for (int i = 0; i < field.getItems().size(); i++) {

            String amountName = field.getItems().get(i).getName();
            double amount = field.getItems().get(i).getAmount();
            String nameAmount = KitUtils.getFormattedPaymentNameAmount(amountName, amount);
            String name = nameAmount;

            CheckBox checkBox = newStyledCheckbox();

            for (SubmissionValueObject svo : submissionValues) {
                if (svo.getFieldId() != null) {
                    if (svo.getFieldId().equals(field.getId())) {
                        // For field id "p9" outside a fieldset, key "payment:items:p9:Ticket"
                        // first loses its prefix, giving "p9:Ticket". Cleaning and the fieldset
                        // replace find nothing to remove. Then "p9:" is stripped, leaving "Ticket"
                        // to compare with the item name.
                        String fieldName = svo.getKey().replace("payment:items:", "");
                        fieldName = cleanSubmissionFieldName(fieldName);
                        fieldName = fieldName.replace(field.getFieldSetParentId() +
                                ":" + field.getFieldsetIterationNumber() + ":" +
                                field.getId() + ":", "");
                        fieldName = getFieldOptionsNameFromSVOKeyForCheckBox(fieldName, svo.getFieldId(), true);
                        if (fieldName.equals(field.getItems().get(i).getName())
                                && checkFieldsetMatchIfApplicableById(field, svo)) {
                            // Unlike the non-payment list, the box's state comes from the value.
                            // It is checked only when the value equals Constants.onResponseParam,
                            // and unchecked otherwise.
                            boolean responseWasChecked = svo.getValue()
                                    .equals(Constants.onResponseParam);
                            checkBox.setChecked(responseWasChecked);
                            break;
                        } else if (field.isShowOtherOption() && (i == field.getItems().size() - 1)) {
                            // The last item doubles as the other slot. otherValue builds up across
                            // matching records, and an empty result gives the literal label
                            // "Other".
                            if (checkFieldsetMatchIfApplicableById(field, svo)) {
                                setOtherIsChecked(checkBox, svo.getKey());
                                otherValue = formatOtherTextPaymentValue(svo, otherValue);
                                name = otherValue.isEmpty() ? "Other" : otherValue;
                            }
                        }

                    }
                }
            }
            // Set after the scan, so the label reflects any other-option text.
            checkBox.setText(name);
            mContentLayout.addView(checkBox);
        }
    }

    /**
     * Adds the radio button list from the submission value.
     *
     * @param field            The field.
     * @param submissionValues The field's submission value.
     */
    private void addRadioButtonListForFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // The section header.
        View sectionHeaderLayout = mLayoutInflater.inflate(R.layout.fms_submission_title_layout, null);
        sectionHeaderLayout.setTag(field.getId());

        TextView sectionHeader = sectionHeaderLayout.findViewById(R.id.submissionTitleTextView);
        sectionHeader.setText(field.getName());
        mContentLayout.addView(sectionHeaderLayout, mDefaultParams);

        for (int i = 0; i < field.getOptions().size(); i++) {
            RadioButton radioButton = newStyledRadioButton();
            String str = field.getOptions().get(i).getItemValue();
            // Marks the slot that stands for the other option when the field shows one.
            boolean lastListItem = (i == field.getOptions().size() - 1);

            for (SubmissionValueObject svo : submissionValues) {
                if (svo.getFieldId() == null) {
                    continue;
                }

                if (svo.getFieldId().equals(field.getId())) {
                    if (checkFieldsetMatchIfApplicable(field, svo)) {
                        // If the submission value matches the item value, then this radio button is
                        // checked.
                        if ((svo.getValue().equals(field.getOptions().get(i).getItemValue())
                                && checkFieldsetMatchIfApplicable(field, svo))
                                && isNotOtherOptionIfApplicable(field, lastListItem)) {
                            // A value match checks the button unless this is the other slot of a
                            // field showing the other option. With the other option on, the last
                            // option can only be checked through the other branch.
                            radioButton.setChecked(true);
                            break;
                        } else if (field.isShowOtherOption() && otherWasSelected(svo, field.getName())
                                && checkFieldsetMatchIfApplicable(field, svo) && (lastListItem)) {
                            // An other record checks the last button and relabels it. A "_Other"
                            // key with value "Teal" shows "Other: Teal".
                            radioButton.setChecked(true);
                            str = formatOtherTextNonPayment(svo.getValue());
                            break;
                        }
                    }
                }
            }
            // Set after the scan, so an other label replaces the option value.
            radioButton.setText(str);
            mContentLayout.addView(radioButton);
        }
    }

    /**
     * False only when the field shows the other option and this is the last item. That keeps the
     * other slot out of plain value matching.
     */
    private boolean isNotOtherOptionIfApplicable(FieldObject field, boolean lastListItem) {
        return !field.isShowOtherOption() || !lastListItem;
    }

    /**
     * Adds the radio button list from the submission value.
     *
     * @param field            The field.
     * @param submissionValues The field's submission value.
     */
    private void addRadioButtonListForPaymentFieldSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {
        // The section header.
        View sectionHeaderLayout = mLayoutInflater.inflate(R.layout.fms_submission_title_layout, null);
        sectionHeaderLayout.setTag(field.getId());

        TextView sectionHeader = sectionHeaderLayout.findViewById(R.id.submissionTitleTextView);
        sectionHeader.setText(field.getName());
        mContentLayout.addView(sectionHeaderLayout, mDefaultParams);

        String otherValue = "";
        for (int i = 0; i < field.getItems().size(); i++) {
            RadioButton radioButton = newStyledRadioButton();

            String amountName = field.getItems().get(i).getName();
            double amount = field.getItems().get(i).getAmount();
            String nameAmount = KitUtils.getFormattedPaymentNameAmount(amountName, amount);

            String str = nameAmount;

            // When the other option is shown, the last item starts labeled with the localized word
            // for other instead of its name and amount.
            if (field.isShowOtherOption() && (i == field.getItems().size() - 1)) {
                str = mContext.getString(R.string.other);
            }

            for (SubmissionValueObject svo : submissionValues) {
                if (svo.getFieldId() != null) {
                    if (svo.getFieldId().equals(field.getId())) {
                        if (checkFieldsetMatchIfApplicable(field, svo)) {
                            // If the submission value matches the item value, then this radio button is
                            // checked.
                            if ((svo.getValue().equals(field.getItems().get(i).getName()))) {
                                // A record whose value equals the item name checks this button and
                                // stops the scan.
                                radioButton.setChecked(true);
                                break;
                            } else if (field.isShowOtherOption() && otherWasSelected(svo, field.getName())
                                    && (i == field.getItems().size() - 1)) {
                                if (checkFieldsetMatchIfApplicable(field, svo)) {
                                    radioButton.setChecked(true);
                                    // otherValue is shared across matching records, so text and
                                    // amount records combine in list order before the label is
                                    // set.
                                    otherValue = formatOtherTextPaymentValue(svo, otherValue);
                                    str = otherValue;
                                }
                            }
                        }
                    }
                }
            }
            radioButton.setText(str);
            mContentLayout.addView(radioButton);
        }
    }

    /**
     * Add the payment hidden view from the client
     */
    private void addPaymentHiddenViewSubmission(FieldObject field, List<SubmissionValueObject> submissionValues) {

        View fieldWithHeaderLayout = mLayoutInflater.inflate(R.layout.fms_payment_hidden_layout, null);
        fieldWithHeaderLayout.setTag(field.getId());

        // Field name/text view
        TextView sectionHeaderTextView = fieldWithHeaderLayout.findViewById(R.id.fieldNameTextView);
        sectionHeaderTextView.setText(field.getName());
        sectionHeaderTextView.setTextColor(mAppearanceProvider.getColorAccent());

        //Payment Text view
        TextView paymentAmountTextView = fieldWithHeaderLayout.findViewById(R.id.paymentAmountTextView);
        // Locale.US fixes the decimal separator in the formatted amount, whatever the device
        // locale is.
        paymentAmountTextView.setText(String.format(Locale.US, mContext.getString(R.string.payment_hidden_format_string), field.getAmount()));

        TextView helpTextView = fieldWithHeaderLayout.findViewById(R.id.helperTextView);
        if (KitUtils.isNullOrEmpty(field.getHelpText())) {
            helpTextView.setVisibility(View.GONE);
        } else {
            helpTextView.setVisibility(View.VISIBLE);
            helpTextView.setText(field.getHelpText());
            helpTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        // Add the content view.
        mContentLayout.addView(fieldWithHeaderLayout, mDefaultParams);

    }

    /**
     * Returns the amount of the first item whose name equals the record's value, or 0 when none
     * does.
     */
    private double getFieldItemAmountBySVO(SubmissionValueObject svo, FieldObject field) {
        List<PaymentItemObject> items = field.getItems();
        for (PaymentItemObject item : items) {
            if (svo.getValue().equals(item.getName())) {
                return item.getAmount();
            }
        }
        return 0;
    }

    /**
     * Returns the first record with this field id that passes the fieldset check, or null when
     * none does. Later records for the same field are not read.
     */
    private SubmissionValueObject getSingleItemById(List<SubmissionValueObject> submissionValues, FieldObject field) {
        for (SubmissionValueObject svo : submissionValues) {
            if (svo.getFieldId() != null) {
                if (svo.getFieldId().equals(field.getId()) && checkFieldsetMatchIfApplicable(field, svo)) {
                    return svo;
                }
            }
        }
        return null;
    }

    private String getAnswerText(FieldObject field, SubmissionValueObject svo,
                                 List<SubmissionValueObject> submissionValues, boolean showOtherOption) {
        // A missing record, or one without a field id, shows as a single space.
        if (svo == null || svo.getFieldId() == null
        ) {
            return EMPTY_ANSWER;
        } else if (showOtherOption) {
            // Scans all records again. A selected value of "Other" together with a "_Other" record
            // "Teal" shows "Other: Teal".
            for (SubmissionValueObject svo2 : submissionValues) {
                if (svo2.getFieldId() != null) {
                    if (svo2.getFieldId().equals(svo.getFieldId()) && checkFieldsetMatchIfApplicable(field, svo2)) {
                        // Any "_Other" value for the same field (and fieldset iteration) wins over the selected value and
                        // gets the prefix "Other: ".
                        if (svo2.getKey().endsWith("_Other")) {
                            return "Other: " + svo2.getValue();
                        }
                    }
                }
            }
            // With no "_Other" record, the selected value is shown as is.
            return svo.getValue();
        } else {
            return svo.getValue();
        }
    }

    /**
     * True in four cases. The key ends with the field name and the value is "other" in any letter
     * case, or the key ends in "_OtherText", "_Other" or "_Othercb". Only the first case looks at
     * the value.
     */
    private boolean otherWasSelected(SubmissionValueObject svo, String fieldName) {
        if (svo.getKey().endsWith(fieldName) && svo.getValue().toLowerCase().equals("other")) {
            return true;
        } else if (svo.getKey().endsWith("_OtherText")) {
            return true;
        } else if (svo.getKey().endsWith("_Other")) {
            return true;
        } else if (svo.getKey().endsWith("_Othercb")) {
            return true;
        }
        return false;
    }


    /**
     * Removes every occurrence of each marker, not only at the end. "_Othercb" is removed before
     * "_Other", so "x_Othercb" becomes "x" instead of "xcb".
     */
    private String cleanSubmissionFieldName(String fieldName) {
        return fieldName.replace("payment:items:", "")
                .replace(":person-name:firstName", "")
                .replace(":person-name:lastName", "")
                .replace(":address:addressLine1", "")
                .replace(":address:addressLine2", "")
                .replace(":address:city", "")
                .replace(":address:state", "")
                .replace(":address:zip", "")
                .replace("_Othercb", "")
                .replace("_Other", "")
                .replace("_OtherText", "");
    }

    /**
     * With items set, every "name:" is stripped; otherwise every "name_". For example, "Color_Red"
     * with "Color" gives "Red".
     */
    private String getFieldOptionsNameFromSVOKeyForCheckBox(String svoKey, String entityName, boolean items) {
        if (items) {
            return svoKey.replace(entityName + ":", "");
        } else {
            return svoKey.replace(entityName + "_", "");
        }
    }

    /**
     * Adds a plain text box holding the other value, or a single space when it is blank.
     */
    private void addOtherTextView(FieldObject field, String value) {
        int inputType = InputType.TYPE_CLASS_TEXT;
        addEditTextWithDetailsSubmission(field.getId(),
                field.getCombinedNamePlaceholder(), field.getHelpText(),
                formatAnswerValue(value),
                inputType, true, field);
    }

    /**
     * Builds on the text accumulated so far. "" then "_OtherText" "Gift" gives "Gift"; then
     * "_Other" "12.5" formats ("Gift", 12.5). In the reverse order the text is prepended to the
     * formatted ("", 12.5). An unparsable amount counts as 0, and other keys leave the text
     * unchanged.
     */
    private String formatOtherTextPaymentValue(SubmissionValueObject svo, String value) {
        String modifiedValue = value;
        if (svo.getKey().endsWith("_Other")) {
            double amount = 0;
            try {
                amount = Double.parseDouble(svo.getValue());
            } catch (NumberFormatException ex) {

            }
            modifiedValue = KitUtils.getFormattedPaymentNameAmount(value, amount);
        } else if (svo.getKey().endsWith("_OtherText")) {
            modifiedValue = svo.getValue() + value;
        }
        return modifiedValue;
    }

    private String formatOtherTextNonPayment(String value) {
        // "Teal" gives "Other: Teal". A null value gives "Other: null" through string
        // concatenation.
        String modifiedValue = "Other: " + value;
        return modifiedValue;
    }

    /**
     * Only ever checks the box, never unchecks it, so an earlier check survives later records.
     */
    private void setOtherIsChecked(CheckBox checkBox, String key) {
        // An "Other" checkbox selection is sent with the _Othercb suffix.
        if (key.endsWith("_Othercb")) {
            checkBox.setChecked(true);
        }
    }

    /**
     * Formats a new checkbox to match the style.
     */
    private CheckBox newStyledCheckbox() {
        // The first state set that matches wins. Since the box is disabled just below, the "not
        // enabled" entry applies and the tint is the secondary text color.
        CheckBox checkBox = new CheckBox(mContext);
        checkBox.setTextColor(mAppearanceProvider.getPrimaryTextColor());
        checkBox.setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        mAppearanceProvider.getSecondaryTextColor(),
                        Color.BLUE
                }
        ));
        checkBox.setEnabled(false);
        checkBox.setFocusable(false);

        return checkBox;
    }

    /**
     * Formats a new radio button to match the style.
     */
    private RadioButton newStyledRadioButton() {
        // Styled the same way as the checkboxes. Disabled buttons take the secondary text color
        // from the first state set.
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setTextColor(mAppearanceProvider.getPrimaryTextColor());
        radioButton.setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        mAppearanceProvider.getSecondaryTextColor(),
                        Color.BLUE
                }
        ));
        radioButton.setEnabled(false);
        radioButton.setFocusable(false);

        return radioButton;
    }

    /**
     * Checks whether a submission value's key equals the given format applied to the field's encoded name.
     *
     * @return true if the key matches the formatted field name, false otherwise.
     */
    private boolean isFieldName(FieldObject field, SubmissionValueObject svo, String type) {
        // The type string is a format pattern. "%s_Other" with encoded name "Color" requires the
        // key to equal "Color_Other" exactly. Locale.US keeps the formatting the same on every
        // device.
        return svo.getKey().equals(String.format(Locale.US, type, field.getEncodedName()));
    }

    /**
     * Null, empty and whitespace answers all become EMPTY_ANSWER. Any other text is returned
     * unchanged.
     */
    private String formatAnswerValue(String answer) {
        if (KitUtils.isNullOrEmptyOrWhitespace(answer)) {
            return EMPTY_ANSWER;
        }
        return answer;
    }

    private boolean indicesValid(int first, int second) {
        // ordinalIndexOf returns -1 when a colon is missing, so a missing first colon gives 0 and
        // a missing second gives -1, and both fail. "fs1:2:x" gives 4 and 5, which pass.
        return ((first > 0) && (second > 0) && (second > first)) ? true : false;
    }

}
