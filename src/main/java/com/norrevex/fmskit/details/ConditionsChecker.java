package com.norrevex.fmskit.details;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.android.material.textfield.TextInputEditText;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.OnNeedsUpdateAmounts;
import com.norrevex.fmskit.models.ConditionObject;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.SubmissionValueObject;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConditionsChecker {
    final String TAG = ConditionsChecker.class.getSimpleName();

    private Context mContext;
    private FormObject mFormObject;
    private View mContentLayout;
    private OnNeedsUpdateAmounts mUpdateAmountsListener;

    // combine the field name/id with the map to its value and elements
    private HashMap<String, HashMap<String, Object>> mDependentFieldsMap;

    // combine the field name/ID with its checked status
    private HashMap<String, Boolean> mCheckedDependentFieldsMap;

    public ConditionsChecker(FormObject formObject, View contentLayout, OnNeedsUpdateAmounts updateAmountsListener, Context context) {
        this.mContext = context;
        this.mFormObject = formObject;
        this.mContentLayout = contentLayout;
        this.mUpdateAmountsListener = updateAmountsListener;
    }

    //region Building up the map for checking conditions
    /**
     * Before we can actually conditionally render the view we need to make sure all the the fieldsets have fields and that
     * they have been mapped out so we have our entire universe of conditional fields and depenent fields ready and in a format that we can work off
     * of.
     */
    public void setupForDependentFields() {
        // each entry contains a dependent FieldId and the map of all the field values
        mCheckedDependentFieldsMap = new HashMap<>();
        mDependentFieldsMap = new HashMap<>();

        // must check all of the other fields to see what has conditions set.
        // if the dependentFieldId is for the current fieldset then it won't know about the fields in the fieldsets because we need to render them first
        // that is why we need to setup up the fieldsets fully before trying to work with the map that tell us what is dependent on what

        for (FieldObject field : mFormObject.getFields()) {
            // Only the most recently added instance is walked, index size - 1, so an empty answers
            // list gives -1 here.
            if (field.isFieldset()) {
                // this will give us all of the fields that we have added so far that are within this fieldset
                List<FieldObject> fieldsetFields = field.getFieldObjectsForUniqueFieldsetInstance(field.getFieldsetFieldObjectAnswers().size() - 1);
                for (FieldObject fsf : fieldsetFields) {

                    // check to see if the uniqueID is included in the conditions dependent ID
                    // if it is then we should check and see if we need to change the value in the map
                    update(fsf.getTagLookupId(), false);

                    initConditions(fsf, true);
                }
            }

            initConditions(field, false);
        }
    }

    /**
     * We need to check the current field and see if it has any conditions.
     * When the condition is not fieldset related things are much easier. We simply look up the conditions id and add it to the map
     * but when it is fieldset related we have a much harder time. unique field id maps to the id of the fields inside
     * of the fieldset.  UniqueId_FieldId will be the item in conditions we need to look up relative to the entire for Instead
     *
     * @param field the field we need to examine
     */
    private void initConditions(FieldObject field, boolean isForFieldsetInstance) {
        // Fieldset instance fields are wired through both directions, the fields they watch and
        // the fields watching them, even when they carry no condition of their own.
        if (isForFieldsetInstance) {  // if the field is for fieldset check its conditions to see if they link to anything on the form
            handleFieldsetConditions(field);

            checkShowOrHideConditions(field);
        } else if (field.isConditional()) { // not for a fieldset and conditional
            for (ConditionObject condition : field.getConditions()) {
                FieldObject fo;
                // Fieldsets and their children store dependent ids in unique instance form, so
                // they are resolved by unique id; plain fields are resolved by bare id.
                if (field.isFieldset() || field.isFieldsetChildField()) {
                    fo = mFormObject.getFieldWithFieldsetUniqueId(condition.getDependentFieldId());
                } else {
                    fo = mFormObject.getFieldWithId(condition.getDependentFieldId());
                }

                // the dependent field may not exist
                if (fo == null) {
                    // A condition whose dependent field is not on the form is skipped, so it never
                    // gets a map entry, and the checks later treat that condition as passing.
                    continue;
                }

                addNewToMap(field, condition, fo);
            }

            checkShowOrHideConditions(field);
        }
    }

    /**
     * Create a new condition that represents a specific fieldsets field instance field instead of a singular one based off the same condition
     * @param currentField the field we are would like to create the condition for
     * @param condition the condition we us as our blue print
     * @param uniqueId the dependent field id for the new condition
     * @return the new condition
     */
    private ConditionObject addNewCondition(FieldObject currentField, ConditionObject condition, String uniqueId) {

        // The copy is built from the template's original JSON, so it starts with the same operator
        // and value as the template and only the dependent id differs.
        ConditionObject nc;
        try {
            nc = new ConditionObject(condition.getOriginalJsonData());
        } catch (Exception e) {
            nc = null;
            Log.e(TAG, "New Condition Creation: " + e.getMessage());
        }
        // If parsing threw, nc is still null here and this call fails with a NullPointerException.
        nc.setDependentFieldId(uniqueId);
        // The copy is appended to the live conditions list. Loops that iterate over this list use
        // a size captured beforehand, so the added copies are never re-examined.
        currentField.getConditions().add(nc);

        return nc;
    }

    //when these values are true the field in question needs to be watching for
    // any fields on the same instance that line the condition
    private boolean hasSameParent(FieldObject currentField, FieldObject childField) {
        // Both fields must be fieldset children with a non-null parent id. Two top-level fields
        // never count as siblings here.
        return currentField.isFieldsetChildField() &&
                currentField.getFieldSetParentId() != null && childField.isFieldsetChildField() && childField.getFieldSetParentId() != null &&
                currentField.getFieldSetParentId().equals(childField.getFieldSetParentId());
    }

    /**
     * First check to see if is just a regular field set a regular condition
     * or if has a condition based on a field inside a fieldset.
     * also we need to check other fields outside of the field set
     *
     * @param currentField the field we are examining
     */
    private void handleFieldsetConditions(FieldObject currentField) {

        boolean removeTemplate;

        if (currentField.isConditional()) {
            // The count is captured before the loop because addNewCondition appends to this list
            // while the loop runs. Only the original template conditions are walked.
            int conditionCount = currentField.getConditions().size();

            for (int pos = 0; pos < conditionCount; pos++) {
                removeTemplate = false;
                ConditionObject condition = currentField.getConditions().get(pos);
                // for this condition let's go through all the fields to find the one that it is dependant on
                for (FieldObject fo : mFormObject.getFields()) {
                    if (fo.isFieldset()) { // if a field set we need to go into the unique related fields
                        for (int i = 0; i < fo.getFieldsetFieldObjectAnswers().size(); i++) {
                            // go into each field in the current instance and see if they match the condition

                            for (FieldObject f : fo.getFieldsetFieldObjectAnswers().get(i).second) {
                                // The match uses contains, not equals, so a bare field id matches
                                // every instance tag that ends with it, for example "U1:F" and
                                // "U2:F" for "F".
                                if (f.getTagLookupId().contains(condition.getDependentFieldId())) {

                                    // fields of the same fieldset only watch fields of their own instance
                                    if (hasSameParent(currentField, f) && !currentField.getFieldPairLookupId().equals(f.getFieldPairLookupId())) {
                                        // This break leaves only the inner loop over the current
                                        // instance's fields. The next instance is still scanned,
                                        // so a sibling field is linked only to its own instance.
                                        break;
                                    }

                                    //about to add the new condition so keep track of the size
                                    int temp = currentField.getConditions().size();

                                    // create a new condition for the field that we created the condition for
                                    ConditionObject nc = addNewCondition(currentField, condition, f.getTagLookupId());
                                    // verify that from the dependent field we can watch for it to change it will
                                    // in theory, give us the tag so that we can talk about the values literally
                                    addNewToMap(currentField, nc, f);

                                    //if the size was bigger it means we added a condition, so check whether the template should be removed

                                    if (temp < currentField.getConditions().size()) {

                                        // The template is flagged only when its dependent id has
                                        // no ":" and it is still the condition at pos, so an
                                        // instance-specific condition is never removed.
                                        if (isSameNonUniqueConditionTemplate(currentField, pos, condition)) {
                                            removeTemplate = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (fo.getId().equals(condition.getDependentFieldId())) { // if not a field set we need to get the field with that Id
                        ConditionObject nc = addNewCondition(currentField, condition, fo.getTagLookupId());

                        addNewToMap(currentField, nc, fo);

                    }
                }

                // if there is a unique version of this condition we need to remove it as it was a template
                if (removeTemplate) {
                    // After the template is removed, the copies appended behind it shift down by
                    // one index. Stepping pos back re-reads the same slot.
                    currentField.getConditions().remove(pos);
                    // Raising the bound keeps the loop walking, after the removal, the appended
                    // copies as well as the remaining templates. Each copy has a ":" id, so it is
                    // never removed again.
                    conditionCount++;
                    pos--;
                }
            }
        }

        // next check all of the fieldsets to see if they have fields that linked to the current field
        // with two depths, top level and inner level. Inner calling inside the loops and top level calling in the calling of the method
        for (FieldObject fo : mFormObject.getFields()) {
            // The reverse direction: any field anywhere whose condition names currentField's bare
            // id gets a copy pointing at currentField's instance tag.
            handleFieldsetConditionsNonConditional(currentField, fo);
        }
    }

    private void handleFieldsetConditionsNonConditional(FieldObject currentField, FieldObject fo) {
        if (fo.isFieldset()) {
            for (int i = 0; i < fo.getFieldsetFieldObjectAnswers().size(); i++) {
                // go into each field in the current instance and see if they match the condition

                for (FieldObject f : fo.getFieldsetFieldObjectAnswers().get(i).second) {
                    if (f.isConditional()) {
                        // Only conditional instance children are checked, so fields with no
                        // conditions cost nothing here.
                        checkUniqueAnswerConditions(currentField, f);
                    }
                }
            }
        } else {
            if (fo.isConditional()) {
                checkNormalFieldConditions(currentField, fo);
            }
        }
    }

    /**
     * If we encounter a field that is conditional but not a dependent field but it it has a condition for the current field then have it
     * reference our fields Id
     *
     * @param currentField the field we are checking for
     * @param fo           the field that may be conditional based off the current field
     */
    private void checkNormalFieldConditions(FieldObject currentField, FieldObject fo) {
        // The size is fixed before the loop. New copies appended to fo are not revisited, but
        // removals shift the indexes, so the decrement below keeps the index lined up with the
        // list.
        int condSize = fo.getConditions().size();

        for (int curCondIndex = 0; curCondIndex < condSize; curCondIndex++) {
            ConditionObject foCondition = fo.getConditions().get(curCondIndex);

            // we can't afford to compare against a : field so check just the last value
            String depTmp = justFieldId(foCondition.getDependentFieldId());
            // Comparing bare ids lets a condition on "F" or "X:F" both attach to any instance of
            // F.
            if (depTmp.equals(currentField.getId())) {
                ConditionObject newCondition = addNewCondition(fo, foCondition, currentField.getTagLookupId());
                // we are now having the field be on the field we are examining so if our new condition doesn't suffice just change it yours
                addNewToMap(fo, newCondition, currentField);

                // if the foFieldId is not unique then we can get rid of it to save our listener some work
                // if it is unique for a fieldset instance we must keep it
                if (!foCondition.getDependentFieldId().contains(":")) {
                    // Only a bare-id template is dropped once a copy replaces it; an id that
                    // already names one instance is kept alongside the copy.
                    fo.getConditions().remove(curCondIndex);
                    curCondIndex--;
                }
            }
        }
    }

    private void checkUniqueAnswerConditions(FieldObject currentField, FieldObject fo) {
        int size = fo.getConditions().size();
        for (int i = 0; i < size; i++) {
            ConditionObject conditionFromMainFo = fo.getConditions().get(i);
            if (matchedConditionWithDifferentFieldsetParents(currentField, fo, conditionFromMainFo)) {

                // Create a new condition for the current field this was generated off of
                ConditionObject newConditionForMainFo = addNewCondition(fo, conditionFromMainFo, currentField.getTagLookupId());
                // now this condition is on current field but want it to be dependent on the fo dependent field
                addNewToMap(fo, newConditionForMainFo, currentField);
            }
        }
    }

    private boolean matchedConditionWithDifferentFieldsetParents(FieldObject currentField, FieldObject fo, ConditionObject conditionFromMainFo) {
        // Fields of the same instance are excluded here because handleFieldsetConditions already
        // links siblings within their own instance.
        return justFieldId(conditionFromMainFo.getDependentFieldId()).equals(currentField.getId()) && !hasSameParent(fo, currentField);
    }

    /**
     * see if we need to remove the template that made the new changes instead of the unique field id condition
     *
     * @param currentField current active field
     * @param position     position of condition we are examining at the moment
     * @param condition    said condition
     * @return true if the condition at the position is a non-unique template
     */
    private boolean isSameNonUniqueConditionTemplate(FieldObject currentField, int position, ConditionObject condition) {
        // Equality is checked against the live list, because earlier removals can shift which
        // condition sits at this position.
        return !condition.getDependentFieldId().contains(":") && currentField.getConditions().get(position).equals(condition);
    }

    /**
     * Add the condition object to the dependent fields universe. It will either update the value that is already there from the conditions keys and just add the item
     * to the array list of items to be watched based off of their own values or add the new value the item in a new array list
     *
     * @param field           field that needs to be watched based off the condition created on it
     * @param dependentFieldo field we are watching for
     */
    @SuppressWarnings("unchecked")
    private void addNewToMap(FieldObject field, ConditionObject condition, FieldObject dependentFieldo) {
        // grab the item currently at that location it will be the entire map that we assume is filled if the field is in it
        // if null is returned then we add the map to the hash and then grab it so we can add the ArrayList

        HashMap<String, Object> foUniverse = mDependentFieldsMap.get(dependentFieldo.getTagLookupId());
        // we use map here because if you hash something with an underlying ID then you can't be wrong from just editing the values in
        // the field objects refactor because it is all by reference

        if (foUniverse == null) { // set up and map out the entire existence of the dependent field so we don't need to worry about it when doing our comparisons
            // The value and type are snapshotted from the first dependent field seen for this
            // universe and are not refreshed by later calls.
            foUniverse = new HashMap<>();
            foUniverse.put(Constants.valueParam, dependentFieldo.getValueForMatching());
            foUniverse.put(Constants.typeParam, dependentFieldo.getType());
        }

        // Fields are appended, not de-duplicated, so repeated setup runs make the same watcher
        // appear and be re-evaluated several times.
        ArrayList<FieldObject> dependencies = (ArrayList<FieldObject>) foUniverse.get(Constants.fieldsParam);
        if (dependencies == null) {
            dependencies = new ArrayList<>();
        }

        dependencies.add(field);

        foUniverse.put(Constants.fieldsParam, dependencies);

        // The universe is keyed by the condition's dependent id, not by the tag it was looked up
        // under. When those differ, the existing universe is not found next time and a fresh one
        // is created.
        mDependentFieldsMap.put(condition.getDependentFieldId(), foUniverse);
    }

    //endregion

    //region Checking Conditions
    /**
     * Decide whether the field should be visible based on the submitted values instead of the rendered views.
     *
     * @param field the field to check
     * @return true if the field should be visible
     */
    public boolean shouldFieldBeVisibleFromSubmission(FieldObject field) {
        if (!field.isConditional()) {
            return true;
        }

        // Start from true for match-all (AND) and false for match-any (OR), so that folding each
        // condition in with & or | gives the right identity.
        boolean visible = field.isMatchAllConditions();
        for (ConditionObject c : field.getConditions()) {

            if (c.hasSubConditions()) {
                for (ConditionObject sc : c.getSubConditions()) {
                    visible = checkSubmissionSubCondition(visible, field.isMatchAllConditions(), sc);
                }
            } else {
                visible = checkSubmissionSubCondition(visible, field.isMatchAllConditions(), c);
            }
        }
        return visible;
    }

    private boolean checkSubmissionSubCondition(boolean visible, boolean matchAllConditions, ConditionObject sc) {
        // The non-short-circuit & and | always evaluate the check, even once the result is
        // decided.
        return matchAllConditions ? visible & checkSimpleSubmittedCondition(visible, sc) : visible | checkSimpleSubmittedCondition(visible, sc);
    }

    /**
     * Verify the condition against the submitted value of its dependent field.
     *
     * @param visible the current visibility result
     * @param c       the condition to verify
     * @return the updated visibility result
     */
    private boolean checkSimpleSubmittedCondition(boolean visible, ConditionObject c) {

        HashMap<String, Object> fo = mDependentFieldsMap.get(c.getDependentFieldId());
        if (fo == null || fo.isEmpty()) {
            // A condition with no mapped dependent field counts as met; the caller combines it
            // with the other conditions.
            return true;
        }

        boolean usingDateTime = fo.get(Constants.typeParam) == KitUtils.FormFieldType.Date;

        List<SubmissionValueObject> submittedValueObjects = mFormObject.getSubmissionValues();
        if (submittedValueObjects == null) {
            return visible;
        }


        for (SubmissionValueObject sv : submittedValueObjects) {

            if (c.getDependentFieldId().equals(sv.getFieldId())) {  // check to see if the entire condition matches
                // checkbox values are submitted as "on" with the option in the key
                if (sv.getValue().toLowerCase().equals("on")) { // this is a basic check
                    // For a checkbox, the option name is what is left of the key after the field
                    // id and the underscores are removed. For example, key "F1_Yes" with field id
                    // "F1" gives "Yes".
                    String checkBoxValue = sv.getKey().replace(sv.getFieldId(), "").replace("_", "");

                    // The checkbox check sets visible. The first checked option that verifies
                    // ends the loop; otherwise it continues to the other entries.
                    visible = c.verifies(checkBoxValue, usingDateTime);
                    if (visible) {
                        break;
                    }
                } else {

                    visible = c.verifies(sv.getValue(), usingDateTime);
                    // Only the first non-checkbox submission for this field is used.
                    break;
                }
            }
        }

        return visible;
    }

    /**
     * Change the visibility of all the fields in the current layout using the condition objects of the current
     * field.
     *
     * @param field the field to check
     * @return true if a visibility changed
     */
    //region Simple Field
    private boolean checkShowOrHideConditions(FieldObject field) {
        if (!field.isConditional()) {
            return false;
        }

        boolean valueChanged;
        boolean visible = field.isMatchAllConditions();
        for (ConditionObject c : field.getConditions()) {

            if (c.hasSubConditions()) {
                for (ConditionObject sc : c.getSubConditions()) {
                    visible = checkSubCondition(visible, field.isMatchAllConditions(), sc);
                }
            } else {
                visible = checkSimpleCondition(visible, field.isMatchAllConditions(), c, mContentLayout);
            }
        }


        int visibility = visible ? View.VISIBLE : View.GONE;

        // The view is found by its instance-aware tag. Fieldset parents have no view with this
        // tag, so they fall through to the END marker and the per-instance children.
        View viewToChange = mContentLayout.findViewWithTag(field.getTagLookupId());
        if (viewToChange != null) {
            valueChanged = viewToChange.getVisibility() != visibility;

            setViewVisibility(field, visibility, visible, viewToChange);

        } else { // try the end value
            // Changes made through the END marker do not count toward valueChanged; only the
            // per-instance children below can set it.
            valueChanged = false;

            String tag = field.getId() + ":END";
            View end = mContentLayout.findViewWithTag(tag);

            if (end != null) {
                setViewVisibility(field, visibility, visible, end);
            }

            if (mContentLayout instanceof ViewGroup) {
                ViewGroup contentLayout = (ViewGroup) mContentLayout;
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    View child = contentLayout.getChildAt(i);


                    Object object = child.getTag();
                    if (object instanceof String) {
                        String tag2 = (String) object;
                        if (field.getFieldsetFieldObjectAnswers() != null) {
                            for (Pair<String, List<FieldObject>> p : field.getFieldsetFieldObjectAnswers()) {

                                if (p == null || p.first == null) {
                                    continue;
                                }

                                // Every top-level child whose tag contains an instance id of this
                                // fieldset is shown or hidden. The flag from the last match
                                // overwrites the earlier ones.
                                if (tag2.contains(p.first)) {
                                    valueChanged = changeVisibilityByTag(child, visibility, visible, field);
                                }
                            }
                        }

                    }
                }
            }
        }

        setHeaderAndFooterVisibility(field);

        return valueChanged;
    }

    private boolean changeVisibilityByTag(View viewToChange, int visibility, boolean visible, FieldObject field) {
        boolean valueChanged;
        if (viewToChange != null) {
            valueChanged = viewToChange.getVisibility() != visibility;

            setViewVisibility(field, visibility, visible, viewToChange);
        } else {
            valueChanged = false;
        }
        return valueChanged;
    }


    private void setHeaderAndFooterVisibility(FieldObject field) {
        if (field.isFieldsetChildField()) {
            // A fieldset child's parent is assumed to exist. A missing parent would throw on the
            // loop below.
            FieldObject parent = mFormObject.getFieldWithId(field.getFieldSetParentId());
            boolean hasJustOneFieldOnAnotherPageVisible = false;

            for (int i = 0; i < parent.getFieldsetFieldObjectAnswers().size(); i++) {
                String uniqueFieldsetId = parent.getFieldsetFieldObjectAnswers().get(i).first;
                boolean fieldsetIsVisible = false;

                for (FieldObject f : parent.getFieldsetFieldObjectAnswers().get(i).second) {
                    FieldObject childField = mFormObject.getFieldWithFieldsetUniqueId(FieldObject.getTagLookupIdFromParts(uniqueFieldsetId, f.getId()));

                    if(childField == null) {
                        continue;
                    }

                    // Once one visible child is found, the remaining view lookups for this
                    // instance are skipped.
                    if(!fieldsetIsVisible) {
                        View childView = mContentLayout.findViewWithTag(childField.getTagLookupId());
                        if (childView != null && childView.getVisibility() == View.VISIBLE) {
                            fieldsetIsVisible = true;
                        }
                    }
                }
                // An instance's header and footer follow whether any of its children is visible.
                checkFieldsetNonFields(uniqueFieldsetId, fieldsetIsVisible ? View.VISIBLE : View.GONE, "HEADER");
                checkFieldsetNonFields(uniqueFieldsetId, fieldsetIsVisible ? View.VISIBLE : View.GONE, "FOOTER");

                hasJustOneFieldOnAnotherPageVisible = hasJustOneFieldOnAnotherPageVisible || fieldsetIsVisible;
            }

            // The END marker is shown when at least one instance anywhere has a visible field.
            if(hasJustOneFieldOnAnotherPageVisible) {
                checkFieldsetNonFields(parent.getId(), View.VISIBLE, "END");
            } else {
                checkFieldsetNonFields(parent.getId(), View.GONE, "END");
            }
        }
    }

    private void checkFieldsetNonFields(String uniqueFieldsetId, int visibilty, String endId) {
        String tag = FieldObject.getTagLookupIdFromParts(uniqueFieldsetId, endId);
        View v = mContentLayout.findViewWithTag(tag);
        if (v == null) {
            return;
        }
        v.setVisibility(visibilty);
    }

    private void setViewVisibility(FieldObject field, int visibility, boolean visible, View viewToChange) {
        if(viewToChange == null) {
            return;
        }
        boolean valueChanged;
        // The change is measured before setVisibility, so the amount listener fires only on real
        // transitions and not on repeated checks.
        valueChanged = viewToChange.getVisibility() != visibility;


        viewToChange.setVisibility(visibility);

        // Only payment fields with a changed visibility report amounts; a hidden field always
        // reports 0.
        if (valueChanged && field.isPaymentField()) {
            double amount = field.getAmount();
            if (field.getAmount() > 0) {

                switch (field.getType()) {
                    case PaymentHidden:
                        TextView amountView = viewToChange.findViewById(R.id.paymentAmountTextView);
                        amountView.setText(mContext.getString(R.string.payment_hidden_format_string, field.getAmount()));
                        break;
                    case PaymentCalculated:
                        // Calculated payments report 0 here, presumably leaving their amount to be
                        // worked out elsewhere.
                        amount = 0;
                        break;
                    default:
                        TextInputEditText amountInput = viewToChange.findViewById(R.id.editableTextInputEditText);
                        amountInput.setText(mContext.getString(R.string.payment_hidden_format_string, field.getAmount()));
                        break;
                }

            }

            mUpdateAmountsListener.updateAmountsMap(field, visible ? amount : 0, false);
        }
    }

    /**
     * If the condition is based off simple values compare them to their own values in the mapping provided
     *
     * @param visible            the current visibility result
     * @param matchAllConditions whether all conditions have to match
     * @param condition          the condition to verify
     * @param contentLayout      the layout containing the dependent field
     * @return the updated visibility result
     */
    private boolean checkSimpleCondition(boolean visible, boolean matchAllConditions, ConditionObject condition, View contentLayout) {

        HashMap<String, Object> fieldToExamine = mDependentFieldsMap.get(condition.getDependentFieldId());
        if (fieldToExamine == null || fieldToExamine.isEmpty()) {
            return true;
        }

        KitUtils.FormFieldType type1 = (KitUtils.FormFieldType) fieldToExamine.get(Constants.typeParam);
        boolean usingDateTime = type1 == KitUtils.FormFieldType.Date;
        String value;

        if (type1 == KitUtils.FormFieldType.PaymentHidden) {
            // Hidden payment fields have no editable control, so the value snapshotted at setup is
            // used.
            value = (String) fieldToExamine.get(Constants.valueParam);
        } else {

            View tempControl = findEditTextForTagInContainer(condition.getDependentFieldId(), contentLayout);
            // A missing or not-visible control is read as its text if it is a TextView, otherwise
            // as "". Either way it takes part in the match.
            if (tempControl == null || tempControl.getVisibility() != View.VISIBLE) {
                if (tempControl instanceof TextView) {
                    value = ((TextView) tempControl).getText().toString();
                } else {
                    value = "";
                }
            } else if (tempControl instanceof TextInputEditText) {
                value = ((TextInputEditText) tempControl).getText().toString();
            } else if (tempControl instanceof RadioGroup) {
                if (tempControl.getTag() instanceof String) {
                    value = (String) tempControl.getTag();
                } else {
                    // A radio group's selection is expected to be stored as a String tag. Without
                    // one the value is null, and this condition is skipped.
                    value = null;
                }
            } else if (tempControl instanceof TextView) {
                value = ((TextView) tempControl).getText().toString();
            } else {
                value = null;
            }

        }

        if (value == null) {
            // A null value leaves visible untouched, so the condition neither passes nor fails.
            return visible; // leave the value alone
        }

        return matchAllConditions ? visible & condition.verifies(value, usingDateTime) : visible | condition.verifies(value, usingDateTime);
    }

    /**
     * Using the dependent field Id this will find the associated one in the layout and will return the control that we can use to get the same value that the
     * field object would be equipt to pass along.
     *
     * @param dependentFieldId dependentFieldId
     * @param contentLayout    the modal containing the filed we are interested in
     * @return View that has the value
     */
    private View findEditTextForTagInContainer(String dependentFieldId, View contentLayout) {
        try {

            View viewWithTag = contentLayout.findViewWithTag(dependentFieldId);
            if (viewWithTag != null) {
                // A GONE control returns null, and the caller then reads it as an empty string.
                if (viewWithTag.getVisibility() == View.GONE) { // a conditionally hidden control is treated as blank
                    return null;
                }
                TextInputEditText editText = viewWithTag.findViewById(R.id.editableTextInputEditText);

                if (editText != null) {
                    return editText;
                } else {
                    if (viewWithTag instanceof LinearLayout) {
                        //maybe it's a radio group
                        View child = ((LinearLayout) viewWithTag).getChildAt(1);
                        if (child != null) {
                            return child;
                        }
                    }

                    return viewWithTag;
                }
            }
        } catch (Exception ex) {
            Log.e("Finding view", (ex.getMessage()));
        }

        return null;
    }
    //endregion

    //region Fieldset:Field
    private boolean checkSubCondition(boolean visible, boolean matchAllConditions, ConditionObject subCondition) {
        HashMap<String, Object> fieldToExamine = mDependentFieldsMap.get(subCondition.getDependentFieldId());

        // The type is null when the dependent field was never mapped; the check then falls to the
        // address branch.
        KitUtils.FormFieldType filedType = fieldToExamine != null ? fieldToExamine.containsKey(Constants.typeParam) ? (KitUtils.FormFieldType) fieldToExamine.get(Constants.typeParam) : null : null;
        String value = "";

        if (KitUtils.FormFieldType.PersonName == filedType) {
            View view = mContentLayout.findViewWithTag(subCondition.getDependentFieldId());
            if (view == null) {
                return visible;
            }
            switch (subCondition.getSubPropertyName()) {
                case FirstName:
                    value = ((TextInputEditText) view.findViewById(R.id.personNameFirstName)).getText().toString();
                    break;
                case LastName:
                    value = ((TextInputEditText) view.findViewById(R.id.personNameLastName)).getText().toString();
                    break;
                default:
                    // Any other sub-property leaves value as "", which is what gets verified.
                    break;
            }
        } else {
            View view = mContentLayout.findViewWithTag(subCondition.getDependentFieldId());
            if (view == null) {
                return visible;
            }

            switch (subCondition.getSubPropertyName()) {
                case AddressLineOne:
                    value = ((TextInputEditText) view.findViewById(R.id.addressLineOne)).getText().toString();
                    break;
                case AddressLineTwo:
                    value = ((TextInputEditText) view.findViewById(R.id.addressLineTwo)).getText().toString();
                    break;
                case AddressCity:
                    value = ((TextInputEditText) view.findViewById(R.id.addressCity)).getText().toString();
                    break;
                case AddressState:
                    value = ((TextInputEditText) view.findViewById(R.id.addressState)).getText().toString();
                    break;
                case AddressZipCode:
                    value = ((TextInputEditText) view.findViewById(R.id.addressZipCode)).getText().toString();
                    break;
                default:
                    break;
            }
        }

        // Sub-conditions always pass false for date handling, so dates are never compared as dates
        // here.
        return matchAllConditions ? visible & subCondition.verifies(value, false) : visible | subCondition.verifies(value, false);
    }
    //endregion

    //endregion

    //region Checking Dependencies
    /*
     * When a field updates it's value we need to update all of the fields that are conditionally dependent on it
     * @param dependentFieldTag, tagLookUpId or uniqueFieldId of the dependant field
     */
    @SuppressWarnings("unchecked")
    public void checkShowOrHideConditionsForDependentFields(String dependentFieldTag) {

        // The checked flag is only ever set to true here; update() is what resets it.
        if (mCheckedDependentFieldsMap.get(dependentFieldTag) == null || !mCheckedDependentFieldsMap.get(dependentFieldTag)) {
            mCheckedDependentFieldsMap.put(dependentFieldTag, true);
        }

        ArrayList<FieldObject> dependentFieldObjectsToCheck = new ArrayList<>();
        /*
         * Because the length of the Id keys change based on the field being for a fieldset or not. There is always a chance that a fields simple name could cause other fields to be looked up for changes if their simple ID is found inside their dependent field Id.
         * For instance, if NAHWVZK was a field and UOUG0DW:NAHWVZK is a uniqueId for it in a field set. A single update to the single NAHWVZK field would cause any unique value like our example to see.
         * The good issue is that as we check for simply name key matches for dependent fields is we don't need to call the same field twice and then it would be refreshed!
         */

        //  grab all of the keys that have a fieldId that matches our dependentfieldID Id. if it is in there then we will have to check against it.
        ArrayList<String> keys = new ArrayList<>();
        for (String key : mDependentFieldsMap.keySet()) {

            // Matching by contains on the bare id refreshes every instance of the field, so an
            // update to "F" also refreshes conditions keyed "U:F". It also catches longer ids that
            // merely contain "F".
            boolean didAdd = key.contains(justFieldId(dependentFieldTag));
            if (didAdd) {
                keys.add(key);
            }
        }

        for (String k : keys) {
            HashMap<String, Object> foList = mDependentFieldsMap.get(k);
            // Every map entry has a fields list, because addNewToMap always writes one before
            // storing an entry.
            ArrayList<FieldObject> fieldObjects = (ArrayList<FieldObject>) foList.get(Constants.fieldsParam);
            for (FieldObject f : fieldObjects) {
                dependentFieldObjectsToCheck.add(f);
            }
        }

        for (FieldObject field : dependentFieldObjectsToCheck) {
            checkShowOrHideConditions(field);
        }
    }

    private String justFieldId(String dependentFieldTag) {
        if (dependentFieldTag.contains(":")) {
            // Only the text after the last ":" is kept, so "A:B:F" gives "F".
            return dependentFieldTag.substring(dependentFieldTag.lastIndexOf(":") + 1);
        } else {
            return dependentFieldTag;
        }
    }

    public void update(String underlyingID, boolean checked) {
        mCheckedDependentFieldsMap.put(underlyingID, checked);
    }

    public void addNewFieldToDependentFieldsMap(FieldObject fieldObject) {
        // Used for a newly added fieldset instance; it wires only that field's links and does not
        // reset any other state.
        initConditions(fieldObject, true);
    }
    //endregion

    //region initial set up methods

    public void checkAllConditions() {
        boolean recall = false;
        for (FieldObject field : mFormObject.getFields()) {

            if (field.isFieldset()) {

                // if we are a fieldset we use the field Object to generate the list to find all of the related fields
                for (int i = 0; i < field.getFieldsetFieldObjectAnswers().size(); i++) {
                    for (FieldObject f : field.getFieldsetFieldObjectAnswers().get(i).second) {
                        boolean temp = checkShowOrHideConditions(f);

                        recall = recall || temp;
                    }
                }
            } else {
                boolean temp = checkShowOrHideConditions(field);

                recall = recall || temp;
            }
        }

        // Showing or hiding one field can change what other conditions read, so the pass repeats
        // until a full pass changes nothing. A condition loop that keeps flipping would recurse
        // without end.
        if (recall) {
            checkAllConditions();
        }
    }

    /**
     * Release the context, the listener and the maps to stop memory leaks
     */
    void prepareToRelease() {
        mContext = null;
        mUpdateAmountsListener = null;
        // Both maps are created in setupForDependentFields, so calling this before setup throws a
        // NullPointerException.
        mCheckedDependentFieldsMap.clear();
        mDependentFieldsMap.clear();
    }
    //endregion
}
