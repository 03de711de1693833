package com.norrevex.fmskit.models;

import static com.norrevex.fmskit.utils.Constants.*;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.text.HtmlCompat;

import com.braintreepayments.cardform.utils.CardType;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.utils.CompatUtils;
import com.norrevex.fmskit.utils.FMSKitObjectInterface;
import com.norrevex.fmskit.utils.KitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is for creating the form object.
 * Methods for, payment configuration, form configuration and list of fields.
 */
public class FormObject implements Parcelable, Comparable<FormObject>, FMSKitObjectInterface {

    public static final int REMAINING_REGISTRANTS_NOT_APPLICABLE = -1;

    private String id;
    private String clientId;
    private String createdByUserId;
    private String description;
    private String friendlyName;
    private String imageUrl;
    private String maxSubmissionsMessage;
    private String modifiedByUserId;
    private String name;
    private String recurringPaymentDescription;
    private String recurringPaymentStartDate;
    private String recurringPaymentSecondStartDate;
    private String submitButtonText;
    private String successMessage;
    private String submitRequestId;
    private String token;
    private boolean allowRecurring;
    private boolean hasOccurrenceDate;
    private boolean hasImage;
    private boolean hasAcceptedConvenienceFee;
    private boolean hasSubmissions;
    private boolean hasTimeZoneId;
    private boolean isActive;
    private boolean isDraft;
    private boolean isPublic;
    private boolean isPaymentEnabled;
    private boolean makePaymentRecurring;
    private boolean maxSubmissionsReached;
    private int maxSubmissions;
    private int recurringPaymentInstallments;
    /**
     * Stays -1 until a caller sets a frequency. It is not read from JSON.
     */
    private int recurringPaymentFrequency = -1;
    /**
     * -1 when the form JSON gives no remaining registrants count.
     */
    private int remainingRegistrants = REMAINING_REGISTRANTS_NOT_APPLICABLE;
    private String timeZoneId;
    private Date eventDate;
    private Date submissionEndDate;
    private Date submissionStartDate;
    private ArrayList<String> categories;
    private List<FieldObject> fields;
    private List<SubmissionValueObject> submissionValues;
    private DiscountObject usedDiscountObject;
    private PaymentConfigurationObject paymentConfiguration;
    private FontSettingsObject fontSettings;
    private ThemeSettingsObject themeSettings;

    /**
     * Constructor to instantiate FormObject
     *
     * @param jsonObject {@link JSONObject} to be used to create form object
     * @throws Exception generic exception while creating object
     */
    public FormObject(JSONObject jsonObject) throws Exception {
        try {
            // When the payload carries submission values, the form itself sits under the form key,
            // so jsonObject is swapped for that inner object. All later lookups then read from the
            // inner form, not the outer wrapper.
            if (jsonObject.has(submissionValuesParam)) {
                JSONArray submissionValuesJson = jsonObject.getJSONArray(submissionValuesParam);

                submissionValues = new ArrayList<>();
                for (int i = 0; i < submissionValuesJson.length(); i++) {
                    submissionValues.add(new SubmissionValueObject(submissionValuesJson.getJSONObject(i)));
                }

                jsonObject = jsonObject.getJSONObject(formParam);
            }

            this.id = jsonObject.getString(idParam);
            // Always starts unaccepted; only setHasAcceptedConvenienceFee or parceling changes it.
            this.hasAcceptedConvenienceFee = false;

            if (jsonObject.has(clientIdParam))
                this.clientId = jsonObject.getString(clientIdParam);
            if (jsonObject.has(tokenParam))
                this.token = jsonObject.getString(tokenParam);
            if (jsonObject.has(createdByUserIdParam))
                this.createdByUserId = jsonObject.getString(createdByUserIdParam);

            hasTimeZoneId = jsonObject.has(timeZoneIdParam);

            // When no time zone id is present, the calendar stays in the device default zone. The
            // one calendar is reused for all three dates below, so each setTime overwrites the
            // previous value before getTime reads it back.
            Calendar calendar = Calendar.getInstance(Locale.US);

            if (hasTimeZoneId) {
                timeZoneId = jsonObject.getString(timeZoneIdParam);
                calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
            }

            hasOccurrenceDate = jsonObject.has(eventDateParam);

            if (hasOccurrenceDate) {
                // setTime followed by getTime gives back the same instant, so the calendar's zone
                // does not shift the stored Date. The zone only matters when fields are read from
                // the calendar.
                calendar.setTime(KitUtils.convertStringToDate(jsonObject.getString(eventDateParam), KitUtils.DateFormatType.DATE_TIME_EVENT));
                eventDate = calendar.getTime();
            }
            if (jsonObject.has(submissionEndUtcParam)) {

                calendar.setTime(KitUtils.convertStringToDate(jsonObject.getString(submissionEndUtcParam), KitUtils.DateFormatType.DATE_TIME_EVENT));
                submissionEndDate = calendar.getTime();

            }
            if (jsonObject.has(submissionStartUtcParam)) {
                calendar.setTime(KitUtils.convertStringToDate(jsonObject.getString(submissionStartUtcParam), KitUtils.DateFormatType.DATE_TIME_EVENT));
                submissionStartDate = calendar.getTime();
            }
            if (jsonObject.has(descriptionParam))
                this.description = jsonObject.getString(descriptionParam);
            if (jsonObject.has(friendlyNameParam))
                this.friendlyName = jsonObject.getString(friendlyNameParam);
            if (jsonObject.has(maxSubmissionsMessageParam)) {
                this.maxSubmissionsMessage = jsonObject.getString(maxSubmissionsMessageParam);
                // If HTML conversion fails, the raw string read just above is kept.
                try {
                    this.maxSubmissionsMessage = CompatUtils.fromHtml(this.maxSubmissionsMessage, HtmlCompat.FROM_HTML_MODE_COMPACT).toString();
                } catch (Exception ignored) {
                }
            }
            if (jsonObject.has(modifiedByUserIdParam))
                this.modifiedByUserId = jsonObject.getString(modifiedByUserIdParam);
            if (jsonObject.has(nameParam))
                this.name = jsonObject.getString(nameParam);
            if (jsonObject.has(submitButtonTextParam))
                this.submitButtonText = jsonObject.getString(submitButtonTextParam);
            if (jsonObject.has(successMessageParam)) {
                this.successMessage = jsonObject.getString(successMessageParam);
                // If HTML conversion fails, the raw string read just above is kept.
                try {
                    this.successMessage = CompatUtils.fromHtml(this.successMessage, HtmlCompat.FROM_HTML_MODE_COMPACT).toString();
                } catch (Exception ignored) {
                }
            }
            if (jsonObject.has(allowRecurringParam))
                this.allowRecurring = jsonObject.getBoolean(allowRecurringParam);

            if (jsonObject.has(hasImageParam)) {
                // An image counts only when the flag is true and the URL is not blank. If the flag
                // is present but the URL key is missing, getString throws, and the constructor
                // fails as a whole.
                hasImage = jsonObject.getBoolean(hasImageParam) && !KitUtils.isNullOrEmptyOrWhitespace(jsonObject.getString(imageUrlParam));
                if (hasImage) {
                    imageUrl = jsonObject.getString(imageUrlParam);
                }
            }
            if (jsonObject.has(hasSubmissionsParam))
                this.hasSubmissions = jsonObject.getBoolean(hasSubmissionsParam);

            // Defaults to true when the key is absent. isDraft defaults to false and isPublic to
            // true, so a form with none of these keys is available as long as its dates allow.
            this.isActive = true;
            if (jsonObject.has(isActiveParam))
                this.isActive = jsonObject.getBoolean(isActiveParam);

            this.isDraft = false;
            if (jsonObject.has(isDraftParam))
                this.isDraft = jsonObject.getBoolean(isDraftParam);

            this.isPublic = true;
            if (jsonObject.has(isPublicParam)) {
                this.isPublic = jsonObject.getBoolean(isPublicParam);
            }

            if (jsonObject.has(isPaymentEnabledParam))
                this.isPaymentEnabled = jsonObject.getBoolean(isPaymentEnabledParam);
            if (jsonObject.has(maxSubmissionsReachedParam))
                this.maxSubmissionsReached = jsonObject.getBoolean(maxSubmissionsReachedParam);
            // Stays at REMAINING_REGISTRANTS_NOT_APPLICABLE (-1) when the key is absent.
            if (jsonObject.has("remainingRegistrants"))
                this.remainingRegistrants = jsonObject.getInt("remainingRegistrants");
            if (jsonObject.has(maxSubmissionsParam))
                this.maxSubmissions = jsonObject.getInt(maxSubmissionsParam);

            // Always non-null after JSON parsing, even with no categories key, so hasCategory can
            // iterate it safely.
            categories = new ArrayList<>();
            if (jsonObject.has(categoriesParam)) {
                JSONArray jsonArrayCategories = jsonObject.getJSONArray(categoriesParam);
                for (int i = 0; i < jsonArrayCategories.length(); i++) {
                    categories.add(jsonArrayCategories.getString(i));
                }
            }
            if (jsonObject.has(paymentConfigurationParam)) {
                JSONObject configuration = jsonObject.getJSONObject(paymentConfigurationParam);
                // An empty configuration object leaves paymentConfiguration null.
                // hasPaymentConfiguration, and every check built on it, then report false.
                if (configuration.length() > 0) {
                    this.paymentConfiguration = new PaymentConfigurationObject(configuration);
                }
            }
            if (jsonObject.has(fontSettingsParam)) {
                JSONObject fonts = jsonObject.getJSONObject(fontSettingsParam);
                if (fonts.length() > 0) {
                    this.fontSettings = new FontSettingsObject(fonts);
                }
            }
            if (jsonObject.has(themeSettingsParam)) {
                JSONObject theme = jsonObject.getJSONObject(themeSettingsParam);
                if (theme.length() > 0) {
                    this.themeSettings = new ThemeSettingsObject(jsonObject.getJSONObject(themeSettingsParam));
                }
            }

            fields = new ArrayList<>();
            // The fields array is required; a missing fields key throws, and the whole constructor
            // fails.
            JSONArray fieldsJsonList = jsonObject.getJSONArray(fieldsParam);
            for (int index = 0; index < fieldsJsonList.length(); index++) {
                fields.add(new FieldObject(fieldsJsonList.getJSONObject(index)));
            }
        } catch (Exception e) {
            // Any parse failure, including ones from nested objects, is rethrown as a plain
            // Exception. Only the original message is kept, wrapped as "FormObject: <message>",
            // and the cause is not attached.
            throw new Exception("FormObject: <" + e.getMessage() + ">");
        }
    }

    /**
     * Method to set submission request Id
     *
     * @param submitRequestId {@link String} request Id for the current form submission details
     */
    public void setSubmitRequestId(String submitRequestId) {
        this.submitRequestId = submitRequestId;
    }

    /**
     * Gets the submit request Id
     *
     * @return {@link String} submit request Id for form
     */
    public String getSubmitRequestId() {
        return this.submitRequestId;
    }

    /**
     * Method to get access token
     *
     * @return {@link String} access token for this form
     */
    public String getToken() {
        return this.token;
    }

    /**
     * Method to verify if form has submit request ID
     *
     * @return {@link Boolean} returns if form has a submit request Id
     */
    public boolean hasSubmitRequestId() {
        return !KitUtils.isNullOrEmpty(this.submitRequestId);
    }

    /**
     * Method to set if Convenience Fee is accepted or not
     *
     * @param hasAcceptedConvenienceFee {@link Boolean} user response weather convenience fee is accepted or not
     */
    public void setHasAcceptedConvenienceFee(boolean hasAcceptedConvenienceFee) {
        this.hasAcceptedConvenienceFee = hasAcceptedConvenienceFee;
    }

    /**
     * Method to check if it has a convenience fee
     *
     * @return {@link Boolean} weather the payment configuration has convenience fee enabled or not
     */
    public boolean hasConvenienceFee() {
        return hasPaymentConfiguration() && paymentConfiguration.isEnableConvenienceFee();
    }

    public boolean hasBankConvenienceFee() {
        return hasPaymentConfiguration() && paymentConfiguration.isEnableConvenienceFee();
    }

    /**
     * Method to check if it has a payment configuration
     *
     * @return {@link Boolean} weather form has payment configurations or not
     */
    public boolean hasPaymentConfiguration() {
        return paymentConfiguration != null;
    }

    /**
     * Method to check if a convenience fee exists and has been accepted
     *
     * @return {@link Boolean} weather convenience fee is configured and accepted or not
     */
    public boolean hasAcceptedConvenienceFee() {
        return hasConvenienceFee() && hasAcceptedConvenienceFee;
    }

    /**
     * Method to get submit Param For Convenience Fee
     *
     * @return {@link String} submission param on or off depending on whether user accepted convenience fee or not
     */
    public String getSubmitParamForConvenienceFee() {
        return hasAcceptedConvenienceFee() ? "on" : "off";
    }

    /**
     * Method to check if it has a convenience fee checkbox
     *
     * @return {@link Boolean} weather payment configuration has convenience fee checkbox is available or not
     */
    public boolean hasConvenienceFeeCheckbox() {
        // The checkbox shows only when the fee is enabled and at least one of the card or bank
        // fees is optional. It is hidden only when both are required.
        return hasPaymentConfiguration() && paymentConfiguration.isEnableConvenienceFee() &&
                (!paymentConfiguration.isConvenienceFeeRequired() || !paymentConfiguration.isBankConvenienceFeeRequired());
    }

    /**
     * Method to get Convenience Fee String
     *
     * @return {@link String} representing convenience string as defined in the payment configuration
     */
    public String getConvenienceFeeString(Context context) {

        // Requires a payment configuration; with none, this call throws. The format is chosen by
        // the card fee's type.
        return context.getResources().getString(paymentConfiguration.getConvenienceFeeType() == KitUtils.AmountType.Percentage ? R.string.percentage_format_string : R.string.payment_hidden_format_string, paymentConfiguration.getConvenienceFeeAmount());
    }

    /**
     * Method to get Convenience Fee For Amount
     *
     * @param feeOfAmount {@link Double} amount on which convenience fee needs to be applied
     * @return {@link Double} representing convenience fee amount as defined in the payment configuration
     */
    public double getConvenienceFeeForAmount(double feeOfAmount) {
        // Requires a payment configuration. For a percentage fee of 3 on 50.0, the result is 50.0
        // * 3 / 100 = 1.5; for any other type the fixed amount is returned whatever the input.
        if (paymentConfiguration.getConvenienceFeeType() == KitUtils.AmountType.Percentage) {
            return (feeOfAmount * paymentConfiguration.getConvenienceFeeAmount()) / 100;
        } else
            return paymentConfiguration.getConvenienceFeeAmount();

    }

    /**
     * Method to get Bank Convenience Fee String
     *
     * @return {@link String} representing bank convenience string as defined in the payment configuration
     */
    public String getBankConvenienceFeeString(Context context) {

        // The bank amount is formatted, but the percentage-or-fixed choice comes from the card
        // convenience fee type.
        return context.getResources().getString(paymentConfiguration.getConvenienceFeeType() == KitUtils.AmountType.Percentage ? R.string.percentage_format_string : R.string.payment_hidden_format_string, paymentConfiguration.getBankConvenienceFeeAmount());
    }

    /**
     * Method to get Bank Convenience Fee For Amount
     *
     * @param feeOfAmount {@link Double} amount on which bank convenience fee needs to be applied
     * @return {@link Double} representing bank convenience fee amount as defined in the payment configuration
     */
    public double getBankConvenienceFeeForAmount(double feeOfAmount) {
        // The bank amount is used with the card convenience fee type. For a percentage fee of 2 on
        // 80.0, the result is 1.6.
        if (paymentConfiguration.getConvenienceFeeType() == KitUtils.AmountType.Percentage) {
            return (feeOfAmount * paymentConfiguration.getBankConvenienceFeeAmount()) / 100;
        } else
            return paymentConfiguration.getBankConvenienceFeeAmount();

    }

    /**
     * Method to get Discount Value For Amount
     *
     * @param amount {@link Double} amount on which discount value needs to be applied
     * @return {@link Double} representing discount value as defined in the discount configuration
     */
    public double getDiscountValueForAmount(double amount) {

        // A discount counts only while discounts are enabled in the payment configuration. A
        // discount object that is set but not enabled yields 0.0.
        if (!hasUsedDiscountCode()) return 0.0;

        if (usedDiscountObject.getType() == KitUtils.AmountType.Percentage) {
            // For a percentage discount of 10 on 25.0, the result is 2.5; a fixed discount ignores
            // the amount.
            return (amount * usedDiscountObject.getAmount()) / 100;
        } else {
            return usedDiscountObject.getAmount();
        }
    }

    /**
     * Method to check if it has a Discount value
     *
     * @return {@link Boolean} weather payment configuration has Discount or not
     */
    public boolean hasDiscounts() {
        return hasPaymentConfiguration() && paymentConfiguration.isDiscountEnabled();
    }

    /**
     * Method to check if it has used a Discount Code
     *
     * @return {@link Boolean} weather this form has be used a discount code
     */
    public boolean hasUsedDiscountCode() {
        return hasDiscounts() && usedDiscountObject != null;
    }

    /**
     * Method to set used Discount Object for this form
     *
     * @param usedDiscountObject {@link DiscountObject} used for this submission
     */
    public void setUsedDiscountObject(DiscountObject usedDiscountObject) {
        this.usedDiscountObject = usedDiscountObject;
    }

    /**
     * Method to remove set discount Object;
     */
    public void removeDiscountCode() {
        this.usedDiscountObject = null;
    }

    /**
     * Method to get used Discount Code
     *
     * @return {@link String} code used for this submission
     */
    public String getUsedDiscountCode() {
        // Throws when no discount object is set; check hasUsedDiscountCode first.
        return usedDiscountObject.getCode();
    }

    /**
     * Method to get accepted payment type
     *
     * @return {@link KitUtils.PaymentType} Accepted payment type
     */
    public KitUtils.PaymentType getAcceptedPaymentType() {
        // Throws when the form has no payment configuration.
        return this.paymentConfiguration.getAcceptedPaymentType();
    }

    /**
     * Method to get accepted card types which can be used for payments
     *
     * @return {@link List<CardType>} accepted card types
     */
    public List<CardType> getAcceptedCardTypes() {
        return this.paymentConfiguration.getAcceptedCardTypes();
    }

    /**
     * Method to get list of fields
     *
     * @return {@link List<FieldObject>} list of fields in this form
     */
    public List<FieldObject> getFields() {
        return fields;
    }

    /**
     * Method to get list of submission values
     *
     * @return {@link List<SubmissionValueObject>} list of submission values in this form
     */
    public List<SubmissionValueObject> getSubmissionValues() {
        return submissionValues;
    }

    /**
     * Method to get form Id
     *
     * @return {@link String} containing the form Id
     */
    public String getId() {
        return id;
    }

    /**
     * Method to get form clientId
     *
     * @return {@link String} containing the form clientId value
     */
    public String getClientId() {
        return this.clientId;
    }

    /**
     * Method to get form Description
     *
     * @return {@link String} containing the form Description value
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Method to get form Friendly Name
     *
     * @return {@link String} containing the form Friendly Name value
     */
    public String getFriendlyName() {
        return this.friendlyName;
    }

    /**
     * Method to get form Max Submissions message
     *
     * @return {@link String} containing the form Max Submissions message
     */
    public String getMaxSubmissionsMessage() {
        return this.maxSubmissionsMessage;
    }

    /**
     * Method to get form Name
     *
     * @return {@link String} containing the form Name value
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Method to get form Submit Button Text
     *
     * @return {@link String} containing the form Submit Button Text value
     */
    public String getSubmitButtonText() {
        // A null or empty value falls back to the literal "Submit".
        return KitUtils.isNullOrEmpty(this.submitButtonText) ? "Submit" : this.submitButtonText;
    }

    /**
     * Method to get form Success Message
     *
     * @return {@link String} containing the form Success Message value
     */
    public String getSuccessMessage() {
        return successMessage;
    }

    /**
     * Method to check if form allows recurring payments
     *
     * @return {@link Boolean} containing true or false value
     */
    public boolean isAllowRecurring() {
        // Recurring is reported only when a payment configuration exists, whatever the JSON flag
        // says.
        return hasPaymentConfiguration() && this.allowRecurring;
    }

    /**
     * Method to set form make payment Recurring property
     *
     * @param makePaymentRecurring {@link Boolean} containing e boolean value
     */
    public void setMakePaymentRecurring(boolean makePaymentRecurring) {
        this.makePaymentRecurring = makePaymentRecurring;
    }

    /**
     * Method to check if form payment Recurring property
     *
     * @return {@link Boolean} containing true or false boolean value
     */
    public boolean isMakePaymentRecurring() {
        return this.makePaymentRecurring;
    }

    /**
     * Method to set form Recurring Payment Description
     *
     * @param recurringPaymentDescription {@link String} containing the form Recurring Payment Description value
     */
    public void setRecurringPaymentDescription(String recurringPaymentDescription) {
        this.recurringPaymentDescription = recurringPaymentDescription;
    }

    /**
     * Method to set form Recurring Payment Frequency value
     *
     * @param recurringPaymentFrequency {@link Integer} containing the form Recurring payment Frequency value
     */
    public void setRecurringPaymentFrequency(int recurringPaymentFrequency) {
        this.recurringPaymentFrequency = recurringPaymentFrequency;
    }

    /**
     * Method to set form Recurring payment Installments value
     *
     * @param recurringPaymentInstallments {@link Integer} containing the form Recurring payment Installments value
     */
    public void setRecurringPaymentInstallments(int recurringPaymentInstallments) {
        this.recurringPaymentInstallments = recurringPaymentInstallments;
    }

    /**
     * Method to set form Recurring payment StartDate value
     *
     * @param recurringPaymentStartDate {@link String} containing the form Recurring payment StartDate value
     */
    public void setRecurringPaymentStartDate(String recurringPaymentStartDate) {
        this.recurringPaymentStartDate = recurringPaymentStartDate;
    }

    /**
     * Method to set form Recurring payment Second StartDate value
     *
     * @param recurringPaymentSecondStartDate {@link String} containing the form Recurring payment Second StartDate value
     */
    public void setRecurringPaymentSecondStartDate(String recurringPaymentSecondStartDate) {
        this.recurringPaymentSecondStartDate = recurringPaymentSecondStartDate;
    }

    /**
     * Method to get form Recurring Payment Frequency value
     *
     * @return {@link Integer} containing the form Recurring Payment Frequency value
     */
    public int getRecurringPaymentFrequency() {
        return this.recurringPaymentFrequency;
    }

    /**
     * Method to get form Recurring Payment Installments value
     *
     * @return {@link Integer} containing the form Recurring Payment Installments value
     */
    public int getRecurringPaymentInstallments() {
        return this.recurringPaymentInstallments;
    }

    /**
     * Method to get form Recurring payment Description
     *
     * @return {@link String} containing the form Recurring payment Description value
     */
    public String getRecurringPaymentDescription() {
        return recurringPaymentDescription;
    }

    /**
     * Method to get form Recurring payment StartDate value
     *
     * @return {@link String} containing the form Recurring payment StartDate value
     */
    public String getRecurringPaymentStartDate() {
        return this.recurringPaymentStartDate;
    }

    /**
     * Method to get form Recurring payment Second StartDate value
     *
     * @return {@link String} containing the form Recurring payment Second StartDate value
     */
    public String getRecurringPaymentSecondStartDate() {
        return this.recurringPaymentSecondStartDate;
    }

    /**
     * Method to check if form has image
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isHasImage() {
        return hasImage;
    }

    /**
     * Method to check if form has Submissions
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isHasSubmissions() {
        return hasSubmissions;
    }

    /**
     * Method to check if form is active
     *
     * @return {@link Boolean} containing the true or false value
     */
    private boolean isActive() {
        return isActive;
    }

    /**
     * Method to check if form is a draft
     *
     * @return {@link Boolean} containing the true or false value
     */
    private boolean isDraft() {
        return isDraft;
    }

    /**
     * Method to check if form is a public
     *
     * @return {@link Boolean} containing the true or false value
     */
    private boolean isPublic() {
        return isPublic;
    }

    /**
     * Method to check if form has payment enabled
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isPaymentEnabled() {
        return isPaymentEnabled;
    }

    /**
     * Method to check if form reached the max submissions limit
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isMaxSubmissionsReached() {
        return maxSubmissionsReached;
    }

    /**
     * Method to check if this form has category
     *
     * @param category {@link String} name of category which user wants to check if it is present in this form
     * @return {@link Boolean} containing the true or false value
     */
    public boolean hasCategory(String category) {

        // A null or empty category matches every form, so filtering by "no category" keeps
        // everything.
        if (KitUtils.isNullOrEmpty(category)) return true;

        // Exact, case-sensitive match.
        for (String formCategory : this.categories) {
            if (formCategory.equals(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to get the remaining registrants number
     *
     * @return {@link Integer} containing the number of remaining registrants available
     */
    public int getRemainingRegistrants() {
        return remainingRegistrants;
    }

    /**
     * Method to get the maximum number of submissions allowed
     *
     * @return {@link Integer} containing the max number of submissions allowed
     */
    public int getMaxSubmissions() {
        return maxSubmissions;
    }

    /**
     * Method to get the image url of the event if configured
     *
     * @return {@link String} containing the image url as parameter
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Method to get the event date of the event as a {@link java.util.Date}
     *
     * @return {@link java.util.Date} on which event occurrence date is set
     */
    public Date getEventDate() {
        return eventDate;
    }

    /**
     * Method to check if event has occurrence date
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean hasOccurrenceDate() {
        return hasOccurrenceDate;
    }

    /**
     * Method to get event occurrence date as simple string
     *
     * @return {@link String} containing truncated string representing date
     */
    public String getOccurrenceDateString() {
        // Uses the device's default locale and time zone, not the form's timeZoneId. Example
        // output: "Mar 5".
        return hasOccurrenceDate ? new SimpleDateFormat("MMM d").format(eventDate) : "";
    }

    /**
     * Method to get event occurrence date as a long formatted string
     *
     * @return {@link String} containing formatted date string
     */
    public String getOccurrenceDateLongString() {
        return hasOccurrenceDate ? KitUtils.convertDateToString(eventDate, KitUtils.DateFormatType.DATE_LONG) : "";
    }

    /**
     * Method to check if form is submittable
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isSubmittable() {

        // Both bounds are inclusive. A null start or end date leaves that side open.
        Date currentDate = getTodayInTimeZone();

        // An instant equal to the start or the end date still counts as submittable.
        return (submissionStartDate == null || !currentDate.before(submissionStartDate)) && (submissionEndDate == null || !currentDate.after(submissionEndDate));
    }

    /**
     * Method to check if form is available
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isAvailable() {
        // Needs active, public, not a draft, and within the submission window.
        return isActive() && isPublic() && !isDraft() && isSubmittable();
    }

    /**
     * Method to check if event is before occurrence date
     *
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isBeforeEventDate() {
        Date currentDate = getTodayInTimeZone();
        // A form with no occurrence date always counts as before its event.
        return !hasOccurrenceDate || KitUtils.dateIsBeforeOrSameDayAsDate(currentDate, eventDate);
    }

    /**
     * Returns the current instant. The time zone does not change a Date value, so both branches
     * give the same moment.
     */
    private Date getTodayInTimeZone() {
        Calendar calendar = Calendar.getInstance();
        if (hasTimeZoneId) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        }
        return calendar.getTime();
    }

    /**
     * Method to check if the field's parent fieldset is a person fieldset.
     *
     * @param person FieldObject whose fieldset parent is checked.
     * @return {@link Boolean} containing the true or false value
     */
    public boolean isParentPersonFieldset(FieldObject person) {
        // The result stays true once any field matches. The loop does not stop early, so with
        // duplicate ids the last match makes no difference.
        boolean isParent = false;

        if (person.getFieldSetParentId() != null) {
            for (FieldObject field : this.getFields()) {
                if (field.getId().equals(person.getFieldSetParentId()) && field.getType().equals(KitUtils.FormFieldType.FieldsetPerson)) {
                    isParent = true;
                }
            }
        }

        return isParent;
    }

    /**
     * Method to get the payment configuration of the form.
     *
     * @return {@link PaymentConfigurationObject} containing the payment configuration of the form
     */
    public PaymentConfigurationObject getPaymentConfiguration() {
        return this.paymentConfiguration;
    }

    /**
     * Method to get the font settings of the form.
     *
     * @return {@link FontSettingsObject} containing the form font settings
     */
    public FontSettingsObject getFontSettings() {
        return fontSettings;
    }

    /**
     * Method to get the theme settings of the form.
     *
     * @return {@link ThemeSettingsObject} containing the form theme settings
     */
    public ThemeSettingsObject getThemeSettings() {
        return themeSettings;
    }


    /**
     * Search method to find a specific field searching with field Id
     *
     * @return {@link FieldObject} from the field Id
     */
    public FieldObject getFieldWithId(String fieldId) {

        for (FieldObject field : fields) {
            // The first field whose id matches, ignoring case; only top-level fields are searched.
            // Returns null when none matches.
            if (field.getId().equalsIgnoreCase(fieldId)) return field;
        }
        return null;

    }

    /**
     * Search method to find a specific field. If field has a set of fields, those will be searched through as well.
     *
     * @return {@link FieldObject} from the field Unique Id
     */
    public FieldObject getFieldWithFieldsetUniqueId(String fieldUniqueId) {

        // Each top-level field is checked before its fieldset answers, so a top-level match wins
        // over a nested one with the same id. Matching ignores case, and null is returned when
        // nothing matches.
        for (FieldObject field : fields) {
            if (field.getTagLookupId().equalsIgnoreCase(fieldUniqueId)) return field;

            if (field.getFieldsetFieldObjectAnswers() != null) {
                for (int i = 0; i < field.getFieldsetFieldObjectAnswers().size(); i++) {
                    for (FieldObject subField : field.getFieldsetFieldObjectAnswers().get(i).second) {
                        if (subField.getTagLookupId().equalsIgnoreCase(fieldUniqueId)) return subField;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches the fields and their fieldset answers for a field with the given unique Id.
     *
     * @return {@link FieldObject} from the field Unique Id
     */
    public FieldObject getDependentFieldWithFieldsetUniqueId(String formUniqueId) {

        // The same search as getFieldWithFieldsetUniqueId, in the same order, returning the first
        // match ignoring case.
        for (FieldObject field : fields) {
            if (field.getTagLookupId().equalsIgnoreCase(formUniqueId))
                return field;

            if (field.getFieldsetFieldObjectAnswers() != null) {
                for (int i = 0; i < field.getFieldsetFieldObjectAnswers().size(); i++) {
                    for (FieldObject subField : field.getFieldsetFieldObjectAnswers().get(i).second) {
                        if (subField.getTagLookupId().equalsIgnoreCase(formUniqueId))
                            return subField;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Ids compare ignoring case. hashCode is not overridden.

        FormObject that = (FormObject) o;

        return id.equalsIgnoreCase(that.id);
    }

    @Override
    public int compareTo(FormObject o) {
        // Ordering falls through three levels: event dates when both have one, else submission end
        // dates when both have one, else names. A form with no name throws here.
        if (hasOccurrenceDate && o.hasOccurrenceDate) {
            return eventDate.compareTo(o.getEventDate());
        } else if (submissionEndDate != null && o.submissionEndDate != null) {
            return submissionEndDate.compareTo(o.submissionEndDate);
        }
        return name.compareTo(o.getName());
    }

    @Override
    public String toString() {
        // Appends Object.toString, which includes the identity hash.
        return "FormObject{" +
                " id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                "} " + super.toString();
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: strings, then booleans
     * as bytes, then ints, time zone, dates, lists and nested parcelables. Adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    protected FormObject(Parcel in) {
        id = in.readString();
        clientId = in.readString();
        createdByUserId = in.readString();
        description = in.readString();
        friendlyName = in.readString();
        imageUrl = in.readString();
        maxSubmissionsMessage = in.readString();
        modifiedByUserId = in.readString();
        name = in.readString();
        recurringPaymentDescription = in.readString();
        recurringPaymentStartDate = in.readString();
        recurringPaymentSecondStartDate = in.readString();
        submitButtonText = in.readString();
        successMessage = in.readString();
        submitRequestId = in.readString();
        token = in.readString();
        allowRecurring = in.readByte() != 0;
        hasOccurrenceDate = in.readByte() != 0;
        hasImage = in.readByte() != 0;
        hasAcceptedConvenienceFee = in.readByte() != 0;
        hasSubmissions = in.readByte() != 0;
        hasTimeZoneId = in.readByte() != 0;
        isActive = in.readByte() != 0;
        isDraft = in.readByte() != 0;
        isPublic = in.readByte() != 0;
        isPaymentEnabled = in.readByte() != 0;
        makePaymentRecurring = in.readByte() != 0;
        maxSubmissionsReached = in.readByte() != 0;
        remainingRegistrants = in.readInt();
        maxSubmissions = in.readInt();
        recurringPaymentInstallments = in.readInt();
        recurringPaymentFrequency = in.readInt();
        timeZoneId = in.readString();
        // Each date is stored as epoch millis, with -1 meaning null; a real date exactly one
        // millisecond before the epoch would therefore come back as null.
        long tmpEventDate = in.readLong();
        eventDate = tmpEventDate == -1 ? null : new Date(tmpEventDate);
        long tmpSubmissionEndDate = in.readLong();
        submissionEndDate = tmpSubmissionEndDate == -1 ? null : new Date(tmpSubmissionEndDate);
        long tmpSubmissionStartDate = in.readLong();
        submissionStartDate = tmpSubmissionStartDate == -1 ? null : new Date(tmpSubmissionStartDate);
        categories = in.createStringArrayList();
        usedDiscountObject = in.readParcelable(DiscountObject.class.getClassLoader());
        paymentConfiguration = in.readParcelable(PaymentConfigurationObject.class.getClassLoader());
        fontSettings = in.readParcelable(FontSettingsObject.class.getClassLoader());
        themeSettings = in.readParcelable(ThemeSettingsObject.class.getClassLoader());
        fields = in.createTypedArrayList(FieldObject.CREATOR);
        submissionValues = in.createTypedArrayList(SubmissionValueObject.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor field for field. A change to one
     * method without the other corrupts every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(clientId);
        dest.writeString(createdByUserId);
        dest.writeString(description);
        dest.writeString(friendlyName);
        dest.writeString(imageUrl);
        dest.writeString(maxSubmissionsMessage);
        dest.writeString(modifiedByUserId);
        dest.writeString(name);
        dest.writeString(recurringPaymentDescription);
        dest.writeString(recurringPaymentStartDate);
        dest.writeString(recurringPaymentSecondStartDate);
        dest.writeString(submitButtonText);
        dest.writeString(successMessage);
        dest.writeString(submitRequestId);
        dest.writeString(token);
        dest.writeByte(allowRecurring ? (byte) 1 : (byte) 0);
        dest.writeByte(hasOccurrenceDate ? (byte) 1 : (byte) 0);
        dest.writeByte(hasImage ? (byte) 1 : (byte) 0);
        dest.writeByte(hasAcceptedConvenienceFee ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSubmissions ? (byte) 1 : (byte) 0);
        dest.writeByte(hasTimeZoneId ? (byte) 1 : (byte) 0);
        dest.writeByte(isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(isDraft ? (byte) 1 : (byte) 0);
        dest.writeByte(isPublic ? (byte) 1 : (byte) 0);
        dest.writeByte(isPaymentEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(makePaymentRecurring ? (byte) 1 : (byte) 0);
        dest.writeByte(maxSubmissionsReached ? (byte) 1 : (byte) 0);
        dest.writeInt(remainingRegistrants);
        dest.writeInt(maxSubmissions);
        dest.writeInt(recurringPaymentInstallments);
        dest.writeInt(recurringPaymentFrequency);
        dest.writeString(timeZoneId);
        dest.writeLong(eventDate != null ? eventDate.getTime() : -1);
        dest.writeLong(submissionEndDate != null ? submissionEndDate.getTime() : -1);
        dest.writeLong(submissionStartDate != null ? submissionStartDate.getTime() : -1);
        dest.writeStringList(categories);
        dest.writeParcelable(usedDiscountObject, flags);
        dest.writeParcelable(paymentConfiguration, flags);
        dest.writeParcelable(fontSettings, flags);
        dest.writeParcelable(themeSettings, flags);
        dest.writeTypedList(fields);
        dest.writeTypedList(submissionValues);

    }

    public static final Parcelable.Creator<FormObject> CREATOR = new Parcelable.Creator<FormObject>() {
        @Override
        public FormObject createFromParcel(Parcel in) {
            return new FormObject(in);
        }

        @Override
        public FormObject[] newArray(int size) {
            return new FormObject[size];
        }
    };
}
