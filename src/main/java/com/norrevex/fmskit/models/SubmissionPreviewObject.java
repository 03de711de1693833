/*
 * Holds the few submission fields a preview panel needs, read from JSON or from a Parcel. All five
 * JSON keys are required, and any missing or mistyped one makes the constructor throw
 * JSONException. Equality and hashing both use the id without regard to case.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.KitUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import static com.norrevex.fmskit.utils.Constants.*;
import static com.norrevex.fmskit.utils.KitUtils.*;

/**
 * Represents a response to a submitted request.  This is a shortened version to only get info
 * needed for the preview panel
 */

public class SubmissionPreviewObject implements Parcelable {

    private String id;
    private String paymentDisplay;
    private double totalAmount;
    private boolean isRead;
    private Date createdAt;

    /**
     * SubmissionPreviewObject constructor
     *
     * @param submissionPreviewObject JSONObject containing data for this submission preview object
     * @throws JSONException
     */
    public SubmissionPreviewObject(JSONObject submissionPreviewObject) throws JSONException {

        // Nothing here is optional: getString, getDouble and getBoolean throw on a missing key.
        id = submissionPreviewObject.getString(idParam);
        paymentDisplay = submissionPreviewObject.getString(paymentDisplayParam);
        totalAmount = submissionPreviewObject.getDouble(totalAmountParam);
        isRead = submissionPreviewObject.getBoolean(isReadParam);
        createdAt = convertStringToDate(submissionPreviewObject.getString(createdAtParam),
                KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_RECEIVE);
    }

    public String getId() {
        return id;
    }

    public String getPaymentDisplay() {
        return paymentDisplay;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public boolean isRead() {
        return isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(paymentDisplay);
        // The parcel puts createdAt before totalAmount, unlike the field order, and the Parcel
        // constructor reads in this same order; createdAt must be non-null.
        dest.writeLong(createdAt.getTime());
        dest.writeDouble(totalAmount);
        dest.writeInt(isRead ? 1 : 0);
    }

    public static Parcelable.Creator<SubmissionPreviewObject> CREATOR = new Parcelable.Creator<SubmissionPreviewObject>() {

        @Override
        public SubmissionPreviewObject createFromParcel(Parcel source) {
            return new SubmissionPreviewObject(source);
        }

        @Override
        public SubmissionPreviewObject[] newArray(int size) {
            return new SubmissionPreviewObject[size];
        }
    };

    SubmissionPreviewObject(Parcel in) {

        id = in.readString();
        paymentDisplay = in.readString();
        createdAt = new Date(in.readLong());
        totalAmount = in.readDouble();
        isRead = in.readInt() == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubmissionPreviewObject that = (SubmissionPreviewObject) o;

        // Only the id decides equality; it must be non-null on this instance.
        return id.equalsIgnoreCase(that.id);

    }

    @Override
    public int hashCode() {
        // Lower-casing in the root locale gives ids that equals treats as the same, such as "AB1"
        // and "ab1", the same hash.
        return id.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {

        // Shows only id and paymentDisplay, followed by Object's default toString.
        String string = "SubmissionPreviewObject{ " +
                "id='" +
                id +
                '\'' +
                ", paymentDisplay='" +
                paymentDisplay +
                '\'' +
                "} " +
                super.toString();

        return string;
    }
}
