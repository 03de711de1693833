/*
 * Holds the record of one submitted payment as parsed from JSON: ids, creation time, success and
 * donation flags, amount and, optionally, fields from a nested payment response. The JSON
 * constructor requires every top-level key and parses the creation time with the payments date
 * format. result, resultMessage and orderId stay null when the nested object is absent.
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentObject implements Parcelable {
    //region Properties
    private String id;
    private String submissionId;
    private String result;
    private String resultMessage;
    private String orderId;
    private Date createdAt;
    private boolean isPaymentSuccessful;
    private boolean isDonation;
    private double paymentAmount;

    //endregion

    //region Getters
    public String getId() { return id; }
    public String getSubmissionId() { return submissionId; }
    public String getResult() { return result; }
    public String getResultMessage() { return resultMessage; }
    public String getOrderId() { return orderId; }
    public Date getCreatedAt() { return createdAt; }
    public boolean isPaymentSuccessful() {
        return isPaymentSuccessful;
    }
    public boolean isDonation(){
        return isDonation;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }
    //endregion

    //region Custom Constructors
    PaymentObject(JSONObject jsonItem) throws Exception {
        // Each key here is required, so a missing key makes the getter throw JSONException. That
        // is rewrapped as a plain Exception with the original message in angle brackets. Other
        // exception types pass through unchanged.
        try {
            this.id = jsonItem.getString(Constants.idParam);
            this.submissionId = jsonItem.getString(Constants.submissionIdParam);
            this.createdAt = KitUtils.convertStringToDate(jsonItem.getString(Constants.createdAtParam), KitUtils.DateFormatType.DATE_TIME_PAYMENTS);
            this.isPaymentSuccessful = jsonItem.getBoolean(Constants.isPaymentSuccessfulParam);
            this.isDonation = jsonItem.getBoolean(Constants.isDonationParam);
            this.paymentAmount = jsonItem.getDouble(Constants.paymentAmountParam);
            // When the nested response object exists, all three of its keys are required.
            if (jsonItem.has(Constants.paymentResponseJsonParam)) {
                JSONObject paymentResponseJson = jsonItem.getJSONObject(Constants.paymentResponseJsonParam);
                result = paymentResponseJson.getString(Constants.resultParam);
                resultMessage = paymentResponseJson.getString(Constants.resultMessageParam);
                orderId = paymentResponseJson.getString(Constants.orderIdParam);
            }
        } catch (JSONException ex) {
            throw new Exception("PaymentObject: <" + ex.getMessage() + ">");
        }
    }
    //endregion

    //region Parcel
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(submissionId);
        dest.writeString(result);
        dest.writeString(resultMessage);
        dest.writeString(orderId);

        dest.writeDouble(paymentAmount);
        // The date is sent as epoch milliseconds and rebuilt with new Date(long), so createdAt
        // must be non-null when writing.
        dest.writeLong(createdAt.getTime());

        dest.writeInt(isPaymentSuccessful ? 1 : 0);
        dest.writeInt(isDonation ? 1 : 0);
    }

    /**
     * Reads in writeToParcel's order: five strings, then amount, date and the two flags.
     */
    PaymentObject(Parcel in) {
        this.id = in.readString();
        this.submissionId = in.readString();
        this.result = in.readString();
        this.resultMessage = in.readString();
        this.orderId = in.readString();

        this.paymentAmount = in.readDouble();
        this.createdAt = new Date(in.readLong());
        this.isPaymentSuccessful = in.readInt() == 1;
        this.isDonation = in.readInt() == 1;
    }

    public static Creator<PaymentObject> CREATOR = new Creator<PaymentObject>() {
        @Override
        public PaymentObject createFromParcel(Parcel source) {
            return new PaymentObject(source);
        }

        @Override
        public PaymentObject[] newArray(int size) {
            return new PaymentObject[size];
        }
    };
    //endregion

    //region Overrides
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        PaymentObject that = (PaymentObject) other;
        // Two payments are equal when their ids match ignoring case; all other fields are ignored.
        return id.equalsIgnoreCase(that.id);
    }

    @NonNull
    @Override
    public String toString() {
        // Only the ids and result fields are listed, followed by Object's class name and identity
        // hash.
        return "PaymentObject { " +
                "id='" + id + '\'' +
                ", submissionId='" + submissionId + '\'' +
                ", result='" + result + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                "} " +
                super.toString();
    }
    //endregion
}
