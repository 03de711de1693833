/*
 * Fronts three builders that all draw into the same ScrollView for one FormObject.
 * FormElementsBuilder adds the titles, PaymentElementsBuilder adds each field and fieldset, and
 * PaySectionBuilder builds the payment section and holds what the user selected there. Callers
 * hand listeners in through the setters, each of which reaches only the builders it names, then
 * fill the layout with addTitleElements, addFieldsToLayout and setupPaySection. The amount and
 * payment-choice getters all read PaySectionBuilder, and prepareToRelease passes the release call
 * on to all three builders.
 */
package com.norrevex.fmskit.details;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.cardform.utils.CardType;
import com.norrevex.fmskit.interfaces.ActivityResumeListener;
import com.norrevex.fmskit.interfaces.OnNeedsCheckConditions;
import com.norrevex.fmskit.interfaces.OnNeedsUpdateAmounts;
import com.norrevex.fmskit.interfaces.OnRequestUserPermissions;
import com.norrevex.fmskit.interfaces.OnRetrieveFundNames;
import com.norrevex.fmskit.interfaces.OnShowDatePicker;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.KitUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;

class FormViewsBuilder {
    /**
     * Kept only so addFieldsToLayout can walk the fields; each builder gets its own reference to
     * the form in the constructor.
     */
    private FormObject mFormObject;

    private FormElementsBuilder mFormElmntsBldr;
    private PaymentElementsBuilder mPmntElmntsBldr;
    private PaySectionBuilder mPaySectionBldr;

    /**
     * All three builders receive the same form, parent ScrollView, inflater and activity, so they
     * add their views to one shared layout target.
     */
    FormViewsBuilder(FormObject currentForm, ScrollView parentLayout, LayoutInflater inflater,
                     FragmentActivity fragmentActivity) {
        mFormObject = currentForm;
        
        mPaySectionBldr = new PaySectionBuilder(currentForm, parentLayout, inflater, fragmentActivity);
        mPmntElmntsBldr = new PaymentElementsBuilder(currentForm, parentLayout, inflater, fragmentActivity);
        mFormElmntsBldr = new FormElementsBuilder(currentForm, parentLayout, inflater, fragmentActivity);
    }

    void prepareToRelease() {
        mFormElmntsBldr.prepareToRelease();
        mPaySectionBldr.prepareToRelease();
        mPmntElmntsBldr.prepareToRelease();
    }

    void addTitleElements() {
        mFormElmntsBldr.addTitleElements();
    }

    /**
     * Walks the fields in the form's order, so views appear in that order. A fieldset goes to
     * addFieldsetInitiated with false and any other field goes to addField, and both paths end in
     * PaymentElementsBuilder.
     */
    void addFieldsToLayout(DatePickerDialog.OnDateSetListener onDateSetListener) {
        for (FieldObject fieldObject : mFormObject.getFields()) {
            if (fieldObject.isFieldset()) {
                mPmntElmntsBldr.addFieldsetInitiated(fieldObject, false);
            } else {
                addField(onDateSetListener, fieldObject);
            }
        }
    }

    /**
     * Returns the pay section builder itself, so whoever forwards activity-resume events reaches
     * PaySectionBuilder directly.
     */
    public ActivityResumeListener getActivityResumedListener() {
        return mPaySectionBldr;
    }

    private void addField(DatePickerDialog.OnDateSetListener onDateSetListener, FieldObject fieldObject) {
        mPmntElmntsBldr.addElementToLayout(fieldObject, onDateSetListener);
    }

    void setSavedPaymentDetails(ArrayList<PaymentMethod> savedPaymentDetails) {
        mPaySectionBldr.setSavedPaymentDetails(savedPaymentDetails);
    }

    void setupPaySection() {
        mPaySectionBldr.addViewsForPaymentEnabledForm();
    }

    void updateAmountsMap(FieldObject fieldObject, double value, boolean isModifying) {
        mPaySectionBldr.updateAmountsMap(fieldObject, value, isModifying);
    }

    double getmFinalAmount() {
        return mPaySectionBldr.getmFinalAmount();
    }

    KitUtils.BankAccountType getmSelectedAccountType() {
        return mPaySectionBldr.getmSelectedAccountType();
    }

    CardType getmSelectedCardType() {
        return mPaySectionBldr.getmSelectedCardType();
    }

    KitUtils.PaymentType getmSelectedPaymentType() {
        return mPaySectionBldr.getmSelectedPaymentType();
    }
    
    PaymentMethod getmSelectedPaymentMethod() {
        return mPaySectionBldr.getmSelectedPaymentMethod();
    }

    /**
     * This listener reaches the form and payment element builders but never the pay section
     * builder.
     */
    void setmCheckCondListener(OnNeedsCheckConditions mCheckCondListener) {
        mFormElmntsBldr.setmCheckCondListener(mCheckCondListener);
        mPmntElmntsBldr.setmCheckCondListener(mCheckCondListener);
    }

    void setmShowDP(OnShowDatePicker mShowDP) {
        mFormElmntsBldr.setmShowDP(mShowDP);
        mPmntElmntsBldr.setmShowDP(mShowDP);
        mPaySectionBldr.setmShowDP(mShowDP);
    }

    /**
     * Only PaySectionBuilder gets this listener; the other two builders never see it.
     */
    void setmUserPermissionsListener(OnRequestUserPermissions mUserPermissionsListener) {
        mPaySectionBldr.setmUserPermissionsListener(mUserPermissionsListener);
    }

    void setmUpdateAmntListener(OnNeedsUpdateAmounts mUpdateAmntListener) {
        mFormElmntsBldr.setmUpdateAmntListener(mUpdateAmntListener);
        mPmntElmntsBldr.setmUpdateAmntListener(mUpdateAmntListener);
    }

    void setmRetrieveFundNames(OnRetrieveFundNames mRetrieveFundNames) {
        mFormElmntsBldr.setmRetrieveFundNames(mRetrieveFundNames);
        mPmntElmntsBldr.setmRetrieveFundNames(mRetrieveFundNames);
    }

    void scanCard() {
        mPaySectionBldr.scanCard();
    }
}
