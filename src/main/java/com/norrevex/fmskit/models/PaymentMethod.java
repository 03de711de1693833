/*
 * Holds one saved payment method, such as a card or a bank account, identified by a numeric
 * paymentId. Instances come from Gson, as a single object or a list, or from a Parcel, and can be
 * written back to JSON. Gson maps the private fields directly, so field names are the JSON keys.
 * The stored int paymentType is translated to KitUtils.PaymentType when read. Equality and hashing
 * use only paymentId.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norrevex.fmskit.utils.KitUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PaymentMethod implements Parcelable {

    private int paymentId = 0;
    /**
     * Raw type code: 0 card, 1 ACH, 5 pay later; getPaymentType reads any other code as CC.
     */
    private int paymentType = 0;
    private String cardNumber = "";
    private String routingNumber = "";
    private String methodName = "";
    /**
     * These are boxed so Gson or a Parcel can leave them null; null and a 0/0 pair both count as
     * not provided.
     */
    private Integer expMonth = 0;
    private Integer expYear = 0;

    public PaymentMethod() {
    }

    //region Methods
    public int getPaymentId() {
        return paymentId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public KitUtils.PaymentType getPaymentType() {
        switch (paymentType) {
            case 0: return KitUtils.PaymentType.CC;
            case 1: return KitUtils.PaymentType.ACH;
            case 5: return KitUtils.PaymentType.PayLater;
            default: return KitUtils.PaymentType.CC;
        }
    }

    public void setPaymentType(KitUtils.PaymentType type) {
        paymentType = type == KitUtils.PaymentType.CC ? 0 : 1;
    }

    public void setCardNumber(String number) {
        cardNumber = number;
    }

    public boolean isACH() {
        return this.paymentType == 1;
    }

    public boolean isCard() {
        return this.paymentType == 0;
    }

    public String getDisplayName() {
        // Any code other than 0 gets the bank account label.
        return "Saved " + (isCard() ? "card: " : "bank account: ") + cardNumber;
    }

    /**
     * On malformed JSON this prints the stack trace and returns null, so callers must check the
     * result.
     */
    public static PaymentMethod fromJSON(String json) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, PaymentMethod.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<PaymentMethod> methodsFromJSON(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PaymentMethod elements rather than untyped maps.
        Type type = new TypeToken<ArrayList<PaymentMethod>>(){}.getType();
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // Any exception during parsing yields an empty list instead of propagating.
            return new ArrayList<>();
        }
    }

    public static String methodsToJSON(ArrayList<PaymentMethod> methods) {
        Gson gson = new Gson();
        return gson.toJson(methods);
    }

    public String toJSONString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Same result as toString(): the card number, or an empty string.
     */
    public String getName() {
        return toString();
    }
    //endregion

    //region Custom Getters
    public void setMethodName(String methodName_) {
        this.methodName = methodName_;
    }

    public String getMethodName() {
        return this.methodName;
    }
    
    public String getExpirationDateString() {
        // %d/%d prints both numbers without zero padding, so month 3 shows as a single digit.
        if (expMonth == null || expYear == null || (expMonth == 0 && expYear == 0)) return "Not provided";
        else
            return String.format(Locale.US, "%d/%d", expMonth, expYear);
    }

    public Calendar getExpirationDate() {
        // Without usable values this returns the current time rather than a marker value.
        if (expMonth == null || expYear == null || (expMonth == 0 && expYear == 0)) return java.util.Calendar.getInstance();
        else {
            Calendar date = Calendar.getInstance();
            // Calendar months are zero-based, hence expMonth-1. The day is fixed at 1, and the
            // time-of-day fields keep the current time.
            date.set(expYear, (expMonth-1), 1);
            return date;
        }
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber_) {
        this.routingNumber = routingNumber_;
    }

    public void setExpMonth(Integer expMonth_) {
        this.expMonth = expMonth_;
    }

    public void setExpYear(Integer expYear_) {
        this.expYear = expYear_;
    }
    //endregion

    @NonNull
    @Override
    public String toString() {
        // A null or empty number becomes an empty string, which keeps the @NonNull promise.
        return TextUtils.isEmpty(cardNumber) ? "" : cardNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeInt(paymentId);
        dest.writeInt(paymentType);
        // writeValue keeps a null month or year distinct from 0 across the Parcel.
        dest.writeValue(expMonth);
        dest.writeValue(expYear);
        dest.writeString(cardNumber);
        dest.writeString(routingNumber);
        dest.writeString(this.methodName);
    }

    PaymentMethod(Parcel in) {
        paymentId = in.readInt();
        paymentType = in.readInt();
        expMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        expYear = (Integer) in.readValue(Integer.class.getClassLoader());
        cardNumber = in.readString();
        routingNumber = in.readString();
        this.methodName = in.readString();
    }

    public static Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        PaymentMethod that = (PaymentMethod) other;
        // Only paymentId decides equality, matching hashCode, so records that differ in other
        // fields still count as one in sets and maps.
        return paymentId == that.paymentId;
    }

    @Override
    public int hashCode() {
        return paymentId;
    }

}
