/*
 * Checks the answers a user typed or picked in a rendered form and turns them into one URL-encoded
 * "name=value&" string for submission. hasValidAnswers walks every FieldObject of the form,
 * fieldset children included, and runs validateEditText against the views tagged in
 * mContentLayout. It then checks the payment and recurring-payment inputs in mPaymentContentLayout
 * and scrolls mFormContentView to the first failing view. getAnswersStringData walks the same
 * fields through parseAnswerField, which reads values from the views or the FieldObject and
 * appends encoded pairs through addAnswerForFieldName, then adds discount, fee, session,
 * payment-method and recurring parameters. The payment type, card type, account type, saved method
 * and final amount reach it through setters, and the static validators share error display through
 * setError and removeError.
 */
package com.norrevex.fmskit.details;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardForm;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FmsUserSession;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.CustomTextInputLayout;
import com.norrevex.fmskit.utils.KitUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * The static validators take their container view as an argument, so they work on any view tree.
 * The instance methods use the layouts stored by the constructor. mContext and
 * getMaterialDialogBuilder are not declared here and come from BaseBuilderHelper.
 */
public class SubmissionHelper extends BaseBuilderHelper {

    /**
     * A field whose items quantity equals this value has no stock limit, and validateQuantity
     * accepts it before reading the input at all.
     */
    public static final int ITEM_QUANTITY_UNLIMITED = 0;
    private FormObject mFormObject;
    private ScrollView mFormContentView;
    private LinearLayout mContentLayout;
    private LinearLayout mPaymentContentLayout;
    private PaymentMethod mSelectedPaymentMethod;
    /**
     * Starts as Unknown. While it stays Unknown and the on-screen total is above zero,
     * hasValidAnswers shows the "select a payment type" dialog and fails.
     */
    private KitUtils.PaymentType mSelectedPaymentType = KitUtils.PaymentType.Unknown;
    /**
     * Mapped through KitUtils.AcceptedCardType.fromExternalType when the card parameters are
     * built, so it must be set before getAnswersStringData runs for a card payment.
     */
    private CardType mSelectedCardType = CardType.UNKNOWN;
    /**
     * Only its getmName() value is sent, as the account type parameter of a bank payment.
     */
    private KitUtils.BankAccountType mSelectedAccountType = KitUtils.BankAccountType.Unknown;

    /**
     * Not computed here: the caller supplies it through setmFinalAmount, and it is formatted into
     * the total-amount parameter instead of the total shown on screen.
     */
    private double mFinalAmount = 0.0D;
    /**
     * Set to true inside parseAnswerField and never set back to false here. When it is still false
     * after all fields are parsed, getAnswersStringData returns an empty string.
     */
    private boolean hasAtLeastOneValidAnswer = false;
    /**
     * Static, so all helper instances and all choice groups share it. It keeps the last title
     * color seen that was not the red error color, so a title turned red can be restored. Zero
     * means no color has been captured yet.
     */
    private static int previousColor;
    /**
     * Cleared at the start of every hasValidAnswers call and set only by paymentFieldsShown, so it
     * is empty unless the last validation found the payment inputs hidden.
     */
    private String mLatestErrorMessage = "";

    public String getLatestErrorMessage() {
        return mLatestErrorMessage;
    }

    /**
     * These setters only store state. getAnswersStringData reads it, so the caller has to set the
     * payment type, and for Saved the payment method, before asking for the answer string.
     */
    public void setmSelectedCardType(CardType mSelectedCardType) {
        this.mSelectedCardType = mSelectedCardType;
    }

    public void setmSelectedAccountType(KitUtils.BankAccountType mSelectedAccountType) {
        this.mSelectedAccountType = mSelectedAccountType;
    }

    public void setmSelectedPaymentType(KitUtils.PaymentType mSelectedPaymentType) {
        this.mSelectedPaymentType = mSelectedPaymentType;
    }

    public void setmSelectedPaymentMethod(PaymentMethod mSelectedPaymentMethod) {
        this.mSelectedPaymentMethod = mSelectedPaymentMethod;
    }

    public void setmFinalAmount(double mFinalAmount) {
        this.mFinalAmount = mFinalAmount;
    }

    /**
     * contentLayout holds one view per field, found by the field's tag lookup id.
     * paymentContentView holds the payment inputs and the total amount text. formContentView is
     * the scroll view moved to the first error.
     */
    SubmissionHelper(FormObject formObject, ScrollView formContentView, LinearLayout contentLayout, LinearLayout paymentContentView, Context context) {
        super(context);
        this.mFormObject = formObject;
        this.mFormContentView = formContentView;
        this.mContentLayout = contentLayout;
        this.mPaymentContentLayout = paymentContentView;
    }

    /**
     * Finds the field's root view by tag, then the shared editable input inside it. The result is
     * null when no view carries the tag, and also when the tagged view has no child with that id.
     */
    protected static TextInputEditText findEditTextForTagInContainer(String tag, View container) {
        View view = container.findViewWithTag(tag);
        return view != null ? (TextInputEditText)view.findViewById(R.id.editableTextInputEditText) : null;
    }

    protected static View findViewForTagInContainer(String tag, View container) {
        return container.findViewWithTag(tag);
    }

    /**
     * Returns whether one field passes and, as a side effect, shows or clears error messages on
     * its inputs. The checks depend on the field type. Types without their own case, and
     * DigitalSignature, also go through the generic min-length, max-length and required checks at
     * the end.
     */
    protected static boolean validateEditText(FieldObject fieldObject, View container) {
        TextInputEditText editText = findEditTextForTagInContainer(fieldObject.getTagLookupId(), container);
        // isValid starts true, so a case whose container or input is missing passes unless a later
        // check fails.
        boolean isValid = true;
        //Fields without a dedicated check get the generic length and required validation
        boolean validateLengths = false;
        switch (fieldObject.getType()) {
            // Every part of the address goes through validateRequired, and each call stands on its
            // own instead of being short-circuited, so each empty required part shows its own
            // error at the same time.
            case Address: {
                View addressContainer = container.findViewWithTag(fieldObject.getTagLookupId());
                if (addressContainer != null) {
                    boolean addressValidRequired = validateRequired((TextInputEditText) addressContainer.findViewById(R.id.addressLineOne), fieldObject);
                    if (!validateRequired((TextInputEditText) addressContainer.findViewById(R.id.addressCity), fieldObject)) {
                        addressValidRequired = false;
                    }
                    if (!validateRequired((TextInputEditText) addressContainer.findViewById(R.id.addressState), fieldObject)) {
                        addressValidRequired = false;
                    }
                    // editText is switched to the zip code input, so the visibility check at the
                    // end of the method looks at the zip code. Address line two is not checked.
                    editText = (TextInputEditText) addressContainer.findViewById(R.id.addressZipCode);
                    // validateRequired on the zip is the left operand, so it runs, and can show
                    // its error, even when an earlier part already failed.
                    isValid = validateRequired(editText, fieldObject) && addressValidRequired;
                }
                break;
            }
            // The fund selector and the amount input each get a required check, and
            // validateFundDropDown then applies the amount and child-fund rules.
            case FundDropdown: {
                View fundDropdownContainer = container.findViewWithTag(fieldObject.getTagLookupId());
                if (fundDropdownContainer != null) {
                    boolean fundDropdownValidRequired = validateRequired((TextInputEditText) fundDropdownContainer.findViewById(R.id.fundDropdownTextInputEditText), fieldObject);
                    editText = (TextInputEditText) fundDropdownContainer.findViewById(R.id.editableTextInputEditText);
                    if (!validateRequired(editText, fieldObject)) {
                        fundDropdownValidRequired = false;
                    }
                    // validateFundDropDown is the left operand, so its checks and messages run
                    // whatever the required checks returned.
                    isValid = validateFundDropDown(fieldObject, fundDropdownContainer) && fundDropdownValidRequired;
                }
                break;
            }
            case Tel:
                if (editText != null) {
                    isValid = validateRequired(editText, fieldObject);
                }
                break;
            // The required result is computed first so that validateQuantity still runs, and shows
            // its own message, when the field is empty.
            case PaymentCalculated:
                if (editText != null) {
                    boolean validRequired = validateRequired(editText, fieldObject);
                    isValid = validateQuantity(editText, fieldObject) && validRequired;
                }
                break;
            // First and last name are both required-checked, and editText ends as the last-name
            // input for the final visibility check.
            case PersonName: {
                View personNameContainer = container.findViewWithTag(fieldObject.getTagLookupId());
                if (personNameContainer != null) {
                    boolean personNameValidRequired = validateRequired((TextInputEditText) personNameContainer.findViewById(R.id.personNameFirstName), fieldObject);
                    editText = (TextInputEditText) personNameContainer.findViewById(R.id.personNameLastName);
                    isValid = validateRequired(editText, fieldObject) && personNameValidRequired;
                }
                break;
            }
            case Email:
                if (editText != null) {
                    // A required field with empty text fails validateRequired, so the early return
                    // below only happens for an optional field left empty.
                    boolean emailValidRequired = validateRequired(editText, fieldObject);
                    if (emailValidRequired && KitUtils.isNullOrEmpty(editText.getText().toString())) {
                        //An empty optional address needs no format check
                        return true;
                    }
                    // Non-empty text must match the email pattern, and a required field must also
                    // have passed the required check.
                    isValid = validateEmail(editText, fieldObject) && emailValidRequired;
                }
                break;
            // For choice groups the result comes from the FieldObject's selected answer indices,
            // not from the views. The views only supply a title TextView that is colored red on
            // failure and restored otherwise.
            case Radio:
            case Checkbox:
            case PaymentListRadio:
            case PaymentListCheckbox: {
                View groupView = findViewForTagInContainer(fieldObject.getTagLookupId(), container);
                // holo_red_light is both the error color and the marker that tells an erroring
                // title apart from one in its normal color.
                int invalidTextColor = ContextCompat.getColor(groupView.getContext(), android.R.color.holo_red_light);
                TextView titleTextView = null;
                if (groupView instanceof LinearLayout) {
                    // A title is found only when the tagged group is a LinearLayout whose first
                    // child is a TextView. Otherwise coloring is skipped, but the required rule
                    // still applies.
                    View firstChild = ((LinearLayout) groupView).getChildAt(0);
                    if (firstChild instanceof TextView) {
                        titleTextView = (TextView) firstChild;
                        int currentTextColor = titleTextView.getCurrentTextColor();
                        // Only non-red colors are stored, so a title that is already red never
                        // overwrites the saved normal color, and the restore below returns it to
                        // that color.
                        if (currentTextColor != invalidTextColor) {
                            SubmissionHelper.previousColor = currentTextColor;
                        }
                    }
                }

                // A required group with no selected index fails, while an optional group passes
                // even with nothing selected.
                if (fieldObject.isRequired() && fieldObject.getAnswerIndices().length == 0) {
                    if (titleTextView != null) {
                        titleTextView.setTextColor(invalidTextColor);
                    }
                    isValid = false;
                } else if (SubmissionHelper.previousColor != 0 && titleTextView != null) {
                    titleTextView.setTextColor(SubmissionHelper.previousColor);
                }
                break;
            }
            // A single errorTextView is hidden first and shown again when either the uploaded URL
            // or the file name is blank on a required upload.
            case FileUpload: {
                View fileUploadContainer = container.findViewWithTag(fieldObject.getTagLookupId());
                TextView errorView = (TextView) fileUploadContainer.findViewById(R.id.errorTextView);
                errorView.setVisibility(View.GONE);
                if (fileUploadContainer != null && fieldObject.isRequired()) {
                    boolean fileUrlValid = true;
                    if (KitUtils.isNullOrEmptyOrWhitespace(((TextView) fileUploadContainer.findViewById(R.id.fileUrl)).getText().toString())) {
                        errorView.setVisibility(View.VISIBLE);
                        fileUrlValid = false;
                    }

                    // When the file name is blank the result is false. Otherwise it is whatever
                    // the URL check decided, so both must be non-blank to pass.
                    if (KitUtils.isNullOrEmptyOrWhitespace(((TextView) fileUploadContainer.findViewById(R.id.filenameText)).getText().toString())) {
                        errorView.setVisibility(View.VISIBLE);
                        isValid = false;
                    } else {
                        isValid = fileUrlValid;
                    }
                }
                break;
            }
            // A required signature needs a non-blank generated file URL and a full name, and both
            // failures share one error text view.
            case DigitalSignature: {
                View signatureContainer = container.findViewWithTag(fieldObject.getTagLookupId());
                TextView errorView = (TextView) signatureContainer.findViewById(R.id.errorTextView);
                errorView.setVisibility(View.GONE);
                if (fieldObject.isRequired()) {
                    if (KitUtils.isNullOrEmptyOrWhitespace(((TextView) signatureContainer.findViewById(R.id.fileUrl)).getText().toString())) {
                        errorView.setVisibility(View.VISIBLE);
                        isValid = false;
                    }
                    //A full name needs at least a first and a last name
                    if (!((TextInputEditText) signatureContainer.findViewById(R.id.fullName)).getText().toString().trim().contains(" ")) {
                        errorView.setVisibility(View.VISIBLE);
                        isValid = false;
                    }
                }
                // Signatures also get the generic length and required checks on their editable
                // input, if the container has one.
                validateLengths = true;
                break;
            }
            default:
                validateLengths = true;
                break;
        }

        // All three checks run, not short-circuited, so each one can show or clear its own message
        // on the same input.
        if (validateLengths && editText != null) {
            if (!validateMinLength(editText, fieldObject)) {
                isValid = false;
            }
            if (!validateMaxLength(editText, fieldObject)) {
                isValid = false;
            }
            if (!validateRequired(editText, fieldObject)) {
                isValid = false;
            }
        }

        //Fieldsets and hidden fields always pass
        return !fieldObject.isFieldset() && (editText == null || editText.isShown()) ? isValid : true;
    }

    /**
     * Required check that ignores the field definition. The grandparent cast expects the Material
     * layout, where the edit text sits inside an inner frame of its TextInputLayout.
     */
    protected static boolean validateRequired(TextInputEditText textInputEditText) {
        TextInputLayout layout = (TextInputLayout) textInputEditText.getParent().getParent();
        if (layout != null) {
            if (KitUtils.isNullOrEmptyOrWhitespace(textInputEditText.getText().toString())) {
                layout.setErrorEnabled(true);
                layout.setError("This field is required");
                return false;
            }
            // Clears the message text but leaves error display enabled on the layout.
            layout.setError(null);
        }
        return true;
    }

    /**
     * Optional fields return true without touching any error. For required fields, blank means
     * empty or only whitespace.
     */
    protected static boolean validateRequired(TextInputEditText textInputEditText, FieldObject fieldObject) {
        if (fieldObject.isRequired()) {
            if (KitUtils.isNullOrEmptyOrWhitespace(textInputEditText.getText().toString())) {
                setError(textInputEditText, "This field is required", fieldObject.getPlaceholder());
                return false;
            }
            // Clears the error only when the shown message is exactly "This field is required", so
            // a min-length or email message on the same input stays.
            removeError(textInputEditText, "This field is required");
        }
        return true;
    }

    /**
     * rv is the fund dropdown container. The fund input's tag holds the selected fund id, the
     * sub-fund input's tag holds the selected child fund id, and the amount uses the shared
     * editable input.
     */
    protected static boolean validateFundDropDown(FieldObject fieldObject, View rv) {
        TextInputEditText mFundDropdownEditText = rv.findViewById(R.id.fundDropdownTextInputEditText);
        CustomTextInputLayout mFundSubFundNameTextInputLayout = (CustomTextInputLayout) rv.findViewById(R.id.fundSubFundNameTextInputLayout);
        TextInputEditText mFundSubFundDropdownEditText = rv.findViewById(R.id.fundSubFundDropdownTextInputEditText);
        CustomTextInputLayout mFundAmountTextInputLayout = (CustomTextInputLayout) rv.findViewById(R.id.fundAmountTextInputLayout);
        TextInputEditText mFundAmountEditText = rv.findViewById(R.id.editableTextInputEditText);

        boolean result = true;

        // The checks run when the field is required, or when an optional field has both a fund and
        // an amount entered. An optional field with either one empty passes untouched.
        if (fieldObject.isRequired() || (mFundDropdownEditText.getText().length() > 0 && mFundAmountEditText.getText().length() > 0)) {
            //validate amount
            if (fieldObject.isRequired() && !NumberUtils.isNumber(mFundAmountEditText.getText().toString())) {
                mFundAmountTextInputLayout.setErrorEnabled(true);
                // String.format with no arguments returns the text unchanged. Only exact equality
                // with the string passed to removeError lets that call clear the message.
                mFundAmountTextInputLayout.setError(String.format("Not a valid amount"));
                result = false;
            } else {
                removeError(mFundAmountEditText, String.format("Not a valid amount"));
            }

            //validate if parent fund has children and selected
            if (fieldObject.hasChildFunds(KitUtils.getTagIntValue(mFundDropdownEditText.getTag()))) {
                // A sub-fund tag value of zero or less means no child fund has been chosen.
                if (KitUtils.getTagIntValue(mFundSubFundDropdownEditText.getTag()) <= 0) {
                    mFundSubFundNameTextInputLayout.setErrorEnabled(true);
                    mFundSubFundNameTextInputLayout.setError(String.format("Please select a child fund"));
                    result = false;
                } else {
                    // removeError reaches the sub-fund layout through the grandparent of the
                    // sub-fund input and clears it only while it still shows this exact message.
                    removeError(mFundSubFundDropdownEditText, String.format("Please select a child fund"));
                }
            } else {
                removeError(mFundSubFundDropdownEditText, String.format("Please select a child fund"));
            }
        }

        return result;
    }

    /**
     * Checks the recurring start date and, when required2 is set, a second start date that must
     * fall after the first and within 30 days of it. Invalid dates are marked on each input's
     * TextInputLayout grandparent.
     */
    protected static boolean validateRecurringDates(TextInputEditText editable1, boolean required1, TextInputEditText editable2, boolean required2) {

        String editable1String = editable1.getText().toString();
        TextInputLayout layout1 = (TextInputLayout)editable1.getParent().getParent();

        //Check first start date
        if (KitUtils.isNullOrEmptyOrWhitespace(editable1String)) {
            if (required1) {
                return true;
            }
            layout1.setErrorEnabled(true);
            layout1.setError("Not a valid Date");
            return false;
        }

        // The first date has to parse in the DATE_TIME_WEBSERVICES_SEND format before any range
        // check is done.
        if (!KitUtils.isValidDateForFormat(editable1String, KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_SEND)) {
            layout1.setErrorEnabled(true);
            layout1.setError("Not a valid Date");
            return false;
        }

        // Both messages the first date may be showing are cleared, because removeError only clears
        // an exact match.
        removeError(editable1, String.format("Not a valid Date"));
        removeError(editable1, String.format("This field is required"));

        // Without required2 the second input is not read, and a valid first date is enough.
        if (required2) {

            String editable2String = editable2.getText().toString();
            TextInputLayout layout2 = (TextInputLayout)editable2.getParent().getParent();

            //Check second start date
            if (!KitUtils.isValidDateForFormat(editable2String, KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_SEND)) {
                layout2.setErrorEnabled(true);
                layout2.setError("Not a valid Date");
                return false;
            }

            //Check second start date is after the first start date and less than 30 days later
            Date startDate = KitUtils.convertStringToDate(editable1String, "M/d/yyyy");
            Calendar cal1 = Calendar.getInstance();

            Date secondDate = KitUtils.convertStringToDate(editable2String, "M/d/yyyy");
            Calendar cal2 = Calendar.getInstance();

            if (startDate != null && secondDate != null) {
                cal1.setTime(startDate);
                cal2.setTime(secondDate);

                // cal3 is the start date plus 30 days. For example, with a start on the 1st of a
                // 31-day month, cal3 is the 31st, so a second date from the 2nd to the 30th passes
                // and the 1st or the 31st fails.
                Calendar cal3 = (Calendar) cal1.clone();
                cal3.add(Calendar.DAY_OF_MONTH, 30);

                // Both layouts get a message on failure, since either date may be the one to
                // change.
                if (!(cal1.compareTo(cal2) < 0 && cal3.compareTo(cal2) > 0)) {
                    layout1.setErrorEnabled(true);
                    layout1.setError("Please enter a date today or later and less than 1 month before second start date");
                    layout2.setErrorEnabled(true);
                    layout2.setError("Please enter a date tomorrow or later and between 1 day after and less than 1 month after start date");
                    return false;
                }

                // After a valid pair every message either input can show is cleared, one exact
                // string at a time.
                removeError(editable1, String.format("Please enter a date today or later and less than 1 month before second start date"));
                removeError(editable1, String.format("Not a valid Date"));
                removeError(editable1, String.format("This field is required"));
                removeError(editable2, String.format("Please enter a date tomorrow or later and between 1 day after and less than 1 month after start date"));
                removeError(editable2, String.format("Not a valid Date"));
                removeError(editable2, String.format("This field is required"));
            }
        }
        return true;
    }

    /**
     * Checks a quantity input against the required rule, the per-answer maximum and the stock
     * left. Remaining stock is the items quantity minus the items used.
     */
    protected static boolean validateQuantity(TextInputEditText textInputEditText, FieldObject fieldObject) {
        if (fieldObject.getItemsQuantity() == ITEM_QUANTITY_UNLIMITED) {
            return true;
        }
        int remainingQuantity = fieldObject.getItemsQuantity() - fieldObject.getItemsUsed();

        Integer currentQuantity;
        try {
            // An empty or non-numeric entry becomes -1, so it counts as "no positive quantity" in
            // the checks below.
            currentQuantity = Integer.parseInt(textInputEditText.getText().toString());
        } catch (NumberFormatException ex) {
            currentQuantity = -1;
        }

        boolean quantityIsValid = true;

        // A required field fails for zero, negatives and unparsable input.
        if (fieldObject.isRequired() && currentQuantity <= 0) {
            setError(textInputEditText, String.format("A value greater than %1$d is required", 0), fieldObject.getPlaceholder());
            quantityIsValid = false;
        } else {
            removeError(textInputEditText, String.format("A value greater than %1$d is required", 0));
        }

        // A max quantity of zero or less means no per-answer maximum.
        if (fieldObject.getMaxQuantity() > 0 && currentQuantity > fieldObject.getMaxQuantity()) {
            setError(textInputEditText, String.format("Max is %1$d", fieldObject.getMaxQuantity()), fieldObject.getPlaceholder());
            quantityIsValid = false;
        } else {
            removeError(textInputEditText, String.format("Max is %1$d", fieldObject.getMaxQuantity()));
        }

        //Not enough items left to fill desired quantity
        if (currentQuantity > remainingQuantity || remainingQuantity == 0) {
            setError(textInputEditText, String.format("There are only %1$d items available", remainingQuantity), fieldObject.getPlaceholder());
            return false;
        }

        // When stock suffices, the stock message is cleared and the result of the required and
        // maximum checks is returned.
        removeError(textInputEditText, String.format("There are only %1$d items available", remainingQuantity));
        return quantityIsValid;
    }

    /**
     * Counts characters with spaces removed. With a minimum of 5, "ab cd" counts as 4 and fails.
     * An empty optional field skips the check and passes.
     */
    protected static boolean validateMinLength(TextInputEditText textInputEditText, FieldObject fieldObject) {
        if (fieldObject.getMinLength() > 0) {
            int currentLength = textInputEditText.getText().toString().replace(" ", "").length();

            // A required field that is empty is still measured, so it shows the min-length
            // message.
            if (currentLength != 0 || fieldObject.isRequired()) {
                if (currentLength < fieldObject.getMinLength()) {
                    setError(textInputEditText, String.format("Please enter at least %1$d characters", fieldObject.getMinLength()), fieldObject.getPlaceholder());
                    return false;
                }

            }

            removeError(textInputEditText, String.format("Please enter at least %1$d characters", fieldObject.getMinLength()));
            return true;
        } else {
            removeError(textInputEditText, String.format("Please enter at least %1$d characters", fieldObject.getMinLength()));
            return true;
        }
    }

    /**
     * Counts characters without spaces, as the min check does. With a maximum of 3, "a b c d"
     * counts as 4 and fails. A max of zero or less turns the check off.
     */
    protected static boolean validateMaxLength(TextInputEditText textInputEditText, FieldObject fieldObject) {
        if (fieldObject.getMaxLength() > 0) {
            if (textInputEditText.getText().toString().replace(" ", "").length() > fieldObject.getMaxLength()) {
                setError(textInputEditText, String.format("Please a max of %1$d characters", fieldObject.getMaxLength()), fieldObject.getPlaceholder());
                return false;
            } else {
                removeError(textInputEditText, String.format("Please a max of %1$d characters", fieldObject.getMaxLength()));
                return true;
            }
        }

        return true;
    }

    protected static boolean validateEmail(TextInputEditText textInputEditText, FieldObject fieldObject) {
        Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{1,63}");
        Matcher matcher = pattern.matcher(textInputEditText.getText().toString());

        if (!matcher.matches()) {
            // fieldObject may be null, as it is for the payment email inputs, and then an empty
            // placeholder is passed.
            setError(textInputEditText, "Please enter a valid email address", fieldObject != null ? fieldObject.getPlaceholder() : "");
            return false;
        }

        removeError(textInputEditText, "Please enter a valid email address");
        return true;
    }

    /**
     * Only a required-and-blank check with a phone-specific message; the number's format is not
     * checked.
     */
    protected static boolean validatePhone(TextInputEditText textInputEditText, FieldObject fieldObject) {
        if (fieldObject.isRequired()) {
            if (KitUtils.isNullOrEmptyOrWhitespace(textInputEditText.getText().toString())) {
                setError(textInputEditText, "Please enter a valid phone number", fieldObject.getPlaceholder());
                return false;
            }

            removeError(textInputEditText, "Please enter a valid phone number");
        }
        return true;
    }

    /**
     * Acts only when the grandparent is a CustomTextInputLayout, and other parents are left
     * unchanged. The edit text's own error is cleared so the message shows once, on the layout,
     * and helper text is hidden while the error shows.
     */
    protected static void setError(TextInputEditText textInputEditText, String errorMessage, String placeholder) {
        if (textInputEditText.getParent().getParent() instanceof CustomTextInputLayout) {
            textInputEditText.setError(null);
            CustomTextInputLayout layout = (CustomTextInputLayout) textInputEditText.getParent().getParent();
            layout.setHelperTextEnabled(false);
            layout.setErrorEnabled(true);
            layout.setError(errorMessage);
        }
    }

    /**
     * Clears the error only when the shown message equals errorMessage exactly, and brings helper
     * text back. Callers must therefore rebuild the identical string, for example "Max is 5" with
     * the same number.
     */
    protected static void removeError(TextInputEditText textInputEditText, String errorMessage) {
        if (textInputEditText.getParent().getParent() instanceof CustomTextInputLayout) {
            CustomTextInputLayout layout = (CustomTextInputLayout) textInputEditText.getParent().getParent();
            if (layout.getError() != null && layout.getError().equals(errorMessage)) {
                layout.setHelperTextEnabled(true);
                layout.setErrorEnabled(false);
            }
        }
    }

    /**
     * Reads the total shown on screen, strips the currency symbol string and parses the rest. If
     * the rest reads "25.00" the result is 25.0, while "1,250.00" does not parse.
     */
    double getTotalAmount() {
        TextView totalField = (TextView) mPaymentContentLayout.findViewById(R.id.totalAmountTextView);
        double toReturn;
        try {
            toReturn = Double.parseDouble(totalField.getText().toString().replace(mContext.getString(R.string.currency_symbol), ""));
        } catch (NumberFormatException ex) {
            // -1 makes the total-above-zero test in hasValidAnswers fail, so the payment-method
            // checks are skipped.
            toReturn = -1;
        }

        return toReturn;
    }

    /**
     * Returns true when nothing failed. Along the way it shows field errors, may open a payment
     * dialog, and scrolls to the first failing view.
     */
    boolean hasValidAnswers() {
        mLatestErrorMessage = "";
        //If the fields aren't answered commence screaming
        //Check for payment fields
        boolean foundUnansweredField = false;
        boolean foundPaymentField = false;
        View firstUnansweredField = null;
        //Fields are validated separately so that they all show the "required" state at once
        for (FieldObject f : mFormObject.getFields()) {

            // Each fieldset answer entry holds, as its second element, the child FieldObjects of
            // one repeat of the set. Every child is validated against the same content layout. The
            // fieldset itself is then validated below, and validateEditText passes fieldsets.
            if (f.isFieldset()) {
                for (int i = 0; i < f.getFieldsetFieldObjectAnswers().size(); i++) {
                    for (FieldObject fieldsetChildField : f.getFieldsetFieldObjectAnswers().get(i).second) {
                        foundPaymentField = paymentRequired(foundPaymentField, fieldsetChildField);

                        boolean answered = validateEditText(fieldsetChildField, mContentLayout);
                        if (!answered) {
                            // Keeps the first failing view in traversal order, so form fields
                            // found earlier win over payment inputs later on.
                            firstUnansweredField = getFirstWithoutAnswer(firstUnansweredField, fieldsetChildField);
                            foundUnansweredField = true;
                        }
                    }
                }
            }

            foundPaymentField = paymentRequired(foundPaymentField, f);

            boolean answered = validateEditText(f, mContentLayout);
            if (!answered) {
                firstUnansweredField = getFirstWithoutAnswer(firstUnansweredField, f);
                foundUnansweredField = true;
            }
        }

        //Validate payment fields if needed
        if (mFormObject.isPaymentEnabled()) {

            //Make sure a payment method has been selected
            if (getTotalAmount() > 0) {

                if (mSelectedPaymentType == KitUtils.PaymentType.Unknown) {
                    getMaterialDialogBuilder().title(R.string.payment_type_unknown).content(R.string.must_select_payment_type).canceledOnTouchOutside(false).positiveText(R.string.ok_button).show();
                    foundUnansweredField = true;
                } else {
                    if (mSelectedPaymentType == KitUtils.PaymentType.ACH) {
                        //Validate
                        paymentFieldsShown(R.id.accountHolderNameTextInputEditText);
                        // All seven bank-account inputs must be non-blank, where blank means empty
                        // or whitespace only.
                        int[] fieldIds = {R.id.accountTypeTextInputEditText, R.id.accountHolderNameTextInputEditText, R.id.accountHolderEmailAddressTextInputEditText,
                                R.id.accountHolderAddressTextInputEditText, R.id.accountHolderZipCodeTextInputEditText,
                                R.id.accountNumberTextInputEditText, R.id.routingNumberTextInputEditText};
                        for (int fieldId : fieldIds) {
                            TextInputEditText fieldEditText = (TextInputEditText) mPaymentContentLayout.findViewById(fieldId);
                            if (KitUtils.isNullOrEmptyOrWhitespace(fieldEditText.getText().toString())) {
                                // The error is set both on the edit text itself and on its
                                // TextInputLayout grandparent.
                                fieldEditText.setError("This field is required!");
                                TextInputLayout inputLayout = (TextInputLayout) fieldEditText.getParent().getParent();
                                if (inputLayout != null) {
                                    inputLayout.setErrorEnabled(true);
                                    inputLayout.setError("This field is required");
                                }
                                // An empty email also runs the email check. Empty text fails the
                                // pattern, so when the parent is a CustomTextInputLayout the email
                                // message replaces "This field is required".
                                if (fieldEditText.getId() == R.id.accountHolderEmailAddressTextInputEditText) {
                                    validateEmail(fieldEditText, null);
                                }
                                // A payment input becomes the scroll target only when no earlier
                                // field failed.
                                if (firstUnansweredField == null) {
                                    firstUnansweredField = fieldEditText;
                                }
                                foundUnansweredField = true;
                            }
                        }
                    } else if (mSelectedPaymentType == KitUtils.PaymentType.CC) {
                        //Validate
                        paymentFieldsShown(R.id.cardholderNameTextInputEditText);
                        // The card number, expiration, CVV and postal inputs belong to the
                        // CardForm view. Their ids are read from it and looked up again under the
                        // payment layout, and the cast requires them to be TextInputEditText.
                        CardForm mCardForm = (CardForm) mPaymentContentLayout.findViewById(R.id.card_form);

                        int[] fieldIds = {R.id.cardholderNameTextInputEditText, R.id.cardholderEmailAddressTextInputEditText, R.id.cardholderAddressTextInputEditText,
                                mCardForm.getCardEditText().getId(), mCardForm.getExpirationDateEditText().getId(), mCardForm.getCvvEditText().getId(), mCardForm.getPostalCodeEditText().getId()};
                        for (int fieldId : fieldIds) {
                            TextInputEditText fieldEditText = (TextInputEditText) mPaymentContentLayout.findViewById(fieldId);
                            if (KitUtils.isNullOrEmptyOrWhitespace(fieldEditText.getText().toString())) {
                                TextInputLayout inputLayout = (TextInputLayout) fieldEditText.getParent().getParent();
                                if (inputLayout != null) {
                                    inputLayout.setErrorEnabled(true);
                                    inputLayout.setError("This field is required");
                                }
                                if (fieldEditText.getId() == R.id.cardholderEmailAddressTextInputEditText) {
                                    validateEmail(fieldEditText, null);
                                }
                                if (firstUnansweredField == null) {
                                    firstUnansweredField = fieldEditText;
                                }
                                foundUnansweredField = true;
                            } else if (fieldEditText.getId() == R.id.cardholderEmailAddressTextInputEditText) {
                                //Valid email address?
                                if (!validateEmail(fieldEditText, null)) {
                                    foundUnansweredField = true;
                                }
                            }

                        }
                    } else if (mSelectedPaymentType == KitUtils.PaymentType.PayLater) {
                        //Validate
                        if (mFormObject.isMakePaymentRecurring()) {
                            foundUnansweredField = true;
                        }
                    }
                }
            }
        }

        //Check the recurring payment fields
        if (mFormObject.isMakePaymentRecurring()) {
            // The four recurring inputs are visited in this order, so the second start date comes
            // last.
            int[] recurringFieldIds = {R.id.paymentInstallmentsTextInputEditText, R.id.paymentFrequencyTextInputEditText,
                    R.id.paymentStartDateTextInputEditText, R.id.paymentSecondStartDateTextInputEditText};
            for (int fieldId : recurringFieldIds) {

                TextInputEditText fieldEditText = (TextInputEditText) mPaymentContentLayout.findViewById(fieldId);
                TextInputLayout inputLayout = (TextInputLayout) fieldEditText.getParent().getParent();

                // Installments are optional, but a non-empty value must be an integer above 1: "2"
                // passes, while "1" and "abc" fail. continue skips the required and date steps for
                // this input.
                if (fieldId == R.id.paymentInstallmentsTextInputEditText && fieldEditText.getText() != null) {
                    if (!KitUtils.isNullOrEmptyOrWhitespace(fieldEditText.getText().toString()) && !positiveNumberGreaterThan(1, fieldEditText.getText().toString())) {
                        inputLayout.setErrorEnabled(true);
                        inputLayout.setError("Must be empty or greater than 1");
                        foundUnansweredField = true;
                    } else {
                        removeError(fieldEditText, "Must be empty or greater than 1");
                    }
                    continue;
                }

                // The other three inputs are required only while their layout is visible. The test
                // is isNullOrEmpty, so a single space counts as filled.
                if (KitUtils.isNullOrEmpty(fieldEditText.getText().toString()) && inputLayout.getVisibility() == View.VISIBLE) {
                    if (inputLayout != null) {
                        inputLayout.setErrorEnabled(true);
                        inputLayout.setError("This field is required");
                        foundUnansweredField = true;
                    }

                    if (firstUnansweredField == null) {
                        firstUnansweredField = fieldEditText;
                    }

                } else {

                    removeError(fieldEditText, "This field is required");

                }

                //if semi month then validate both dates
                if (mFormObject.getRecurringPaymentFrequency() == KitUtils.RecurrenceType.TWICE_A_MONTH.getmValue() &&
                        (fieldEditText.getId() == R.id.paymentSecondStartDateTextInputEditText) && ((fieldEditText.getId() == R.id.paymentSecondStartDateTextInputEditText)
                                || (fieldEditText.getId() == R.id.paymentStartDateTextInputEditText))) {
                    // The date inputs are looked up inside the nested recurring wrappers, not
                    // directly in the payment layout.
                    View layout = mPaymentContentLayout.findViewById(R.id.recurringPaymentElementsWrapper);
                    layout = layout.findViewById(R.id.recurringPaymentInputsWrapper);

                    // Both dates are passed as required, so the second date must parse and fall
                    // within the range set by the first.
                    boolean startDatesValid = validateRecurringDates((TextInputEditText) layout.findViewById(R.id.paymentStartDateTextInputEditText), true,
                            (TextInputEditText) layout.findViewById(R.id.paymentSecondStartDateTextInputEditText), true);

                    if (!startDatesValid) {
                        foundUnansweredField = true;
                    }
                }
            }
        }

        //Scroll to the first field that hasn't been answered (required field)
        if (firstUnansweredField != null) {
            scrollToView(mFormContentView, firstUnansweredField);
        }

        // Any failure, in the form fields, the payment inputs or the recurring inputs, makes the
        // result false.
        return !foundUnansweredField;
    }

    /**
     * Parses value as an int and compares it with checkValue, with unparsable text counting as 0.
     * With checkValue 1, "3" gives true and "1" or "x" gives false.
     */
    public static boolean positiveNumberGreaterThan(int checkValue, String value) {
        int originalIntValue = 0;
        try {
            originalIntValue = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            //NOOP
        }

        return originalIntValue > checkValue;
    }

    /**
     * Returns the view already found, if any. Otherwise it returns the field's tagged view, which
     * may be null, so a later failing field can still become the target.
     */
    private View getFirstWithoutAnswer(View firstWithoutAnswer, FieldObject f) {
        if (firstWithoutAnswer == null) {
            return findViewForTagInContainer(f.getTagLookupId(), mContentLayout);
        }
        return firstWithoutAnswer;
    }

    /**
     * Once the flag is true it stays true. A payment field counts when it is required, is of the
     * PaymentHidden type, has an answer that parses above zero, or has a calculated subtotal above
     * zero.
     */
    private boolean paymentRequired(boolean foundPaymentField, FieldObject f) {
        if (f.isPaymentField()) {
            if (f.isRequired()
                    || f.getType().equals(KitUtils.FormFieldType.PaymentHidden)
                    || getAmountFromAnswer(f.getAnswer()) > 0
                    || f.getAmountCalculatedSubtotal() > 0
                    ) {
                foundPaymentField = true;
            }
        }
        return foundPaymentField;
    }

    /**
     * Null, empty or unparsable answers give 0, and a parse failure is logged. "12.5" gives 12.5,
     * while "abc" gives 0 and a log entry.
     */
    private double getAmountFromAnswer(@Nullable String answer) {
        double amount = 0;
        if (answer != null && !answer.isEmpty()) {
            try {
                amount = Double.parseDouble(answer);
            } catch (NumberFormatException e) {
                Log.e("SubmissionHelper", e.getMessage(), e);
                amount = 0;
            }
        }
        return amount;
    }

    /**
     * Uses one known input as a probe. If it exists but is not shown, the payment input section is
     * treated as not displayed: the dialog opens, the latest error message is set and false is
     * returned. A missing probe returns true.
     */
    private boolean paymentFieldsShown(int fieldResourceId) {
        if (mPaymentContentLayout.findViewById(fieldResourceId) != null && !mPaymentContentLayout.findViewById(fieldResourceId).isShown()) {
            getMaterialDialogBuilder().title(R.string.payment_type_unknown).content(R.string.must_select_payment_type).canceledOnTouchOutside(false).positiveText(R.string.ok_button).show();
            mLatestErrorMessage = "Please make sure that you have selected a payment method";
            return false;
        }
        return true;
    }

    /**
     * Scrolls so the view sits 400 pixels below the top of the scroll view. A field at y 1020
     * inside the scroll content gives a scroll target of 620.
     */
    private void scrollToView(ScrollView scrollViewParent, View view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);

        scrollViewParent.smoothScrollTo(0, childOffset.y - 400);
    }

    /**
     * Walks from the child up through its ancestors and adds each view's left and top, relative to
     * its own parent, until the next parent is mainParent. A field at top 120 in a group at top
     * 900 in content at top 0 gives y 1020.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Appends, in order, the field answers, discount code, convenience fee, user id, payment
     * total, session ids, payment-method parameters and recurring parameters. Each pair ends in
     * '&', so a non-empty result ends with one. URLEncoder with "UTF-8" is why
     * UnsupportedEncodingException is declared.
     */
    String getAnswersStringData() throws UnsupportedEncodingException {

        // The session may be null, and then the user and token parameters are left out.
        FmsUserSession session = FmsUserSession.get();

        StringBuilder answerData = new StringBuilder();
        //Iterate through the fields and append answer data
        for (FieldObject f : mFormObject.getFields()) {
            parseAnswerField(answerData, f);
        }

        if (mFormObject.hasUsedDiscountCode()) {
            answerData.append(addAnswerForFieldName(Constants.payment_discountCodeParam, "", "", mFormObject.getUsedDiscountCode()));
        }

        if (mFormObject.hasConvenienceFee()) {
            answerData.append(addAnswerForFieldName(Constants.payment_acceptedConvenienceFeeParam, "", "", mFormObject.getSubmitParamForConvenienceFee()));
        }

        //Grab the user keys
        if (session != null) {
            // Both the giving-user parameter here and the person parameter below send the session
            // user id, passed as the textKey so it ends up as the encoded value.
            answerData.append(addAnswerForFieldName(Constants.givingUserIdParam, "", Integer.toString(session.getUserId()), ""));
        }

        if (mFormObject.isPaymentEnabled()) {
            //Add answer for total amount
            answerData.append(addAnswerForFieldName(Constants.payment_totalAmountParam, "", "", mContext.getString(R.string.answer_amount_format_string, mFinalAmount)));

            if (session != null) {
                answerData.append(addAnswerForFieldName(Constants.userPersonIdParam, "", Integer.toString(session.getUserId()), ""));
                answerData.append(addAnswerForFieldName(Constants.userSessionTokenParam, "", session.getToken(), ""));
            }

            switch (mSelectedPaymentType) {
                case CC:
                    answerData.append(addParamsForCCPayment());
                    break;
                case ACH:
                    answerData.append(addParamsForACHPayment());
                    break;
                case Saved:
                    // mSelectedPaymentMethod must have been set through its setter when the Saved
                    // type is chosen, since its id is read here.
                    answerData.append(addAnswerForFieldName(Constants.payment_paymentMethodIdParam, "", Integer.toString(mSelectedPaymentMethod.getPaymentId()), ""));
                    break;
                case PayLater:
                    // Pay-later sends the method id "pl". Card and bank payments send "cc" and
                    // "ach" from their own helpers along with the account details.
                    answerData.append(addAnswerForFieldName(Constants.payment_paymentMethodIdParam, "", "", "pl"));
                    break;
                default:
                    break;
            }
        }

        //Recurring payment data
        if (mFormObject.isMakePaymentRecurring()) {
            // Frequency, installments and the start date come from the FormObject, not from the
            // recurring inputs. The description and second start date are added only when they are
            // non-null.
            answerData.append(addAnswerForFieldName(Constants.payment_paymentFrequencyParam, "", "", Integer.toString(mFormObject.getRecurringPaymentFrequency())));
            answerData.append(addAnswerForFieldName(Constants.payment_paymentInstallmentsParam, "", "", Integer.toString(mFormObject.getRecurringPaymentInstallments())));
            answerData.append(addAnswerForFieldName(Constants.payment_paymentStartDateParam, "", "", mFormObject.getRecurringPaymentStartDate()));
            if (mFormObject.getRecurringPaymentDescription() != null) {
                answerData.append(addAnswerForFieldName(Constants.payment_paymentDescriptionParam, "", "", mFormObject.getRecurringPaymentDescription()));
            }
            if (mFormObject.getRecurringPaymentSecondStartDate() != null) {
                answerData.append(addAnswerForFieldName(Constants.payment_paymentStartDate2Param, "", "", mFormObject.getRecurringPaymentSecondStartDate()));
            }
        }

        String answerDataString = answerData.toString();

        // parseAnswerField sets the flag as soon as the shared builder holds any pair, so this
        // empty result only happens when no field produced text or a pair.
        if (!hasAtLeastOneValidAnswer) {
            return "";
        }

        return answerDataString;
    }

    /**
     * Parse answer for a specific field. This is a nasty set of parsing due to the nature of the data. Be sure to
     * pay attention when adjusting this code
     *
     * @param answerData The data builder the answers are appended to
     * @param f          The field object
     */
    private void parseAnswerField(StringBuilder answerData, FieldObject f) throws UnsupportedEncodingException {
        // Single-value types fill freeFormText (the value) and freeFormTextKey (the parameter
        // name) in the switch, and the shared block after the switch writes them out. Types that
        // append their own pairs leave freeFormText empty.
        String freeFormText = "";
        String freeFormTextKey = "";
        boolean isMultiSelect = false;
        boolean hasOtherOption = false;
        String otherOptionValue = "";

        switch (f.getType()) {
            // The text is read only while the input is shown. Only payment fields get an explicit
            // key, and for others the key stays empty, so addAnswerForFieldName falls back to the
            // field id as the name.
            case Text:
            case Memo:
            case Letters:
            case Date:
            case Numbers:
            case Tel:
            case Email:
            case PaymentCalculated:
                //Grab the editable text
                TextInputEditText editText = findEditTextForTagInContainer(f.getTagLookupId(), mContentLayout);
                if (editText.isShown()) {
                    freeFormText = editText.getText().toString();
                    if (f.isPaymentField()) {
                        freeFormTextKey = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId());
                    }
                }
                break;
            // The map links each chosen fund id to its amount. Each entry writes a fund-name,
            // fund-amount and fund-note parameter under the field's list-item key with a 1-based
            // index, so the second entry uses index 2.
            case FundDropdown:
                if (f.getFundDonationsMap() != null) {
                    int index = 0;

                    for (int key : f.getFundDonationsMap().keySet()) {
                        index++;

                        String parentFieldId = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId());
                        answerData.append(addAnswerForFieldName(parentFieldId + String.format(Locale.US, Constants.payment_fundName, index), "", "", Long.toString(key), f));
                        // Amounts are written with two decimals in Locale.US, so 25 becomes
                        // "25.00" regardless of the device locale.
                        answerData.append(addAnswerForFieldName(parentFieldId + String.format(Locale.US, Constants.payment_fundAmount, index), "", "", String.format(Locale.US, "%.2f", f.getFundDonationsMap().get(key)), f));
                        String localFieldIndex = String.format(Locale.US, Constants.payment_fundNote, index);
                        String fundNoteAnswer = "";
                        View fundDropdownView = mContentLayout.findViewWithTag(f.getTagLookupId());
                        TextInputEditText comment = fundDropdownView.findViewById(R.id.commentTextInputEditText);
                        // The note is the comment input's text when that input exists, is shown
                        // and is non-empty, and an empty string otherwise.
                        if (comment != null && comment.isShown() && comment.getText() != null) {
                            if (!KitUtils.isNullOrEmpty(comment.getText().toString())) {
                                fundNoteAnswer = comment.getText().toString();
                            }
                        }
                        answerData.append(addAnswerForFieldName(parentFieldId + localFieldIndex, "", "", fundNoteAnswer, f));
                    }
                }
                break;
            // A signature is written only when the name input is visible and a file URL is
            // present.
            case DigitalSignature:
                View fileUploadView = mContentLayout.findViewWithTag(f.getTagLookupId());
                TextView selectedFontStyleName = fileUploadView.findViewById(R.id.selectedFontStyleName);
                TextView signatureFontChooser = fileUploadView.findViewById(R.id.signatureFontChooser);
                TextView fileUrl = fileUploadView.findViewById(R.id.fileUrl);
                TextInputEditText signatureName = fileUploadView.findViewById(R.id.fullName);

                if (signatureName.isShown() && !KitUtils.isNullOrEmpty(fileUrl.getText().toString())) {
                    //This is the file url
                    String encodedSignatureUrl = fileUrl.getText().toString();
                    // The file name is the text after the last '/', trimmed, so "a/b/sig.png"
                    // gives "sig.png". With no '/', lastIndexOf returns -1 and the whole text is
                    // used.
                    String signatureUrl = encodedSignatureUrl.substring(encodedSignatureUrl.lastIndexOf("/") + 1).trim();

                    String fileNameFormat = String.format(Locale.US, Constants.fileNameFieldNameFormatString, f.getId());
                    answerData.append(addAnswerForFieldName(fileNameFormat, "", "", signatureUrl, f));

                    String fieldNameFormatString = String.format(Locale.US, Constants.fileUrlFieldNameFormatString, f.getId());
                    answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", encodedSignatureUrl, f));

                    //Full name used for signature
                    fieldNameFormatString = String.format(Locale.US, Constants.signatureNameFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(signatureName.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", signatureName.getText().toString(), f));
                    }

                    // The font style is sent only when the font chooser is visible and a name was
                    // entered.
                    if (signatureFontChooser.isShown()) {
                        fieldNameFormatString = String.format(Locale.US, Constants.signatureStyleFieldNameFormatString, f.getId());
                        if (!KitUtils.isNullOrEmpty(signatureName.getText().toString())) {
                            answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", selectedFontStyleName.getText().toString(), f));
                        }
                    }
                }

                break;
            // Reuses the view variables declared in the signature case, since both share the
            // switch's scope. The file name and URL are each sent only while the name view is
            // shown and the value is non-empty.
            case FileUpload:
                fileUploadView = mContentLayout.findViewWithTag(f.getTagLookupId());
                fileUrl = fileUploadView.findViewById(R.id.fileUrl);
                TextView fileName = fileUploadView.findViewById(R.id.filenameText);
                if (fileName.isShown()) {
                    //This is the filename
                    String fieldNameFormatString = String.format(Locale.US, Constants.fileNameFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(fileName.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", fileName.getText().toString(), f));
                    }

                    //This is the file url
                    fieldNameFormatString = String.format(Locale.US, Constants.fileUrlFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(fileUrl.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", fileUrl.getText().toString(), f));
                    }
                }
                break;
            // For checkboxes, freeFormText only gates the output block below, and the actual
            // parameters come from the selected answer indices. When the group's input is missing
            // or hidden, the stored answer is used as the gate.
            case Checkbox:
                //User can select multiple answers
                isMultiSelect = true;

                TextInputEditText checkBoxGroupEditText = findEditTextForTagInContainer(f.getTagLookupId(), mContentLayout);
                if (checkBoxGroupEditText != null && checkBoxGroupEditText.isShown() && checkBoxGroupEditText.getText() != null) {
                    //Grab the answer
                    freeFormText = checkBoxGroupEditText.getText().toString();
                    freeFormTextKey = f.getEncodedName();
                    hasOtherOption = f.isOtherAnswerSelected();
                } else {
                    freeFormText = f.getAnswer();
                    freeFormTextKey = f.getEncodedName();
                    hasOtherOption = f.isOtherAnswerSelected();
                }
                break;
            // A visible input gives the payment list-item key, and otherwise the field's encoded
            // name is used. In both cases the selected indices drive the output below.
            case PaymentListCheckbox:
                isMultiSelect = true;

                editText = findEditTextForTagInContainer(f.getTagLookupId(), mContentLayout);
                if (editText != null && editText.isShown() && editText.getText() != null) {
                    freeFormText = editText.getText().toString();
                    freeFormTextKey = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId());
                    hasOtherOption = f.isOtherAnswerSelected();
                } else {
                    freeFormText = f.getAnswer();
                    freeFormTextKey = f.getEncodedName();
                    hasOtherOption = f.isOtherAnswerSelected();
                }
                break;
            // Single-choice values come from the FieldObject, not the views. The answer name is
            // kept as the label sent with an "other" choice on payment fields.
            case Radio:
            case PaymentListRadio:
            case Dropdown:
            case PaymentList:
                //User can only select one answer
            case PaymentListButton:
            case PaymentListDropdown:
                freeFormText = f.getAnswer();
                otherOptionValue = f.getAnswerName();
                hasOtherOption = f.isOtherAnswerSelected();
                if (f.isPaymentField()) {
                    freeFormTextKey = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId());
                } else {
                    freeFormTextKey = f.getId();
                }
                break;
            // Each repeat of the set is numbered from 1. For field id 12 on repeat 2 this appends
            // "12:2:payment:items:amount=" with Double.toString of the amount, such as "5.0". Each
            // child is then stamped with the repeat number and parsed recursively, which adds its
            // "parent:repeat:" prefix.
            case FieldsetPerson:
            case FieldsetBasic:
                int index = 0;
                while (index < f.getFieldsetFieldObjectAnswers().size()) {

                    index++;

                    //add payment amount for this iteration of the set
                    String repeatingPaymentParamString = f.getId() + ":" + index;

                    //repeating amount
                    answerData.append(addAnswerForFieldName(repeatingPaymentParamString, ":payment:items:amount", "", Double.toString(f.getAmount()), f));

                    for (FieldObject fieldsetIterationFieldObject : f.getFieldsetFieldObjectAnswers().get(index - 1).second) {
                        fieldsetIterationFieldObject.setFieldsetIterationNumber(index);
                        parseAnswerField(answerData, fieldsetIterationFieldObject);
                    }
                }

                break;
            case PaymentUser:
                // Visibility is taken from the edit text, while the value comes from the
                // FieldObject's stored answer.
                editText = findEditTextForTagInContainer(f.getTagLookupId(), mContentLayout);
                if (editText.isShown()) {
                    // The user's answer is parsed and reformatted with the shared amount format
                    // string. A missing answer sends nothing; a non-numeric one counts as 0.
                    if (!KitUtils.isNullOrEmptyOrWhitespace(f.getAnswer())) {
                        freeFormText = mContext.getString(R.string.answer_amount_format_string, getAmountFromAnswer(f.getAnswer()));
                        freeFormTextKey = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId());
                    }
                }
                break;
            // The hidden amount is sent from the FieldObject when the tagged view's amount text is
            // shown.
            case PaymentHidden:
                if (((TextView) mContentLayout.findViewWithTag(f.getTagLookupId()).findViewById(R.id.paymentAmountTextView)).isShown()) {
                    freeFormText = mContext.getString(R.string.answer_amount_format_string, f.getAmount());
                    freeFormTextKey = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId());
                }
                break;
            // First and last name are separate parameters, each sent only when its input is shown
            // and non-empty.
            case PersonName:
                View layout = mContentLayout.findViewWithTag(f.getTagLookupId());
                editText = layout.findViewById(R.id.personNameFirstName);
                if (editText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.firstNameFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(editText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", editText.getText().toString(), f));
                    }
                }

                editText = layout.findViewById(R.id.personNameLastName);
                if (editText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.lastNameFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(editText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", editText.getText().toString(), f));
                    }
                }
                break;
            // Each of the five address inputs, including line two, is sent as its own parameter
            // only when shown and non-empty.
            case Address:
                View addressLayout = mContentLayout.findViewWithTag(f.getTagLookupId());
                TextInputEditText personNameEditText = addressLayout.findViewById(R.id.addressLineOne);
                if (personNameEditText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.addressLine1FieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(personNameEditText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", personNameEditText.getText().toString(), f));
                    }
                }

                personNameEditText = addressLayout.findViewById(R.id.addressLineTwo);
                if (personNameEditText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.addressLine2FieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(personNameEditText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", personNameEditText.getText().toString(), f));
                    }
                }

                personNameEditText = addressLayout.findViewById(R.id.addressCity);
                if (personNameEditText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.addressCityFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(personNameEditText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", personNameEditText.getText().toString(), f));
                    }
                }

                personNameEditText = addressLayout.findViewById(R.id.addressState);
                if (personNameEditText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.addressStateFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(personNameEditText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", personNameEditText.getText().toString(), f));
                    }
                }

                personNameEditText = addressLayout.findViewById(R.id.addressZipCode);
                if (personNameEditText.isShown()) {
                    String fieldNameFormatString = String.format(Locale.US, Constants.addressZipFieldNameFormatString, f.getId());
                    if (!KitUtils.isNullOrEmpty(personNameEditText.getText().toString())) {
                        answerData.append(addAnswerForFieldName(fieldNameFormatString, "", "", personNameEditText.getText().toString(), f));
                    }
                }
                break;
        }

        //For checkbox there are multiple key/values in here and for radio buttons there is only one set of values
        if (!KitUtils.isNullOrEmpty(freeFormText) || f.isOtherAnswerSelected()) {
            //Checkbox is handled in a special manner
            if (isMultiSelect) {
                // Each selected index picks an item name (payment fields) or an option value
                // (others) and writes one parameter whose value is the on-response constant.
                // Indices [0, 2] therefore give two parameters.
                for (int v = 0; v < f.getAnswerIndices().length; v++) {
                    //Grab the answer name from the value array
                    int valueIndex = f.getAnswerIndices()[v];
                    String answerCheckBoxString;
                    if (f.isPaymentField()) {
                        answerCheckBoxString = f.getItems().get(valueIndex).getName();
                    } else {
                        answerCheckBoxString = f.getOptions().get(valueIndex).getItemValue();
                    }

                    //Don't store the other option here
                    if (answerCheckBoxString.equals("Other")) {
                        continue;
                    }

                    //Set the payment field name here
                    String fieldName = "";
                    if (f.isPaymentField()) {
                        fieldName = String.format(Locale.US, Constants.checkboxPaymentNameFormatString, f.getId(), answerCheckBoxString);
                        if (f.isPaymentField()) {
                            // This assignment decides the payment-field name: the list-item key, a
                            // colon, then the item name. Key "K" and item "Shirt" give "K:Shirt".
                            fieldName = String.format(Locale.US, Constants.payment_listItemSelectedFormatString, f.getId()) + ":" + answerCheckBoxString;
                        }
                    } else {
                        fieldName = String.format(Locale.US, Constants.checkboxNameFormatString, f.getId(), answerCheckBoxString);
                    }
                    answerData.append(addAnswerForFieldName(fieldName, "", "", Constants.onResponseParam, f));
                }

                //Add the other option here if needed and create name and value
                if (hasOtherOption) {
                    // A checked "other" option sends a checked flag under the field id and the
                    // typed other text as a separate parameter.
                    answerData.append(addAnswerForFieldName(String.format(Locale.US, Constants.payment_otherCheckboxCheckedFormatString, f.getId()), "", "", Constants.onResponseParam, f));
                    answerData.append(addAnswerForFieldName(String.format(Locale.US, Constants.payment_otherValueFormatString, f.getId()), "", "", f.getOtherAnswer(), f));

                    //Payment fields also send the label of the other option
                    if (f.isPaymentField()) {
                        answerData.append(addAnswerForFieldName(String.format(Locale.US, Constants.payment_otherLabelFormatString, f.getId()), "", "", f.getAnswerName(), f));
                    }
                }
            } else {
                //Special check for fields with the other field option selected
                if (hasOtherOption) {
                    // With "other" chosen, the key itself gets the other-response constant, and
                    // the value text goes under the other-value parameter built from the key.
                    // Payment fields also send the option label.
                    answerData.append(addAnswerForFieldName(freeFormTextKey, "", "", Constants.otherResponseParam, f));
                    if (f.isPaymentField()) {
                        answerData.append(addAnswerForFieldName(String.format(Locale.US, Constants.payment_otherLabelFormatString, freeFormTextKey), "", "", otherOptionValue, f));
                    }
                    answerData.append(addAnswerForFieldName(String.format(Locale.US, Constants.payment_otherValueFormatString, freeFormTextKey), "", "", freeFormText, f));
                } else {
                    // Plain case: one key=value pair. An empty key makes addAnswerForFieldName use
                    // the field id.
                    answerData.append(addAnswerForFieldName(freeFormTextKey, "", "", freeFormText, f));
                }
            }
        }

        String answerDataString = answerData.toString();

        // answerData is the builder shared across all fields, so the flag turns true once this
        // field had non-blank text or any pair has been appended by this or an earlier field.
        if (!KitUtils.isNullOrEmptyOrWhitespace(freeFormText) || !KitUtils.isNullOrEmptyOrWhitespace(answerDataString)) {
            hasAtLeastOneValidAnswer = true;
        }
    }

    /**
     * Without a FieldObject there is no fieldset prefix and no fallback to a field id, so
     * fieldName is written as given.
     */
    private StringBuilder addAnswerForFieldName(String fieldName, String fieldNameAppend, String textKey, String text) throws UnsupportedEncodingException {
        return addAnswerForFieldName(fieldName, fieldNameAppend, textKey, text, null);
    }

    /**
     * Encode a field name and its value for the html post
     *
     * @param fieldName   field name
     * @param text        text to encode
     */
    private StringBuilder addAnswerForFieldName(String fieldName, String paymentFieldName, String alternateFieldName, String text, FieldObject f) throws UnsupportedEncodingException {
        StringBuilder data = new StringBuilder();
        if (text == null) {
            text = "";
        }

        // Fieldset children are prefixed with their parent id and repeat number, which keeps
        // answers from different repeats apart.
        if (f != null && f.isFieldsetChildField()) {
            data.append(f.getFieldSetParentId());
            data.append(":");
            data.append(f.getFieldsetIterationNumber());
            data.append(":");
        }

        if (f != null) {
            // A blank name with a field falls back to the field id, and the suffix is dropped in
            // that case.
            if (KitUtils.isNullOrEmptyOrWhitespace(fieldName)) {
                data.append(f.getId());
            } else {
                data.append(fieldName);
                data.append(paymentFieldName);
            }
        } else {
            data.append(fieldName);
            data.append(paymentFieldName);
        }

        data.append('=');
        data.append(URLEncoder.encode(alternateFieldName == null ? "" : alternateFieldName, "UTF-8"));
        data.append(URLEncoder.encode(text, "UTF-8"));
        data.append('&');

        String dataStr = data.toString();

        return data;
    }

    /**
     * Sends method "ach", then the holder name, address, email, zip, routing number and account
     * number as typed, without trimming. The account type comes from mSelectedAccountType, not an
     * input. The address, email and zip parameter names are shared with card payments.
     */
    private StringBuilder addParamsForACHPayment() throws UnsupportedEncodingException {
        StringBuilder data = new StringBuilder();

        data.append(addAnswerForFieldName(Constants.payment_paymentMethodIdParam, "", "", "ach"));

        TextInputEditText editText = mPaymentContentLayout.findViewById(R.id.accountHolderNameTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_achAccountholderNameParam, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.accountHolderAddressTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_baAddressLine1Param, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.accountHolderEmailAddressTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_baEmailAddressParam, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.accountHolderZipCodeTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_baZipParam, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.routingNumberTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_achRoutingNumberParam, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.accountNumberTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_achAccountNumberParam, "", "", editText.getText().toString()));

        data.append(addAnswerForFieldName(Constants.payment_achAccountTypeParam, "", "", mSelectedAccountType.getmName()));

        return data;
    }

    /**
     * Sends method "cc", then the name, address and email inputs, the CardForm postal code, the
     * card type mapped from mSelectedCardType, and the card number, CVV and expiration month and
     * year read from the CardForm.
     */
    private StringBuilder addParamsForCCPayment() throws UnsupportedEncodingException {
        StringBuilder data = new StringBuilder();

        data.append(addAnswerForFieldName(Constants.payment_paymentMethodIdParam, "", "", "cc"));

        TextInputEditText editText = mPaymentContentLayout.findViewById(R.id.cardholderNameTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_ccCardholderNameParam, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.cardholderAddressTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_baAddressLine1Param, "", "", editText.getText().toString()));

        editText = mPaymentContentLayout.findViewById(R.id.cardholderEmailAddressTextInputEditText);
        data.append(addAnswerForFieldName(Constants.payment_baEmailAddressParam, "", "", editText.getText().toString()));

        CardForm mCardForm = (CardForm) mPaymentContentLayout.findViewById(R.id.card_form);
        data.append(addAnswerForFieldName(Constants.payment_baZipParam, "", "", mCardForm.getPostalCode()));

        data.append(addAnswerForFieldName(Constants.payment_ccCardTypeParam, "", "", KitUtils.AcceptedCardType.fromExternalType(mSelectedCardType).getmName()));
        data.append(addAnswerForFieldName(Constants.payment_ccCardNumberParam, "", "", mCardForm.getCardNumber()));
        data.append(addAnswerForFieldName(Constants.payment_ccCvvParam, "", "", mCardForm.getCvv()));
        data.append(addAnswerForFieldName(Constants.payment_ccExpirationMonthParam, "", "", mCardForm.getExpirationMonth()));
        data.append(addAnswerForFieldName(Constants.payment_ccExpirationYearParam, "", "", mCardForm.getExpirationYear()));

        return data;
    }
}
