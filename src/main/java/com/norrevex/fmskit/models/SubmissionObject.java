/*
 * Builds a submission model from a server JSON response and carries it between Android components
 * as a Parcelable. The JSON constructor reads form details from a required nested form object. It
 * reads identity and read state from a nested submission object, or from the top level when that
 * object is absent, and turns display-result maps into label/value row lists. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Instances sort
 * newest first by creation date and compare equal by id regardless of case.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.KitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.norrevex.fmskit.utils.Constants.*;
import static com.norrevex.fmskit.utils.KitUtils.*;

/**
 * Represents a response to a submitted request
 */

public class SubmissionObject implements Parcelable, Comparable<SubmissionObject> {

    /**
     * Read from the nested submission object or, without one, from the top-level JSON; equals
     * compares it case-insensitively.
     */
    private String id;
    private String formId;
    private String paymentDisplay;
    private double totalAmount;
    private boolean isPaymentSuccessful;
    private boolean isRead;
    /**
     * Parsed from the server's date-time string; getSubmissionDate, compareTo and writeToParcel
     * all dereference it, so it must be set before any of them runs.
     */
    private Date createdAt;

    /**
     * Stays null when the JSON has no submission values array; only the Parcel constructor
     * guarantees a non-null list.
     */
    private List<SubmissionValueObject> submissionValues;
    /**
     * Stays null when the JSON has no payments array; only the Parcel constructor guarantees a
     * non-null list.
     */
    private List<PaymentObject> payments;
    private long givingUserId;

    /**
     * The whole JSON passed to the constructor, kept as given; it is not written to the parcel, so
     * an unparceled copy holds null here.
     */
    private JSONObject formObject;
    /**
     * True only when the form has an image URL key that isNullOrEmptyOrWhitespace rejects; it also
     * decides whether formImageUrl goes into and comes out of the parcel.
     */
    private boolean hasImageUrl;
    private String formTitle;
    private String formImageUrl;

    // categories of the submitted form
    private List<String> categories;

    /**
     * Built only when the JSON has submission display results: locally made Amount, Payment Result
     * and Explanation rows, then first-payment rows, then server-sent rows.
     */
    private List<DisplayResultObject> paymentDisplayResults;
    /**
     * One row per key of the server's submission display results object, each flagged true.
     */
    private List<DisplayResultObject> submissionDisplayResults;

    /**
     * SubmissionObject constructor
     *
     * @param submissionObject JSONObject containing data for this submission object
     * @throws Exception
     */
    public SubmissionObject(JSONObject submissionObject) throws Exception {

        // Any failure, including a missing form object or form name, is rethrown as a plain
        // Exception whose message wraps the original in "SubmissionObject: <...>".
        try {
            formObject = submissionObject;

            if (submissionObject.has(paymentDisplayParam))
                paymentDisplay = submissionObject.getString(paymentDisplayParam);

            if (submissionObject.has(totalAmountParam))
                totalAmount = submissionObject.getDouble(totalAmountParam);

            if (submissionObject.has(isPaymentSuccessfulParam))
                isPaymentSuccessful = submissionObject.getBoolean(isPaymentSuccessfulParam);

            // Required: getJSONObject throws when the key is missing, so JSON without a form
            // object fails construction.
            JSONObject form = submissionObject.getJSONObject(formParam);

            formTitle = form.getString(nameParam);

            // An empty or blank URL leaves hasImageUrl false and formImageUrl null.
            if (form.has(imageUrlParam) && !isNullOrEmptyOrWhitespace(form.getString(imageUrlParam)))
                hasImageUrl = true;

            if (hasImageUrl)
                formImageUrl = form.getString(imageUrlParam);

            // Without a categories array the list stays null rather than empty.
            if(form.has(categoriesParam)) {
                JSONArray categoriesArray = form.getJSONArray(categoriesParam);
                categories = new ArrayList<>();

                for(int i = 0; i < categoriesArray.length(); i++) {
                    categories.add(categoriesArray.getString(i));
                }
            }

            // Defaults to the top-level JSON so responses without a nested submission object still
            // yield id, formId, read state and values.
            JSONObject submission = submissionObject;

            if (submissionObject.has(submissionParam))
                submission = submissionObject.getJSONObject(submissionParam);

            if (submission.has(idParam))
                id = submission.getString(idParam);

            if (submission.has(formIdParam))
                formId = submission.getString(formIdParam);

            if (submission.has(givingUserIdParam))
                givingUserId = submission.getLong(givingUserIdParam);

            if (submission.has(isReadParam))
                isRead = submission.getBoolean(isReadParam);

            if (submission.has(createdAtParam))
                createdAt = convertStringToDate(submission.getString(createdAtParam),
                        KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_RECEIVE);

            if (submission.has(submissionValuesParam)) {
                JSONArray valuesArray = submission.getJSONArray(submissionValuesParam);
                submissionValues = new ArrayList<>();

                for (int i = 0; i < valuesArray.length(); i++)
                    submissionValues.add(new SubmissionValueObject(valuesArray.getJSONObject(i)));
            }

            // Payments are read from the top level even when a nested submission object supplies
            // the other fields.
            if (submissionObject.has(paymentsParam)) {
                JSONArray paymentsArray = submissionObject.getJSONArray(paymentsParam);
                payments = new ArrayList<>();

                for (int i = 0; i < paymentsArray.length(); i++)
                    payments.add(new PaymentObject(paymentsArray.getJSONObject(i)));
            }

            // Both display lists are built only inside this block, so when this key is missing
            // paymentDisplayResults stays null even if the JSON carries payment display results.
            if (submissionObject.has(submissionDisplayResultsParam)) {
                submissionDisplayResults = new ArrayList<>();

                JSONObject submissionDisplayResultsObject = submissionObject.getJSONObject(submissionDisplayResultsParam);
                // Rows follow the iteration order of keys(), and each value is read with
                // getString.
                Iterator<String> keys = submissionDisplayResultsObject.keys();

                while (keys.hasNext()) {
                    String currentKey = keys.next();
                    String currentValue = submissionDisplayResultsObject.getString(currentKey);

                    submissionDisplayResults.add(new DisplayResultObject(currentKey, currentValue, true));
                }

                paymentDisplayResults = new ArrayList<>();

                // Example: totalAmount 25.5 becomes "25.5"; when no amount key was present the
                // default 0.0 shows as "0.0".
                paymentDisplayResults.add(new DisplayResultObject(
                        "Amount",
                        totalAmount + "",
                        false));

                paymentDisplayResults.add(new DisplayResultObject(
                        "Payment Result",
                        isPaymentSuccessful ? "PAID" : "NOT PAID", false));

                // paymentDisplay is null here when its key was absent.
                paymentDisplayResults.add(new DisplayResultObject(
                        "Explanation",
                        paymentDisplay,
                        false));

                // Gateway rows use only the first payment; with a null or empty payments list
                // these three rows are skipped.
                if (payments != null && payments.size() > 0) {
                    paymentDisplayResults.add(new DisplayResultObject(
                            "Gateway Response",
                            payments.get(0).getResult(),
                            false));

                    paymentDisplayResults.add(new DisplayResultObject(
                            "Transaction ID",
                            payments.get(0).getOrderId(),
                            false));

                    paymentDisplayResults.add(new DisplayResultObject(
                            "Time",
                            convertDateToString(payments.get(0).getCreatedAt(),
                                    KitUtils.DateFormatType.DATE_TIME),
                            false));
                }

                // Server-supplied payment rows come last and are flagged true, unlike the locally
                // built rows above.
                if (submissionObject.has(paymentDisplayResultsParam)) {
                    JSONObject paymentDisplayResultsObject = submissionObject.getJSONObject(paymentDisplayResultsParam);
                    Iterator<String> paymentDisplayKeys = paymentDisplayResultsObject.keys();

                    while (paymentDisplayKeys.hasNext()) {
                        String currentKey = paymentDisplayKeys.next();
                        String currentValue = paymentDisplayResultsObject.getString(currentKey);

                        paymentDisplayResults.add(new DisplayResultObject(currentKey, currentValue, true));
                    }
                }
            }

        } catch (Exception e) {
            throw new Exception("SubmissionObject: <" + e.getMessage() + ">");
        }
    }

    public String getId() {
        return id;
    }

    public String getFormId() {
        return formId;
    }

    /**
     * Formats createdAt as abbreviated month and day in US English, for example a 5 March date
     * gives "Mar 5"; createdAt must not be null.
     */
    public String getSubmissionDate() {

        SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.US);
        String formatted = format.format(createdAt);

        return formatted;
    }

    public String getFormImageUrl() {
        return formImageUrl;
    }

    public boolean isHasImageUrl() {
        return hasImageUrl;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public String getPaymentDisplay() {
        return paymentDisplay;
    }

    public JSONObject getFormObject() {
        return formObject;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isPaymentSuccessful() {
        return isPaymentSuccessful;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public List<SubmissionValueObject> getSubmissionValues() {
        return submissionValues;
    }

    public List<DisplayResultObject> getPaymentDisplayResults() {
        return paymentDisplayResults;
    }

    public List<PaymentObject> getPayments() {
        return payments;
    }

    public List<DisplayResultObject> getSubmissionDisplayResults() {
        return submissionDisplayResults;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the read order of the Parcel constructor; adding or moving a field
        // needs the same change in both.
        dest.writeString(id);
        dest.writeString(formId);
        dest.writeString(paymentDisplay);
        dest.writeDouble(totalAmount);
        dest.writeLong(givingUserId);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeInt(isPaymentSuccessful ? 1 : 0);
        // createdAt must be non-null here, since its milliseconds are written unconditionally.
        dest.writeLong(createdAt.getTime());
        dest.writeInt(hasImageUrl ? 1 : 0);
        dest.writeString(formTitle);

        // The URL is written only behind the hasImageUrl flag written above, which the reader
        // checks before reading it.
        if (hasImageUrl) dest.writeString(formImageUrl);

        dest.writeTypedList(paymentDisplayResults);
        dest.writeTypedList(submissionDisplayResults);
        dest.writeTypedList(submissionValues);
        dest.writeTypedList(payments);

        dest.writeStringList(categories);
    }

    /**
     * Used by the Android Parcel framework to rebuild instances through the Parcel constructor.
     */
    public static Parcelable.Creator<SubmissionObject> CREATOR = new Parcelable.Creator<SubmissionObject>() {

        @Override
        public SubmissionObject createFromParcel(Parcel source) {
            return new SubmissionObject(source);
        }

        @Override
        public SubmissionObject[] newArray(int size) {
            return new SubmissionObject[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field; each list is newly allocated before readTypedList
     * fills it, so all list fields are non-null after unparceling, while formObject stays null.
     */
    SubmissionObject(Parcel in) {

        id = in.readString();
        formId = in.readString();
        paymentDisplay = in.readString();
        totalAmount = in.readDouble();
        givingUserId = in.readLong();
        isRead = in.readInt() == 1;
        isPaymentSuccessful = in.readInt() == 1;
        createdAt = new Date(in.readLong());
        hasImageUrl = in.readInt() == 1;
        formTitle = in.readString();

        if (hasImageUrl)
            formImageUrl = in.readString();

        paymentDisplayResults = new ArrayList<>();
        in.readTypedList(paymentDisplayResults, DisplayResultObject.CREATOR);

        submissionDisplayResults = new ArrayList<>();
        in.readTypedList(submissionDisplayResults, DisplayResultObject.CREATOR);

        submissionValues = new ArrayList<>();
        in.readTypedList(submissionValues, SubmissionValueObject.CREATOR);

        payments = new ArrayList<>();
        in.readTypedList(payments, PaymentObject.CREATOR);

        categories = new ArrayList<>();
        in.readStringList(categories);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubmissionObject that = (SubmissionObject) o;

        // Only the id decides equality, ignoring case; id must be non-null on this instance.
        return id.equalsIgnoreCase(that.id);
    }

    @Override
    public int compareTo(SubmissionObject submissionObject) {

        // Negating Date.compareTo puts later dates first, e.g. a 5 March submission compared with
        // a 3 March one yields -1 and sorts ahead of it.
        return this.createdAt.compareTo(submissionObject.getCreatedAt()) * (-1);
    }

    @Override
    public String toString() {

        // Lists only the scalar fields, then appends Object's default toString.
        String string = "SubmissionObject{ " +
                "id='" +
                id +
                '\'' +
                ", formId='" +
                formId +
                '\'' +
                ", paymentDisplay='" +
                paymentDisplay +
                '\'' +
                ", totalAmount='" +
                totalAmount +
                '\'' +
                ", isPaymentSuccessful='" +
                isPaymentSuccessful +
                '\'' +
                ", isRead='" +
                isRead +
                '\'' +
                ", createdAt='" +
                createdAt +
                '\'' +
                "} " +
                super.toString();

        return string;
    }
}
