/*
 * Holds a price that applies until an end date, read from JSON or from a Parcel. The end date is
 * parsed with a dedicated timed-amounts format, and hasEndDate records whether parsing produced a
 * date. shouldUseTimedAmount compares the current time with that date.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.KitUtils;

import java.util.Date;

import org.json.JSONObject;

import static com.norrevex.fmskit.utils.Constants.*;
import static com.norrevex.fmskit.utils.KitUtils.*;

/**
 * Represents the varying item costs depending on when the user is submitting
 */

public class TimedAmountObject implements Parcelable {

    private double amount;
    private Date endDate;
    private boolean hasEndDate;

    TimedAmountObject(JSONObject timedAmountObject) throws Exception {

        try {
            // Both the amount and end date keys are required; a missing one throws and is
            // rewrapped with a "TimedAmountObject: <...>" message.
            amount = timedAmountObject.getDouble(amountParam);

            endDate = convertStringToDate(timedAmountObject.getString(endDateParam),
                    KitUtils.DateFormatType.DATE_TIME_TIMED_AMOUNTS);

            // Derived from the parse result, so a string that convertStringToDate turns into null
            // yields false.
            hasEndDate = endDate != null;

        } catch (Exception e) {
            throw new Exception("TimedAmountObject: <" + e.getMessage() + ">");
        }
    }

    public double getAmount() {
        return amount;
    }

    public boolean hasEndDate() {
        return hasEndDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean shouldUseTimedAmount() {

        // Delegates to dateIsBeforeOrSameDayAsDate with the current time first and endDate second.
        return dateIsBeforeOrSameDayAsDate(new Date(), endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeDouble(amount);
        // The end date's milliseconds follow only when the flag is 1; the Parcel constructor reads
        // the flag first to know whether to read them.
        dest.writeInt(hasEndDate ? 1 : 0);

        if (hasEndDate)
            dest.writeLong(endDate.getTime());
    }

    public static Creator<TimedAmountObject> CREATOR = new Creator<TimedAmountObject>() {
        @Override
        public TimedAmountObject createFromParcel(Parcel source) {
            return new TimedAmountObject(source);
        }

        @Override
        public TimedAmountObject[] newArray(int size) {
            return new TimedAmountObject[size];
        }
    };

    TimedAmountObject(Parcel in) {

        amount = in.readDouble();
        hasEndDate = in.readInt() == 1;

        // Without the flag endDate stays null, the same state as JSON whose date did not parse.
        if (hasEndDate)
            endDate = new Date(in.readLong());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A null end date matches only another null end date.
        TimedAmountObject that = (TimedAmountObject) o;

        // Amounts are compared as exact doubles, so 10.0 and 10.000000001 differ; dates are
        // compared to the millisecond.
        return amount == that.amount &&
                (endDate == null ? that.endDate == null : that.endDate != null && endDate.compareTo(that.endDate) == 0);
    }

    @Override
    public String toString() {

        // Shows amount and end date, then Object's default toString.
        String string = "TimedAmountObject{ " +
                "amount='" +
                amount +
                '\'' +
                ", endDate='" +
                endDate +
                '\'' +
                "} " +
                super.toString();

        return string;
    }
}
