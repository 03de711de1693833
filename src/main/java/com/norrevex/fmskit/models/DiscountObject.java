/*
 * Represents a discount parsed from JSON: an amount type, a numeric amount, a code and an id. It
 * is passed between components as a Parcelable. Identity rests on the code alone, through both
 * equals and hashCode.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import org.json.JSONObject;

public class DiscountObject implements Parcelable {

    private KitUtils.AmountType type;
    private double amount;
    private String code;
    private String id;

    public DiscountObject(JSONObject json) throws Exception {
        try {
            // All four keys are required. A missing or wrongly typed value throws, and the catch
            // rewraps it as "DiscountObject: <...>".
            amount = json.getDouble(Constants.amountParam);
            code = json.getString(Constants.codeParam);
            id = json.getString(Constants.idParam);
            type = KitUtils.AmountType.fromValue(json.getInt(Constants.typeParam));
        }
        catch (Exception ex) {
            throw new Exception("DiscountObject: <" + ex.getMessage() + ">");
        }
    }

    public double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public KitUtils.AmountType getType() {
        return type;
    }

    // PARCELABLE SUPPORT
    DiscountObject(Parcel in) {
        // Must mirror writeToParcel's order: type value, amount, code, then id.
        type = KitUtils.AmountType.fromValue(in.readInt());
        amount = in.readDouble();
        code = in.readString();
        id = in.readString();
    }

    public static Creator<DiscountObject> CREATOR = new Creator<DiscountObject>() {
        public DiscountObject createFromParcel(Parcel in) {
            return new DiscountObject(in);
        }

        @Override
        public DiscountObject[] newArray(int size) {
            return new DiscountObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written as its numeric getmValue, which AmountType.fromValue maps back on
        // read.
        dest.writeInt(type.getmValue());
        dest.writeDouble(amount);
        dest.writeString(code);
        dest.writeString(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiscountObject that = (DiscountObject) o;

        // Two discounts are equal when their codes match exactly, case included. Type, amount and
        // id are ignored.
        return code.equals(that.code);
    }

    @Override
    public int hashCode() {
        // Hashes the code alone so that it agrees with equals; a null code hashes to 0.
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DiscountObject{" +
                "type ='" + type.getmName() + '\'' +
                ", amount='" + amount + '\'' +
                ", code='" + code + '\'' +
                ", id='" + id + '\'' +
                "} " + super.toString();
    }
}
