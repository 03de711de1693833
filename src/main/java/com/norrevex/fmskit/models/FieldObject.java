/*
 * Models one form field parsed from a JSON object. The constructor reads scalar settings first,
 * then builds nested lists chosen by the field's type and flags: timed amounts, fieldset children,
 * conditions, payment items, options, and fund and file-upload settings. Answers are kept beside
 * the definition: the answer and otherAnswer strings, answerIndices pointing into items or
 * options, per-fund donation amounts, and per-instance copies of fieldset children. The
 * selection-change methods adjust item or option quantities here and recurse into children with a
 * matching id. A Parcel round trip carries the scalar settings and the type-dependent lists, but
 * the rebuilt object starts with an empty selection.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built either from JSON through the public constructor or from a Parcel through CREATOR. Both
 * paths set timedAmounts and answerIndices to non-null values, and getAmount iterates timedAmounts
 * without a null check.
 */
public class FieldObject implements Parcelable {

    // Unique Id of this field
    private String id;

    // Field set parent id - null means it is NOT a field set child
    private String fieldSetParentId;

    // Field pair lookup identifier - null means it is not a sub field
    private String fieldPairLookupId;

    // Is this field a field set child field, and what iteration of the field set is it
    private boolean isFieldsetChildField;
    private int fieldsetIterationNumber;

    private String name;

    private String placeholder;

    private String helpText;

    private String type;

    private double amount;

    private double amountCalculatedSubtotal;

    private boolean taxDeductible;

    /**
     * Checked in list order by getAmount; the first entry whose shouldUseTimedAmount is true
     * overrides the static amount.
     */
    private List<TimedAmountObject> timedAmounts;

    private int totalAllowed;

    private int itemsQuantity;

    private int itemsUsed;

    private int maxLength;

    private int minLength;

    private int maxQuantity;

    private boolean isConditional;

    private boolean countAsRegistrants;

    private boolean isPaymentField;

    private boolean matchAllConditions;

    private boolean otherAmountTaxDeductible;

    private boolean readOnly;

    private boolean required;

    private boolean showOtherOption;

    private List<ConditionObject> conditions;

    private List<PaymentItemObject> items;

    private FundDropdownObject fundDropdownOptions;

    private FundFormObjectList fundFormObjects;

    private FileUploadOptionsObject fileUploadOptions;

    /**
     * Maps fund id to donation amount. It is created only when the JSON has fund dropdown options,
     * or for the FundDropdown type on the Parcel path, so the donation methods depend on that
     * setup.
     */
    private HashMap<Integer, Double> fundDonationsMap;

    /**
     * Comes from JSON, or is generated and stored by getDuplicateText when blank.
     */
    private String duplicateText;

    private List<OptionObject> options;

    private String answer;

    private String otherAnswer;

    private boolean otherAnswerSelected;

    private String answerName;

    /**
     * The JSON object passed to the constructor, kept by reference and not written to a Parcel.
     */
    private JSONObject originalJsonData;

    private String content;

    /**
     * Positions in items (payment lists) or options (button lists) of the chosen entries; starts
     * as an empty array.
     */
    private Integer[] answerIndices;

    /**
     * Template children of a fieldset, built recursively in the constructor and each flagged as a
     * fieldset child.
     */
    private List<FieldObject> fieldsetFieldObjects;

    /**
     * One pair per filled-in fieldset instance: a String key and that instance's own child fields,
     * indexed by getFieldObjectsForUniqueFieldsetInstance.
     */
    private List<Pair<String, List<FieldObject>>> fieldsetFieldObjectAnswers;

    public static final String END = "END";
    public static final String HEADER = "HEADER";
    public static final String FOOTER = "FOOTER";
    public static final String BOTTOM_CONTAINER_SET = "BOTTOM_CONTAINER_SET";
    public static final String BOTTOM_NAME = "BOTTOM_NAME";
    public static final String BOTTOM_AMOUNT = "BOTTOM_AMOUNT";

    public boolean fundDropdownAllowsMultipleSelections() {
        return fundDropdownOptions.isAllowMultiple();
    }
    /**
     * Returns the dropdown's visible fund ids, or a new empty list when the field has no fund
     * dropdown options.
     */
    public List<Integer> getFundIds() {
        if(fundDropdownOptions != null) {
            return fundDropdownOptions.getVisibleOptions();
        }
        return new ArrayList<>();
    }

    /**
     * Sorts a copy by FundFormObject's natural ordering, so the caller's list keeps its order.
     * fundFormObjects must already exist, and the constructor creates it only when fund dropdown
     * options were in the JSON.
     */
    public void setFundFormObjects(ArrayList<FundFormObject> funds) {
        List<FundFormObject> copy = new ArrayList<FundFormObject>(funds);
        Collections.sort(copy);
        fundFormObjects.funds = copy;
    }

    public void setFundNames(ArrayList<String> names) {
        fundDropdownOptions.setVisibleNames(names);
    }

    /**
     * Keeps the stored funds not marked as child funds, in their sorted order.
     */
    public List<FundFormObject> getParentFunds() {

        List<FundFormObject> parentFunds = new ArrayList<FundFormObject>();
        for(FundFormObject fund : fundFormObjects.funds) {
            if(!fund.isChildFund()) {
                parentFunds.add(fund);
            }
        }

        return parentFunds;
    }

    /**
     * Collects every fund whose parent id equals parentFundId; an id with no children yields an
     * empty list.
     */
    public List<FundFormObject> getChildFunds(int parentFundId) {

        List<FundFormObject> childFunds = new ArrayList<FundFormObject>();
        for(FundFormObject fund : fundFormObjects.funds) {
            if(fund.getParentFundId() == parentFundId) {
                childFunds.add(fund);
            }
        }

        return childFunds;
    }

    /**
     * Linear search by fund id; returns null when no fund matches.
     */
    public FundFormObject getFund(int fundId) {
        for(FundFormObject fund : fundFormObjects.funds) {
            if(fund.getFundId() == fundId) {
                return fund;
            }
        }

        return null;
    }

    public List<String> getChildFundNames(int parentId, int instanceIndex) {
        return fundFormObjects.getVisibleChildNames(parentId, instanceIndex, true);
    }

    public FundFormObject getCommentableFund(int fundId, int instanceIndex) {
        return fundFormObjects.getCommentableFund(fundId, instanceIndex);
    }

    public void selectFund(int fundId) {
        fundFormObjects.selectFund(fundId);
    }

    public void selectChildFund(int fundId, int childFundId) {
        fundFormObjects.selectChildFund(fundId, childFundId);
    }

    public void deselectFund(int fundId) {
        fundFormObjects.deselectFund(fundId);
    }

    public List<Integer> getVisibleParentIds(int instanceIndex) {

        return fundFormObjects.getVisibleParentIds(instanceIndex, true);
    }

    public List<Integer> getVisibleChildIds(int parentId, int instanceIndex) {

        return fundFormObjects.getVisibleChildIds(parentId, instanceIndex, true);
    }

    public boolean hasChildFunds(int parentId) {

        return fundFormObjects.hasChildren(parentId);
    }

    /**
     * Returns the map itself, so changes a caller makes to it show up in
     * totalDonationAmountForFunds.
     */
    public HashMap<Integer, Double> getFundDonationsMap() {
        return fundDonationsMap;
    }

    /**
     * put replaces any earlier amount for the same fund id, so each fund holds at most one
     * donation.
     */
    public void addDonationForFund(Double donationValue, Integer fundId) {
        fundDonationsMap.put(fundId, donationValue);
    }

    public void removeDonationForFund(Integer fundId) {
        fundDonationsMap.remove(fundId);
    }

    /**
     * Sums every value in the map, and an empty map gives 0.0. Example: {3: 10.0, 7: 5.5} totals
     * 15.5.
     */
    public Double totalDonationAmountForFunds() {
        Double total = 0.0;
        Iterator iterator = fundDonationsMap.values().iterator();
        while (iterator.hasNext()) {
            total += (Double) iterator.next();
        }
        return total;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * Appends ": placeholder" when the placeholder is non-empty, then " *" when the field is
     * required. Example: name Email, placeholder work, required gives "Email: work *".
     */
    public String getCombinedNamePlaceholder() {
        String namePlaceholder = this.name;
        if(!KitUtils.isNullOrEmpty(this.placeholder)) {
            namePlaceholder += ": " + this.placeholder;
        }

        if(isRequired()) {
            namePlaceholder += " *";
        }

        return namePlaceholder;
    }

    /**
     * While the other option is selected, the free-text otherAnswer is returned even if answer is
     * also set.
     */
    public String getAnswer() {
        return isOtherAnswerSelected() ? otherAnswer : answer;
    }

    public String getContent() {
        return content;
    }

    public void setAnswer(String newAnswer) {
        answer = newAnswer;
    }

    public void setOtherAnswer(String newOtherAnswer) {
        otherAnswer = newOtherAnswer;
    }

    public String getOtherAnswer() {
        return otherAnswer;
    }

    /**
     * The chosen item's name, kept beside the answer (an "other" item's label for payment fields).
     */
    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String newName) {
        answerName = newName;
    }

    public String getFieldSetParentId() {
        return fieldSetParentId;
    }

    public void setFieldSetParentId(String newFieldSetParentId) {
        fieldSetParentId = newFieldSetParentId;
    }

    public String getFieldPairLookupId() {
        return fieldPairLookupId;
    }

    public void setFieldPairLookupId(String newFieldPairLookupId) {
        fieldPairLookupId = newFieldPairLookupId;
    }

    public JSONObject getOriginalJsonData() {
        return originalJsonData;
    }

    public void setOriginalJsonData(JSONObject newOriginalJsonData) {
        originalJsonData = newOriginalJsonData;
    }

    public boolean isFieldsetChildField() {
        return isFieldsetChildField;
    }

    public void setIsFieldsetChildField(boolean newIsFieldsetChildField) {
        isFieldsetChildField = newIsFieldsetChildField;
    }

    public int getFieldsetIterationNumber() {
        return fieldsetIterationNumber;
    }

    public void setFieldsetIterationNumber(int newFieldsetIterationNumber) {
        fieldsetIterationNumber = newFieldsetIterationNumber;
    }

    public Integer[] getAnswerIndices() {
        return answerIndices;
    }

    public void setAnswerIndices(Integer[] newAnswerIndices) {
        answerIndices = newAnswerIndices;
    }

    public void setOtherAnswerSelected(boolean selected) {
        otherAnswerSelected = selected;
    }

    public boolean isOtherAnswerSelected() {
        return otherAnswerSelected;
    }

    public List<PaymentItemObject> getItems() {
        return items;
    }

    public List<FieldObject> getFieldsetFieldObjects() {
        return fieldsetFieldObjects;
    }

    public List<Pair<String, List<FieldObject>>> getFieldsetFieldObjectAnswers() {
        return fieldsetFieldObjectAnswers;
    }

    public void setFieldsetFieldObjectAnswers(List<Pair<String, List<FieldObject>>> newFieldsetFieldObjectAnswers) {
        fieldsetFieldObjectAnswers = newFieldsetFieldObjectAnswers;
    }

    public List<OptionObject> getOptions() {
        return options;
    }

    /**
     * Payment list types read from items and every other type reads from options. Guava's
     * Lists.transform returns a lazy view, so it reflects later changes to the backing list and
     * calls getListValue on each read.
     */
    public List<String> getOptionsValues() {

        List<String> values;

        if (isPaymentList()) {

            values = Lists.transform(items, new Function<PaymentItemObject, String>() {
                @Override
                public String apply(PaymentItemObject item) {
                    return item.getListValue();
                }
            });
        } else {

            values = Lists.transform(options, new Function<OptionObject, String>() {
                @Override
                public String apply(OptionObject item) {
                    return item.getListValue();
                }
            });
        }

        return values;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Like getCombinedNamePlaceholder without the placeholder: "Email" becomes "Email *" when the
     * field is required.
     */
    public String getNameWithRequired() {
        String namePlaceholder = name;
        if(isRequired()) {
            namePlaceholder += " *";
        }
        return namePlaceholder;
    }

    public String getEncodedName() {
        return name;
    }

    /**
     * When duplicateText is null, empty or whitespace, builds "Add Another <name>", adds the
     * current amount in the default locale's currency when it is above zero, and stores the
     * result. Later calls return the stored text even if the amount changes. Example: name Guest,
     * amount 25, US locale gives "Add Another Guest ($25.00)".
     */
    public String getDuplicateText() {
        if(KitUtils.isNullOrEmptyOrWhitespace(duplicateText)) {
            duplicateText = "Add Another " + this.name;

            if(this.getAmount() > 0) {
                String amountStr = NumberFormat.getCurrencyInstance().format(this.getAmount());
                duplicateText += " ("+ amountStr + ")";
            }
        }

        return duplicateText;
    }

    public String getHelpText() {
        return helpText;
    }

    /**
     * The five payment list types. This test gates both the parsing and the parcelling of items.
     */
    private boolean isPaymentList() {

        switch (getType()) {
            case PaymentList:
            case PaymentListCheckbox:
            case PaymentListButton:
            case PaymentListDropdown:
            case PaymentListRadio:
                return true;
            default:
                return false;
        }
    }

    public boolean isFieldset() {

        switch (getType()) {
            case FieldsetBasic:
            case FieldsetPerson:
                return true;
            default:
                return false;
        }
    }

    /**
     * Radio, Dropdown and Checkbox draw their choices from options rather than payment items. This
     * test gates both the parsing and the parcelling of options.
     */
    public boolean isButtonList() {

        switch (getType()) {
            case Radio:
            case Dropdown:
            case Checkbox:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checkbox, PaymentList and PaymentListCheckbox are not counted as single-choice here.
     */
    public boolean isSingleChoiceList() {

        switch (getType()) {
            case Radio:
            case Dropdown:
            case PaymentListButton:
            case PaymentListDropdown:
            case PaymentListRadio:
                return true;
            default:
                return false;
        }
    }

    /**
     * Converts the raw type string on every call. The constructor may have replaced that string
     * with a template name, and that name is what gets parsed.
     */
    public KitUtils.FormFieldType getType() {
        return KitUtils.FormFieldType.fromName(type);
    }

    /**
     * Returns the first applicable timed amount, otherwise the static amount
     *
     * @return timed amount
     */
    public double getAmount() {

        // Example: amount 50 with timed amounts [not applicable, applicable 40, applicable 30]
        // returns 40, because the loop stops at the first applicable entry. With no applicable
        // entry it returns 50.
        double timedAmount = amount;

        for (TimedAmountObject timedAmountObject : timedAmounts) {

            if (timedAmountObject.shouldUseTimedAmount()) {

                timedAmount = timedAmountObject.getAmount();
                break;
            }
        }

        return timedAmount;
    }

    /**
     * Static Amount
     */
    public double getAmountCalculatedSubtotal() {
        return amount;
    }

    public void setAmountCalculatedSubtotal(double amountCalculatedSubtotal) {
        this.amountCalculatedSubtotal = amountCalculatedSubtotal;
    }

    /**
     * Person name and address fields yield an empty string. Every other type yields getAmount as
     * Java's double text, timed overrides included, so 25 becomes "25.0".
     */
    public String getValueForMatching() {
        String entityValue = "";
        switch (getType()) {
            case PersonName:
            case Address:
                break;
            default:
                entityValue += getAmount();
        }

        return entityValue;
    }

    public int getTotalAllowed() {
        return totalAllowed;
    }

    public int getItemsQuantity() {
        return itemsQuantity;
    }

    public int getItemsUsed() {
        return itemsUsed;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public boolean isConditional() {
        return isConditional;
    }

    public void setcountAsRegistrants(boolean countAsRegistrantsNew) {
        countAsRegistrants = countAsRegistrantsNew;
    }

    public boolean getcountAsRegistrants() {
        return this.countAsRegistrants;
    }

    public boolean isPaymentField() {
        return isPaymentField;
    }

    public boolean isMatchAllConditions() {
        return matchAllConditions;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isShowOtherOption() {
        return showOtherOption;
    }

    public FileUploadOptionsObject fileUploadOptionsObject() {
        return fileUploadOptions;
    }

    public List<ConditionObject> getConditions() {
        return conditions;
    }

    /**
     * Gets the unique lookup id for tagging, and subsequently mapping the answered values back to the form field
     *
     * @return lookup Id
     */
    public String getTagLookupId() {

        String lookupId;

        // Example: pair id "p1" and id "f7" give "p1:f7", while a null, empty or whitespace pair
        // id gives just "f7".
        if (KitUtils.isNullOrEmptyOrWhitespace(fieldPairLookupId)) {

            lookupId = this.id;

        } else {

            lookupId = fieldPairLookupId + ":" + id;
        }

        return lookupId;
    }

    /**
     * Returns the unique list of child fields in a subfield (used to map back answers)
     */
    public List<FieldObject> getFieldObjectsForUniqueFieldsetInstance(int fieldsetAnswerIndex) {

        // The empty default is returned for a negative or past-the-end index, a missing answer
        // list or a null pair. Otherwise the instance's stored list itself is returned, not a
        // copy, and it can be null if that pair holds null.
        List<FieldObject> fieldSetFieldObjects = new ArrayList<FieldObject>();

        if (fieldsetAnswerIndex >= 0 && getFieldsetFieldObjectAnswers() != null && fieldsetAnswerIndex < getFieldsetFieldObjectAnswers().size()) {

            if (getFieldsetFieldObjectAnswers().get(fieldsetAnswerIndex) != null) {

                fieldSetFieldObjects = getFieldsetFieldObjectAnswers().get(fieldsetAnswerIndex).second;
            }
        }

        return fieldSetFieldObjects;
    }

    /**
     * Copies over the current selection quantities from another field
     */
    public void copyPaymentItemQuantities(FieldObject fieldObject) {

        // Matches items by id. Each source item updates only the first item here with the same id,
        // and ids found on just one side are left alone. Nothing changes when either side has no
        // items.
        if (items != null && fieldObject.items != null) {

            for (PaymentItemObject copiedItem : fieldObject.items) {

                for (PaymentItemObject item : items) {

                    if (copiedItem.getId().equals(item.getId())) {

                        item.setQuantity(copiedItem.getQuantity());
                        break;
                    }
                }
            }
        }
    }


    /**
     * Option counterpart of copyPaymentItemQuantities, with the same id matching and the same skip
     * when either list is null.
     */
    public void copyOptionQuantities(FieldObject fieldObject) {

        if (options != null && fieldObject.options != null) {

            for (OptionObject copiedItem : fieldObject.options) {

                for (OptionObject item : options) {

                    if (copiedItem.getId().equals(item.getId())) {
                        item.setQuantity(copiedItem.getQuantity());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fields are read in a fixed order because later blocks test earlier values. type comes before
     * the fieldset, payment list and button list checks; isConditional before conditions;
     * isPaymentField and showOtherOption before items and options. Any failure, including one in a
     * nested child, is rethrown with the message wrapped as "FieldObject: <...>", so a failing
     * child nests the prefix.
     */
    public FieldObject(JSONObject fieldObject) throws Exception {

        try {

            originalJsonData = fieldObject;

            // id is the one required key: getString throws when it is missing, which aborts
            // construction.
            id = fieldObject.getString(Constants.idParam);

            answerIndices = new Integer[0];

            if (fieldObject.has(Constants.nameParam)) {

                name = fieldObject.getString(Constants.nameParam);
            }

            if(fieldObject.has(Constants.contentParam)) {
                content = fieldObject.getString(Constants.contentParam);
            }

            if (fieldObject.has(Constants.placeholderParam)) {

                placeholder = fieldObject.getString(Constants.placeholderParam);
            }

            if (fieldObject.has(Constants.duplicateText)) {

                duplicateText = fieldObject.getString(Constants.duplicateText);
            }

            if (fieldObject.has(Constants.helpTextParam)) {

                helpText = fieldObject.getString(Constants.helpTextParam);
            }

            // Cater for templates
            if (fieldObject.has(Constants.typeParam)) {

                type = fieldObject.getString(Constants.typeParam);

                // A template name replaces the type only when the declared type is Text or
                // PaymentList; other types keep their declared value.
                if (fieldObject.has(Constants.templateNameParam)) {

                    switch (getType()) {
                        case Text:
                        case PaymentList:
                            type = fieldObject.getString(Constants.templateNameParam);
                            break;
                    }
                }
            }

            if (fieldObject.has(Constants.amountParam)) {

                amount = fieldObject.getDouble(Constants.amountParam);
            }

            if (fieldObject.has(Constants.totalAllowed)) {

                totalAllowed = fieldObject.getInt(Constants.totalAllowed);
            }

            if (fieldObject.has(Constants.itemsQuantityParam)) {

                itemsQuantity = fieldObject.getInt(Constants.itemsQuantityParam);
            }

            if (fieldObject.has(Constants.itemsUsedParam)) {

                itemsUsed = fieldObject.getInt(Constants.itemsUsedParam);
            }

            if (fieldObject.has(Constants.maxLengthParam)) {

                maxLength = fieldObject.getInt(Constants.maxLengthParam);
            }

            if (fieldObject.has(Constants.minLengthParam)) {

                minLength = fieldObject.getInt(Constants.minLengthParam);
            }

            if (fieldObject.has(Constants.maxQuantityParam)) {

                maxQuantity = fieldObject.getInt(Constants.maxQuantityParam);
            }

            if (fieldObject.has("countAsRegistrants")) {
                countAsRegistrants = fieldObject.getBoolean("countAsRegistrants");
            }

            if (fieldObject.has(Constants.isConditionalParam)) {

                isConditional = fieldObject.getBoolean(Constants.isConditionalParam);
            }

            if (fieldObject.has(Constants.isPaymentFieldParam)) {

                isPaymentField = fieldObject.getBoolean(Constants.isPaymentFieldParam);
            }

            if (fieldObject.has(Constants.matchAllConditionsParam)) {

                matchAllConditions = fieldObject.getBoolean(Constants.matchAllConditionsParam);
            }

            if (fieldObject.has(Constants.otherAmountTaxDeductibleParam)) {

                otherAmountTaxDeductible = fieldObject.getBoolean(Constants.otherAmountTaxDeductibleParam);
            }

            if (fieldObject.has(Constants.readOnlyParam)) {

                readOnly = fieldObject.getBoolean(Constants.readOnlyParam);
            }

            if (fieldObject.has(Constants.requiredParam)) {

                required = fieldObject.getBoolean(Constants.requiredParam);
            }

            if (fieldObject.has(Constants.showOtherOptionParam)) {

                showOtherOption = fieldObject.getBoolean(Constants.showOtherOptionParam);
            }

            if (fieldObject.has(Constants.taxDeductibleParam)) {

                taxDeductible = fieldObject.getBoolean(Constants.taxDeductibleParam);
            }

            // Always created, even with no timed amounts in the JSON, because getAmount iterates
            // it unconditionally. A timed amount that fails to parse is logged and skipped rather
            // than failing the field.
            timedAmounts = new ArrayList<TimedAmountObject>();

            if (fieldObject.has(Constants.timedAmountsParam)) {

                JSONArray timeAmountsArray = fieldObject.getJSONArray(Constants.timedAmountsParam);

                for (int i = 0; i < timeAmountsArray.length(); i++) {

                    try {
                        timedAmounts.add(new TimedAmountObject(timeAmountsArray.getJSONObject(i)));
                    } catch (Exception ex) {
                        Log.e("FieldObject", ex.getMessage());
                    }
                }
            }

            // Field set
            if (isFieldset()) {

                // Children are parsed by this same constructor, so nested fieldsets are handled
                // and one bad child fails the whole field. The answers list starts empty.
                if (fieldObject.has(Constants.fieldsParam)) {

                    JSONArray fields = fieldObject.getJSONArray(Constants.fieldsParam);

                    fieldsetFieldObjects = new ArrayList<FieldObject>();
                    fieldsetFieldObjectAnswers = new ArrayList<Pair<String, List<FieldObject>>>();

                    for (int i = 0; i < fields.length(); i++) {

                        fieldsetFieldObjects.add(new FieldObject(fields.getJSONObject(i)));

                        // Index i refers to the child just added, because the list starts empty
                        // and grows by one on each pass.
                        fieldsetFieldObjects.get(i).isFieldsetChildField = true;
                    }
                }
            }

            // Conditions
            if (isConditional) {

                // Conditions are parsed only for conditional fields; a conditional field without a
                // conditions array keeps conditions null.
                if (fieldObject.has(Constants.conditionsParam)) {

                    JSONArray conditionsArray = fieldObject.getJSONArray(Constants.conditionsParam);

                    conditions = new ArrayList<ConditionObject>();

                    for (int x = 0; x < conditionsArray.length(); x++) {

                        conditions.add(new ConditionObject(conditionsArray.getJSONObject(x)));
                    }
                }
            }

            // Payment items
            if (isPaymentField && isPaymentList()) {

                // Items are parsed only for payment fields of a payment list type. Otherwise items
                // stays null, and the item-based selection methods then return empty or false.
                if(fieldObject.has(Constants.itemsParam)) {

                    JSONArray items_ = fieldObject.getJSONArray(Constants.itemsParam);

                    items = new ArrayList<PaymentItemObject>();

                    for (int x = 0; x < items_.length(); x++) {

                        items.add(new PaymentItemObject(items_.getJSONObject(x)));
                    }

                    // Create add other item (not for payment list buttons)
                    if (showOtherOption && getType() != KitUtils.FormFieldType.PaymentListButton) {

                        // The synthetic other item is appended last, so after parsing its index is
                        // items.size() - 1.
                        items.add(PaymentItemObject.objectForOtherItem());
                    }
                }
            }

            // Button lists
            if (isButtonList()) {

                if(fieldObject.has(Constants.optionsParam)) {

                    JSONArray options_ = fieldObject.getJSONArray(Constants.optionsParam);

                    options = new ArrayList<OptionObject>();

                    for (int x = 0; x < options_.length(); x++) {

                        options.add(new OptionObject(options_.getJSONObject(x)));
                    }

                    // Create add other item
                    if (showOtherOption) {

                        // Every button list type, Checkbox included, gets the other option at the
                        // end when showOtherOption is set.
                        options.add(OptionObject.objectForOtherItem());
                    }
                }
            }

            // fundFormObjects and fundDonationsMap are created only here, so the fund and donation
            // methods need this key in the JSON.
            if(fieldObject.has(Constants.fundDropdownOptionsParam)) {

                fundFormObjects = new FundFormObjectList();
                fundDonationsMap = new HashMap<Integer,Double>();
                JSONObject fundDropdownJSON = fieldObject.getJSONObject(Constants.fundDropdownOptionsParam);
                fundDropdownOptions = new FundDropdownObject(fundDropdownJSON);
            }

            if(fieldObject.has("fileUploadOptions")) {

                JSONObject fileUploadOptionsJSON = fieldObject.getJSONObject("fileUploadOptions");
                fileUploadOptions = new FileUploadOptionsObject(fileUploadOptionsJSON);
            }

        } catch (Exception ex) {

            throw new Exception("FieldObject: <" + ex.getMessage() + ">");
        }
    }

    // ------------------
    // DATA MANAGEMENT
    // ------------------

    public static String getTagLookupIdFromParts(String fieldPairLookupId, String fieldId) {

        // Joins the parts with ":" without the blank check used by getTagLookupId, so the two
        // agree only when the pair id is non-blank. Example: ("p1", "f7") gives "p1:f7".
        return fieldPairLookupId + ":" + fieldId;
    }

    // ------------------
    // PARCELABLE
    // ------------------

    FieldObject(Parcel parcel) {

        // Read order must mirror writeToParcel exactly: strings, then numbers, then flags as 1/0
        // ints, then lists whose presence depends on the flags and type just read.
        id = parcel.readString();
        name = parcel.readString();
        duplicateText = parcel.readString();
        placeholder = parcel.readString();
        helpText = parcel.readString();
        type = parcel.readString();

        amount = parcel.readDouble();
        totalAllowed = parcel.readInt();
        itemsQuantity = parcel.readInt();
        itemsUsed = parcel.readInt();
        maxLength = parcel.readInt();
        minLength = parcel.readInt();
        maxQuantity = parcel.readInt();

        isFieldsetChildField = (parcel.readInt() == 1);
        isConditional = (parcel.readInt() == 1);
        isPaymentField = (parcel.readInt() == 1);
        matchAllConditions = (parcel.readInt() == 1);
        otherAmountTaxDeductible = (parcel.readInt() == 1);
        readOnly = (parcel.readInt() == 1);
        required = (parcel.readInt() == 1);
        showOtherOption = (parcel.readInt() == 1);
        taxDeductible = (parcel.readInt() == 1);

        timedAmounts = new ArrayList<TimedAmountObject>();
        parcel.readTypedList(timedAmounts, TimedAmountObject.CREATOR);

        // Conditions
        if (isConditional) {

            // Read only when isConditional was set, matching the writer's test so the stream stays
            // aligned.
            conditions = new ArrayList<ConditionObject>();
            parcel.readTypedList(conditions, ConditionObject.CREATOR);
        }

        // Items
        if (isPaymentField && isPaymentList()) {

            items = new ArrayList<PaymentItemObject>();
            parcel.readTypedList(items, PaymentItemObject.CREATOR);
        }

        // Options
        if (isButtonList()) {

            options = new ArrayList<OptionObject>();
            parcel.readTypedList(options, OptionObject.CREATOR);
        }

        // Funds
        if(getType() == KitUtils.FormFieldType.FundDropdown) {

            // Fund dropdown options are read only for the FundDropdown type, and the donations map
            // starts empty.
            fundDonationsMap = new HashMap<Integer,Double>();
            fundDropdownOptions = parcel.readParcelable(FundDropdownObject.class.getClassLoader());
        }

        if(getType() == KitUtils.FormFieldType.FileUpload) {

            fileUploadOptions = parcel.readParcelable(FileUploadOptionsObject.class.getClassLoader());
        }

        // Selections are not parcelled, so the rebuilt field starts with no chosen indices.
        answerIndices = new Integer[0];
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // Each conditional block below uses the same test as the reading constructor; changing the
        // test on one side alone would shift every later read.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(duplicateText);
        parcel.writeString(placeholder);
        parcel.writeString(helpText);
        parcel.writeString(type);

        parcel.writeDouble(amount);
        parcel.writeInt(totalAllowed);
        parcel.writeInt(itemsQuantity);
        parcel.writeInt(itemsUsed);
        parcel.writeInt(maxLength);
        parcel.writeInt(minLength);
        parcel.writeInt(maxQuantity);

        parcel.writeInt(isFieldsetChildField ? 1 : 0);
        parcel.writeInt(isConditional ? 1 : 0);
        parcel.writeInt(isPaymentField ? 1 : 0);
        parcel.writeInt(matchAllConditions ? 1 : 0);
        parcel.writeInt(otherAmountTaxDeductible ? 1 : 0);
        parcel.writeInt(readOnly ? 1 : 0);
        parcel.writeInt(required ? 1 : 0);
        parcel.writeInt(showOtherOption ? 1 : 0);
        parcel.writeInt(taxDeductible ? 1 : 0);

        // Written even when empty, matching the unconditional read.
        parcel.writeTypedList(timedAmounts);

        // Conditions
        if (isConditional) {
            parcel.writeTypedList(conditions);
        }

        // Items
        if (isPaymentField && isPaymentList()) {
            parcel.writeTypedList(items);
        }

        // Button lists
        if (isButtonList()) {
            parcel.writeTypedList(options);
        }

        // Funds
        if(getType() == KitUtils.FormFieldType.FundDropdown) {
            parcel.writeParcelable(fundDropdownOptions, flags);
        }

        if(getType() == KitUtils.FormFieldType.FileUpload) {
            parcel.writeParcelable(fileUploadOptions, flags);
        }
    }

    /**
     * Used by Android to rebuild instances through the package-private Parcel constructor.
     */
    public static Parcelable.Creator<FieldObject> CREATOR = new Parcelable.Creator<FieldObject>() {
        public FieldObject createFromParcel(Parcel in) {
            return new FieldObject(in);
        }

        public FieldObject[] newArray(int size) {
            return new FieldObject[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        FieldObject that = (FieldObject) o;

        return id.equalsIgnoreCase(that.getId());
    }

    // ------------------
    // LOCAL
    // ------------------

    @Override
    public String toString() {
        return "FieldObject{" +
                "type ='" + type + '\'' +
                ", amount='" + amount + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                "} " + super.toString();
    }

    /**
     * Adjusts quantities after the selection of item itemId changes in originalObject. When
     * contained is true and isET is false, each item that originalObject has selected first gains
     * one. Then the item whose id is itemId loses one if contained is true, otherwise it gains
     * one. Example: original selects A and B, contained is true, itemId is A; A nets 0 and B gains
     * 1.
     */
    public void onPaymentItemSelectionChanged(boolean contained, String itemId, FieldObject originalObject, boolean isET) {

        if (items != null) {

            for (PaymentItemObject item : items) {
                // Increment Qty
                if (contained && !isET && originalObject.isPaymentItemSelected(item.getId())) {

                    item.incrementQuantity();
                }

                // Decrement when contained, otherwise increment
                if (itemId.equals(item.getId())) {

                    if (contained)
                        item.decrementQuantity();
                    else
                        item.incrementQuantity();
                }
            }
        }


        // The same call is passed to template children and to each answered instance's children,
        // but only to those whose id equals originalObject's id. Instances with a null list are
        // skipped.
        if (fieldsetFieldObjects != null) {

            for (FieldObject fieldObject : fieldsetFieldObjects) {

                if (fieldObject.id.equals(originalObject.id)) {

                    fieldObject.onPaymentItemSelectionChanged(contained, itemId, originalObject, isET);
                }
            }
        }

        if (fieldsetFieldObjectAnswers != null) {

            for (Pair<String, List<FieldObject>> answers : fieldsetFieldObjectAnswers) {

                if (answers.second == null) continue;

                for (FieldObject fieldObject : answers.second) {

                    if (fieldObject.id.equals(originalObject.id)) {

                        fieldObject.onPaymentItemSelectionChanged(contained, itemId, originalObject, isET);
                    }
                }
            }
        }
    }

    /**
     * Get the list of selected items
     *
     * @return list of items
     */
    public List<PaymentItemObject> getSelectedPaymentItems() {

        // Returns an immutable empty list when there are no items or no chosen indices. Otherwise
        // each index is looked up in items, in answerIndices order.
        if (items == null || answerIndices == null || answerIndices.length == 0) {

            return Collections.emptyList();
        }

        List<PaymentItemObject> selectedPaymentItems = new ArrayList<PaymentItemObject>(answerIndices.length);

        for (int i = 0; i < answerIndices.length; i++) {

            selectedPaymentItems.add(items.get(answerIndices[i]));
        }

        return selectedPaymentItems;
    }

    /**
     * Get the list of selected options
     *
     * @return list of options
     */
    public List<OptionObject> getSelectedOptions() {

        // Option counterpart of getSelectedPaymentItems, with the same empty-list cases.
        if (options == null || answerIndices == null || answerIndices.length == 0) {

            return Collections.emptyList();
        }

        List<OptionObject> selectedOptions = new ArrayList<OptionObject>(answerIndices.length);

        for (int i = 0; i < answerIndices.length; i++) {

            selectedOptions.add(options.get(answerIndices[i]));
        }

        return selectedOptions;

    }

    /**
     * Finds the position of the first item with itemId, then checks whether that position is in
     * answerIndices. Example: items [A, B, C] with answerIndices [2] make C selected and A not.
     */
    public boolean isPaymentItemSelected(String itemId) {

        if (items == null)
            return false;

        if (answerIndices == null || answerIndices.length == 0)
            return false;

        int idIndex = -1;

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getId().equals(itemId)) {

                idIndex = i;
                break;
            }
        }

        for (int j = 0; j < answerIndices.length; j++) {

            if (answerIndices[j] == idIndex) {

                return true;
            }
        }

        return false;
    }

    /**
     * Option counterpart of isPaymentItemSelected, using the same position lookup against
     * answerIndices.
     */
    public boolean isOptionSelected(String option_id) {

        if (options == null)
            return false;

        if (answerIndices == null || answerIndices.length == 0)
            return false;

        int idIndex = -1;

        for (int i = 0; i < options.size(); i++) {

            if (options.get(i).getId().equals(option_id)) {

                idIndex = i;
                break;
            }
        }

        for (int j = 0; j < answerIndices.length; j++) {

            if (answerIndices[j] == idIndex) {

                return true;
            }
        }

        return false;
    }

    /**
     * Option counterpart of onPaymentItemSelectionChanged: isSelf takes the role of isET and, when
     * true, skips the increments for the other selected options.
     */
    public void onOptionSelectionChanged(boolean contained, String itemId, FieldObject originalObject, boolean isSelf) {

        if (options != null) {

            for (OptionObject option : options) {

                // Increment Qty
                if (contained && !isSelf && originalObject.isOptionSelected(option.getId())) {

                    option.incrementQuantity();
                }

                // Decrement when contained, otherwise increment
                if (itemId.equals(option.getId())) {

                    if (contained)
                        option.decrementQuantity();
                    else
                        option.incrementQuantity();
                }
            }
        }

        // Recurses only into children whose id equals originalObject's id, in the template list
        // and in every answered instance that has a non-null list.
        if (fieldsetFieldObjects != null) {

            for (FieldObject fieldObject : fieldsetFieldObjects) {

                if (fieldObject.id.equals(originalObject.id)) {

                    fieldObject.onOptionSelectionChanged(contained, itemId, originalObject, isSelf);
                }
            }
        }

        if (fieldsetFieldObjectAnswers != null) {

            for (Pair<String, List<FieldObject>> answers : fieldsetFieldObjectAnswers) {

                if (answers.second == null) continue;

                for (FieldObject fieldObject : answers.second) {

                    if (fieldObject.id.equals(originalObject.id)) {

                        fieldObject.onOptionSelectionChanged(contained, itemId, originalObject, isSelf);
                    }
                }
            }
        }
    }
}
