/*
 * Holds the shared string keys, String.format patterns, validation messages and bundle argument
 * names as static fields on one class with no methods. Plain keys are lookup names. Each
 * *FieldNameFormatString pattern builds a field name from one prefix, and its matching *TextKey or
 * *Key suffix equals what that pattern appends. The arg* keys carry a package prefix. Fields
 * without final can be reassigned at run time, and every later reader then sees the new value;
 * final fields are fixed.
 */
package com.norrevex.fmskit.utils;

/**
 * Has only static members, so callers read fields through the class itself; nothing stops code
 * from creating an instance with the implicit public constructor.
 */
public class Constants {
    /**
     * Not final, unlike submissionObject below, so an assignment anywhere changes the key every
     * later lookup uses.
     */
    public static String amountParam = "amount";
    /**
     * The value is capitalised, and String equality is case-sensitive, so this key never matches
     * submissionParam or any lower-case "submissionObject".
     */
    public static final String submissionObject = "SubmissionObject";

    /* String Formatter string for the "Add Another Person" text. */
    public static final String FIELDSET_ADD_ANOTHER = "Add Another ";

    /**
     * An int sentinel of -1. Code comparing fund ids has to test for this value explicitly,
     * because an int field cannot be null.
     */
    public static final int FUND_ID_DEFAULT_NULL = -1;

    public static String SccrmSessionIdTokenParam = "SccrmSessionId";
    public static String formParam = "form";

    // error parameters
    public static String successParam = "success";
    /**
     * The result keys come in pairs whose second key is the first plus "Message": success with
     * successMessage, error with errorMessage, result with resultMessage. Each pair has to be
     * edited together to keep that shape.
     */
    public static String successMessageParam = "successMessage";
    public static String errorParam = "error";
    public static String resultParam = "result";
    public static String errorMessageParam = "errorMessage";
    public static String resultMessageParam = "resultMessage";

    // form parameters
    public static String formIdParam = "formId";
    public static String formColorParam = "formColor";

    public static String firstNameParam = "firstName";
    public static String lastNameParam = "lastName";

    public static String submissionIdParam = "submissionId";
    public static String submissionParam = "submission";

    public static String idParam = "id";

    /**
     * Colon-joined keys under "user:". They are separate from the unprefixed personIdParam and
     * sessionTokenParam below, so an entry stored under one form is not found under the other.
     */
    public static String userPersonIdParam = "user:personId";
    public static String userSessionTokenParam = "user:sessionToken";

    // login parameters
    public static String usernameParam = "username";
    public static String passwordParam = "password";
    /**
     * churchIdParam holds "churchId" and churchidParam further down holds "churchid". Because
     * comparison is case-sensitive, these are two different keys.
     */
    public static String churchIdParam = "churchId";
    /**
     * Together with the two keys below, this gives three spellings of the client id key:
     * "clientID", "ClientId" and "clientId". Each is distinct under case-sensitive matching, so
     * the right one must be picked for each lookup.
     */
    public static String clientIDParam = "clientID";
    public static String personIdParam = "personId";
    public static String sessionTokenParam = "sessionToken";
    public static String clientIdParamWithCapitalC = "ClientId";
    public static String clientIdParam = "clientId";


    // email parameters
    public static String emailParam = "email";
    /**
     * addressParam is the bare word. The patterns after it build colon-separated names in which
     * "address" is only a middle segment.
     */
    public static String addressParam = "address";
    /**
     * Takes one %s. For example, String.format(addressZipFieldNameFormatString, "home") gives
     * "home:address:zip", which is "home" plus addressZipTextKey, so endsWith on the key matches
     * names built here. A null argument yields "null:address:zip" rather than an exception.
     */
    public static String addressZipFieldNameFormatString= "%s:address:zip";
    /**
     * Each *TextKey equals the pattern above it with the leading %s removed. If one of the two
     * changes alone, suffix tests stop matching the built names.
     */
    public static final String addressZipTextKey= ":address:zip";
    public static String addressStateFieldNameFormatString= "%s:address:state";
    public static final String addressStateTextKey= ":address:state";
    public static String addressCityFieldNameFormatString= "%s:address:city";
    public static final String addressCityTextKey= ":address:city";
    public static String addressLine1FieldNameFormatString= "%s:address:addressLine1";
    public static final String addressLine1TextKey= ":address:addressLine1";
    public static String addressLine2FieldNameFormatString= "%s:address:addressLine2";
    public static final String addressLine2TextKey= ":address:addressLine2";
    /**
     * The name patterns use a "person-name" segment where the address patterns use "address". For
     * example, "p1" gives "p1:person-name:firstName" and "p1:person-name:lastName".
     */
    public static String firstNameFieldNameFormatString= "%s:person-name:firstName";
    public static final String firstNameTextKey= ":person-name:firstName";
    public static String lastNameFieldNameFormatString= "%s:person-name:lastName";
    public static final String lastNameTextKey= ":person-name:lastName";
    /**
     * Needs two arguments. String.format(checkboxNameFormatString, "colors", "Red") gives
     * "colors_Red", and passing only one throws MissingFormatArgumentException.
     */
    public static String checkboxNameFormatString= "%s_%s";
    /**
     * These two patterns append the same text as fileNameKey and fileUrlKey. For example, "doc"
     * gives "doc:fileName" and "doc:fileUrl".
     */
    public static String fileNameFieldNameFormatString= "%s:fileName";
    public static String fileUrlFieldNameFormatString= "%s:fileUrl";
    public static String imageUrlParam = "imageUrl";

    public static final String additionalComments = "additionalComments";
    /**
     * Same text as payment_acceptedConvenienceFeeParam below. This one is final and that one is
     * not, so reassigning the other makes the two differ.
     */
    public static final String acceptedConvenienceFeeKey = "payment:acceptedConvenienceFee";
    /**
     * The bare word "Other", with no underscore. The *TextKey constants that follow start with "_"
     * and are suffixes for building keys, not selected values.
     */
    public static final String otherRadioButtonSelectedValue = "Other";
    /**
     * Four constants hold the identical "_Other" value: the radio, checkbox and dropdown keys
     * here, and otherPayment_listItemSelectedKey. payment_otherValueFormatString appends the same
     * suffix, so a key built with any of them looks the same whatever the field type.
     */
    public static final String otherRadioButtonTextKey = "_Other";
    public static final String otherCheckboxTextKey = "_Other";
    public static final String otherDropdownTextKey = "_Other";
    /**
     * "_OtherText" and "_Othercb" both begin with "_Other". A contains test for "_Other" therefore
     * also matches keys built with these longer suffixes, while an endsWith test does not.
     */
    public static final String otherPayment_listItemSelectedTextKey = "_OtherText";
    /**
     * The fixed start of every key that payment_listItemSelectedFormatString produces, so
     * startsWith on this value picks out all built item keys.
     */
    public static final String payment_listItemSelectedKey = "payment:items:";
    public static final String otherPayment_listItemSelectedKey = "_Other";
    /**
     * Same text as payment_totalAmountParam, which is not final.
     */
    public static final String totalAmountKey = "payment:totalAmount";
    /**
     * Match the suffixes produced by fileNameFieldNameFormatString and
     * fileUrlFieldNameFormatString. For example, "doc" + fileNameKey equals String.format of that
     * pattern with "doc".
     */
    public static final String fileNameKey = ":fileName";
    public static final String fileUrlKey = ":fileUrl";
    public static final String otherCheckboxKey = "_Othercb";
    public static final String countAsRegistrantsParam = "countAsRegistrants";
    public static final String remainingRegistrantsParam = "remainingRegistrants";
    public static final String commentsLabel = "commentsLabel";
    public static final String GENESIS_TOKEN = "GenesisToken";
    public static final String GENESIS = "Genesis";
    /**
     * The %1$d patterns require an integer type as the first argument.
     * String.format(error_validation_minimum_FormatString, 3) gives "Please enter at least 3
     * characters", while passing a String or double throws IllegalFormatConversionException.
     */
    public static final String error_validation_maximum_FormatString = "Please a max of %1$d characters";
    public static final String error_validation_minimum_FormatString = "Please enter at least %1$d characters";
    public static final String error_validation_amount = "Not a valid amount";
    public static final String error_validation_email = "Please enter a valid email address";
    /**
     * Plain texts with no placeholders. The day and month limits they mention are written into the
     * words and are not derived from any value in this class.
     */
    public static final String error_validation_compare_dates_first = "Please enter a date today or later and less than 1 month before second start date";
    public static final String error_validation_compare_dates_second = "Please enter a date tomorrow or later and between 1 day after and less than 1 month after start date";
    public static final String error_validation_NaN = "Not a valid number";
    public static final String error_validation_date = "Not a valid Date";
    public static final String error_validation_required = "This field is required";
    /**
     * For example, 5 gives "Max is 5". The same integer-only rule applies to
     * error_validation_items_available and error_validation_greater_than below.
     */
    public static final String error_validation_maximum_allowed = "Max is %1$d";
    public static final String error_validation_items_available = "There are only %1$d items available";
    public static final String error_validation_amount_minimum_two = "Must be empty or greater than 1";
    public static final String error_validation_child_fund_required = "Please select a child fund";
    public static final String error_validation_unselected_payment_method = "Please make sure that you have selected a payment method";
    public static final String error_validation_phone = "Please enter a valid phone number";
    public static final String error_validation_greater_than = "A value greater than %1$d is required";
    public static final String FILE_UPLOAD_OPTIONS_PARAM = "fileUploadOptions";
    public static final String FILE_UPLOAD_OPTIONS_HAS_TEMPLATE_PARAM = "hasTemplate";
    public static final String FILE_UPLOAD_OPTIONS_TEMPLATE_TEXT_PARAM = "templateText";
    public static final String FILE_UPLOAD_OPTIONS_TEMPLATE_FILE_URL_PARAM = "templateFileUrl";
    public static final String FILE_UPLOAD_OPTIONS_TEMPLATE_FILE_NAME_PARAM = "templateFileName";
    public static String optionsParam = "options";
    public static String convenienceFeeTypeParam = "convenienceFeeType";
    public static String bankConvenienceFeeAmountParam = "bankConvenienceFeeAmount";
    public static String convenienceFeeAmountParam = "convenienceFeeAmount";
    public static String enableConvenienceFeeParam = "enableConvenienceFee";
    public static String convenienceFeeRequiredParam = "convenienceFeeRequired";
    public static String bankConvenienceFeeRequiredParam = "bankConvenienceFeeRequired";
    public static String itemsQuantityParam = "itemsQuantity";
    /**
     * quantityParam is lower-case "quantity", while itemsQuantityParam and maxQuantityParam
     * contain "Quantity" with a capital Q. A case-sensitive contains test for "quantity" therefore
     * matches only quantityParam.
     */
    public static String quantityParam = "quantity";
    public static String itemValueParam = "itemValue";
    public static String itemDescriptionParam = "itemDescription";
    public static String itemsUsedParam = "itemsUsed";
    public static String maxQuantityParam = "maxQuantity";
    public static String paymentAmountParam = "paymentAmount";
    public static String totalAmountParam = "totalAmount";
    public static String eventDateParam = "eventDate";
    /**
     * Card type names are lower camel case, for example "americanExpress". A plain equals against
     * them fails on any other casing unless equalsIgnoreCase is used.
     */
    public static String mastercardCard = "mastercard";
    public static String visaCard = "visa";
    public static String americanExpressCard = "americanExpress";
    public static String discoverCard = "discover";
    public static String timedAmountsParam = "timedAmounts";
    public static String createdAtParam = "createdAt";
    public static String givingUserIdParam = "givingUserId";
    public static String friendlyNameParam = "friendlyName";
    public static String zipCodeParam = "zipCode";
    public static String taxDeductibleParam = "taxDeductible";
    /**
     * The lower-case key "other", distinct from the capitalised value
     * otherRadioButtonSelectedValue and from the "_Other" suffixes.
     */
    public static String otherResponseParam = "other";
    public static String showOtherOptionParam = "showOtherOption";
    public static String branded = "branded";
    public static String matchingValueParam = "matchingValue";
    public static String tokenParam = "token";
    /**
     * "fundid" is all lower case, so it does not equal a "fundId" key, and it shares no exact text
     * with fundParam or parentFundId.
     */
    public static String fundidParam = "fundid";
    public static String isTemplateParam = "isTemplate";
    public static String isContactForm = "isContactForm";
    public static String requiredParam = "required";
    public static String fieldIdParam = "fieldId";
    public static String fieldsParam = "fields";
    /**
     * Lower-case twin of churchIdParam. The two are separate keys.
     */
    public static String churchidParam = "churchid";
    public static String codeParam = "code";
    public static String acceptedCardTypesParam = "acceptedCardTypes";
    public static String duplicateText = "duplicateText";
    public static String billToParam = "billTo";
    public static String billingAddressParam = "billingAddress";
    public static String acceptedConvenienceFeeParam = "acceptedConvenienceFee";
    public static String billingZipParam = "billingZip";
    public static String acceptedPaymentTypeParam = "acceptedPaymentType";
    public static String acceptsAchParam = "acceptsAch";
    public static String acceptsCreditCardsParam = "acceptsCreditCards";
    public static String acceptsPayLater = "acceptsPayLater";
    public static String conditionsParam = "conditions";
    public static String minLengthParam = "minLength";
    public static String maxLengthParam = "maxLength";
    public static String matchAllConditionsParam = "matchAllConditions";
    public static String subConditionsParam = "subConditions";
    public static String isConditionalParam = "isConditional";
    public static String discountsParam = "discounts";
    public static String keyParam = "key";
    public static String startDateParam = "startDate";
    public static String endDateParam = "endDate";
    public static String paymentConfigurationParam = "paymentConfiguration";
    public static String dependentFieldIdParam = "dependentFieldId";
    public static String isPaymentFieldParam = "isPaymentField";
    public static String totalDueColorParam = "totalDueColor";
    public static String totalDueBackgroundColorParam = "totalDueBackgroundColor";
    /**
     * Holds "value", the same string as valueMapName below, so both name the same entry in any one
     * map.
     */
    public static String valueParam = "value";
    public static String typeParam = "type";
    public static final String frequenciesParam = "frequencies";
    public static String paymentResponseJsonParam = "paymentResponseJson";
    public static String placeholderParam = "placeholder";
    public static String fundParam = "fund";
    public static String fundDropdownOptionsParam = "fundDropdownOptions";
    public static String allowMultipleParam = "allowMultiple";
    public static String allowRecurringParam = "allowRecurring";
    public static String itemsParam = "items";
    public static String dataParam = "data";
    public static String readOnlyParam = "readOnly";
    /**
     * Both signature patterns take one %s. For example, "s1" gives "s1:signature:fullName" and
     * "s1:signature:style".
     */
    public static String signatureNameFieldNameFormatString= "%s:signature:fullName";
    public static String signatureStyleFieldNameFormatString= "%s:signature:style";
    public static String themeSettingsParam = "themeSettings";
    /**
     * Joins its two arguments with a colon instead of the underscore in checkboxNameFormatString.
     * For example, ("fund", "A") gives "fund:A".
     */
    public static String checkboxPaymentNameFormatString= "%s:%s";
    /**
     * payment_fundName, payment_fundAmount and payment_fundNote use %d and need an integer, so 2
     * gives ":Fund 2". payment_fundNameSubmission uses %s and accepts any value, including the
     * text "2".
     */
    public static String payment_fundName= ":Fund %d";
    public static String payment_fundNameSubmission= ":Fund %s";
    public static String payment_fundAmount= ":Amount %d";
    public static String payment_fundNote= ":Note %d";
    /**
     * Expands to payment_listItemSelectedKey plus its argument. For example, "abc" gives
     * "payment:items:abc".
     */
    public static String payment_listItemSelectedFormatString= "payment:items:%s";
    public static String payment_totalAmountParam = "payment:totalAmount";
    public static String payment_number = "number:";
    /**
     * The three payment_other* patterns append "_Othercb", "_Other" and "_OtherText", the same
     * text as otherCheckboxKey, payment_otherValueFormatString's suffix and
     * otherPayment_listItemSelectedTextKey. For example, "size" gives "size_Othercb", "size_Other"
     * and "size_OtherText".
     */
    public static String payment_otherCheckboxCheckedFormatString= "%s_Othercb";
    public static String payment_otherValueFormatString= "%s_Other";
    public static String payment_otherLabelFormatString= "%s_OtherText";
    /**
     * Of the keys in this class, only the card and bank account entries start with "payment:sec:",
     * while the other payment keys sit directly under "payment:". A startsWith test on
     * "payment:sec:" selects exactly this group.
     */
    public static String payment_paymentMethodIdParam = "payment:sec:paymentMethodId";
    public static String payment_paymentFrequencyParam = "payment:frequency";
    public static String payment_paymentStartDateParam = "payment:startDate";
    /**
     * Differs from payment_paymentStartDateParam only by the trailing 2. A startsWith test for the
     * shorter key therefore matches this one too; only an exact match keeps them apart.
     */
    public static String payment_paymentStartDate2Param = "payment:startDate2";
    public static String payment_paymentDescriptionParam = "payment:description";
    public static String payment_paymentInstallmentsParam = "payment:installments";
    public static String payment_baAddressLine1Param = "payment:baAddressLine1";
    public static String payment_baZipParam = "payment:baZip";
    public static String payment_baEmailAddressParam = "payment:baEmailAddress";
    public static String payment_discountCodeParam = "payment:discountCode";
    public static String payment_acceptedConvenienceFeeParam = "payment:acceptedConvenienceFee";
    public static String payment_ccCardholderNameParam = "payment:sec:ccCardholderName";
    public static String payment_ccCardNumberParam = "payment:sec:ccCardNumber";
    public static String payment_ccExpirationMonthParam = "payment:sec:ccExpirationMonth";
    public static String payment_ccExpirationYearParam = "payment:sec:ccExpirationYear";
    public static String payment_ccCvvParam = "payment:sec:ccCvv";
    public static String payment_ccCardTypeParam = "payment:sec:ccCardType";
    public static String payment_achAccountTypeParam = "payment:sec:achAccountType";
    public static String payment_achAccountholderNameParam = "payment:sec:achAccountholderName";
    public static String payment_achRoutingNumberParam = "payment:sec:achRoutingNumber";
    public static String payment_achAccountNumberParam = "payment:sec:achAccountNumber";

    /**
     * Starts with a colon, like the *TextKey suffixes. For example, "f1" + PAYMENT_FIELDSET_AMOUNT
     * gives "f1:payment:items:amount".
     */
    public static final String PAYMENT_FIELDSET_AMOUNT = ":payment:items:amount";

    /**
     * The three *MapName keys differ from one another, but valueMapName repeats valueParam's
     * string. Entries stored under either name land on the same key.
     */
    public static String multiplierMapName = "multiplier";
    public static String valueMapName = "value";
    public static String amountFromUserMapName = "amountFromUser";

    // form customizing parameters
    public static String inputsColorParam = "inputsColor";
    public static String inputsFaceParam = "inputsFace";
    public static String categoriesParam = "categories";
    public static String backgroundImageParam = "backgroundImage";
    public static String backgroundRepeatParam = "backgroundRepeat";
    public static String dividerBackgroundColorParam = "dividerBackgroundColor";
    public static String fontSettingsParam = "fontSettings";
    public static String formDescriptionColorParam = "formDescriptionColor";
    public static String formDescriptionFaceParam = "formDescriptionFace";
    public static String helpTextParam = "helpText";
    public static String helpTextColorParam = "helpTextColor";
    public static String helpTextFaceParam = "helpTextFace";
    public static String formTitleSizeParam = "formTitleSize";
    public static String formTitleFaceParam = "formTitleFace";
    public static String formTitleColorColorParam = "formTitleColor";
    public static String helpTextSizeParam = "helpTextColorSize";
    public static String fieldHeadersSizeParam = "fieldHeadersSize";
    public static String fieldHeadersFaceParam = "fieldHeadersFace";
    public static String fieldHeadersColorParam = "fieldHeadersColor";
    public static String fieldHeadersBackgroundColorParam = "fieldHeadersBackgroundColor";
    public static String fieldLabelsSizeParam = "fieldLabelsSize";
    public static String fieldLabelsFaceParam = "fieldLabelsFace";
    public static String fieldLabelsColorParam = "fieldLabelsColor";
    public static String inputsSizeParam = "inputsSize";
    public static String inputsBackgroundColorParam = "inputsBackgroundColor";
    public static String backgroundColorParam = "backgroundColor";
    public static String inputsBorderColorParam = "inputsBorderColor";
    public static String buttonsBackgroundColorParam = "buttonsBackgroundColor";
    public static String submitButtonTextParam = "submitButtonText";
    public static String otherAmountTaxDeductibleParam = "otherAmountTaxDeductible";
    public static String featuredDataParam = "featuredDataParam";

    public static String paymentSummaryFaceParam = "paymentSummaryFace";
    public static String paymentSummarySizeParam = "paymentSummarySize";
    public static String paymentSummaryColorParam = "paymentSummaryColor";
    public static String paymentDetailsFieldHeaderColorParam = "paymentDetailsFieldHeaderColor";
    public static String paymentDetailsFieldLabelsColorParam = "paymentDetailsFieldLabelsColor";
    public static String paymentDetailsBackgroundColorParam = "paymentDetailsBackgroundColor";

    public static String paymentDisplayParam = "paymentDisplay";
    public static String submissionStartUtcParam = "submissionStartUtc";
    public static String submissionEndUtcParam = "submissionEndUtc";
    public static String isActiveParam = "isActive";
    public static String paymentDisplayResultsParam = "paymentDisplayResults";
    public static String paymentsParam = "payments";
    /**
     * The stored text is "values", which shares nothing with the field's name. A search for the
     * key text has to look for "values".
     */
    public static String submissionDisplayResultsParam = "values";
    public static String submissionValuesParam = "submissionValues";

    public static String templateNameParam = "templateName";
    public static String redirectUrlParam = "redirectUrl";
    public static String totalAllowed = "totalAllowed";

    public static String nameParam = "name";
    /**
     * "maxSubmissions" is a prefix of both "maxSubmissionsReached" and "maxSubmissionsMessage".
     * Only exact matching keeps the three apart.
     */
    public static String maxSubmissionsReachedParam = "maxSubmissionsReached";
    public static String maxSubmissionsParam = "maxSubmissions";
    public static String maxSubmissionsMessageParam = "maxSubmissionsMessage";
    public static String isDonationParam = "isDonation";
    public static String descriptionParam = "description";
    public static String orderIdParam = "orderId";
    public static String paymentMethodsParam = "paymentMethods";
    public static String isPublicParam = "isPublic";
    public static String activeParam = "active";
    public static String createdByUserIdParam = "createdByUserId";
    public static String modifiedByUserIdParam = "modifiedByUserId";
    public static String isDraftParam = "isDraft";
    public static String timeZoneIdParam = "timeZoneId";

    public static String buttonsColorParam = "buttonsColor";
    public static String buttonsFaceParam = "buttonsFace";
    public static String buttonsSizeParam = "buttonsSize";

    public static String contentParam = "content";
    public static String isPaymentEnabledParam = "isPaymentEnabled";

    public static String isReadParam = "isRead";
    public static String onResponseParam = "on";
    public static String fromCalendar= "fromCalendar";
    public static String fromListView= "fromListView";

    public static String visibleParam = "visible";
    public static String hasImageParam = "hasImage";
    public static String hasSubmissionsParam = "hasSubmissions";
    public static String comparisonTypeParam = "comparisonType";
    public static String isPaymentSuccessfulParam = "isPaymentSuccessful";
    public static String isDiscountEnabledParam = "isDiscountEnabled";
    public static String subPropertyNameParam = "subPropertyName";
    public static String parentFundId= "parentFundId";
    public static String rank= "rank";


    /**
     * Bundle arguments used throughout the app
     */
    public static String argUserId = "com.norrevex.fmskit.argUserId";
    /**
     * Every arg* key starts with "com.norrevex.fmskit.", so none of them equals a plain key whose
     * last segment matches. For example, argFormId never equals formIdParam's "formId".
     */
    public static String argUserToken = "com.norrevex.fmskit.argUserToken";
    public static String argFormId = "com.norrevex.fmskit.argFormId";
    public static String argSubmissionId = "com.norrevex.fmskit.argSubmissionId";
    public static String argSubmissionObject = "com.norrevex.fmskit.argSubmissionObject";
    public static String argFilteringFormId = "com.norrevex.fmskit.argFilteringFormId";
    public static String argFormName = "com.norrevex.fmskit.argFormName";
    public static String argSavedPaymentDetails = "com.norrevex.fmskit.argSavedPaymentDetails";
    public static String argCategoryId = "com.norrevex.fmskit.argCategoryId";
    public static String argPrimaryTextColorString = "com.norrevex.fmskit.argPrimaryTextColorString";
    public static String argSecondaryTextColorString = "com.norrevex.fmskit.argSecondaryTextColorString";
    public static String argColorAccentString = "com.norrevex.fmskit.argColorAccentString";
    public static String argColorActionString = "com.norrevex.fmskit.argColorActionString";
    public static String argThemeStyleString = "com.norrevex.fmskit.argThemeStyleString";
    public static String argFormObject = "com.norrevex.fmskit.argFormObject";
    public static String argAppearanceObject = "com.norrevex.fmskit.argAppearanceObject";
    public static String argFormJsonObject = "com.norrevex.fmskit.argFormJsonObject";
    public static String argUserPassword = "com.norrevex.fmskit.argUserPassword";
    public static String argUserName = "com.norrevex.fmskit.argUserName";
    public static String argUserFirstName = "com.norrevex.fmskit.argUserFirstName";
    public static String argUserLastName = "com.norrevex.fmskit.argUserLastName";
    public static String argFeaturedType = "com.norrevex.fmskit.argFeaturedType";
    public static String argShowFeatured = "com.norrevex.fmskit.argShowFeatured";
    public static String argShowSpecial = "com.norrevex.fmskit.argShowSpecial";
    public static String argFmsClientId = "com.norrevex.fmskit.argFmsClientId";
    public static String argOrganisationId = "com.norrevex.fmskit.argOrganisationId";
    public static String argColumnCount = "com.norrevex.fmskit.argColumnCount";
    public static String argFeaturedFormId = "com.norrevex.fmskit.argFeaturedFormId";


    /**
     * Links
     */
    public static String FORM_URL = "%s/viewForm.aspx?formId=%s&source=%s";
}
