/*
 * Holds one answer of a submission as value, key and field id strings, read from JSON or from a
 * Parcel. Each JSON key is optional and leaves its field null when absent. SubmissionObject builds
 * these from its submission values array and carries them inside its own parcel.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import static com.norrevex.fmskit.utils.Constants.*;

/**
 * Represents the answers for a submissions (form questions and inputs)
 */

public class SubmissionValueObject implements Parcelable {

    private String value;
    private String key;
    private String fieldId;

    /**
     * Package-private; only JSONException is caught and rewrapped with a "SubmissionValueObject:
     * <...>" message.
     */
    SubmissionValueObject(JSONObject object) throws Exception {

        try {
            if (object.has(valueParam))
                value = object.getString(valueParam);

            if (object.has(keyParam))
                key = object.getString(keyParam);

            if (object.has(fieldIdParam))
                fieldId = object.getString(fieldIdParam);

        } catch (JSONException e) {
            throw new Exception("SubmissionValueObject: <" + e.getMessage() + ">");
        }
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getFieldId() {
        return fieldId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Written in value, key, fieldId order to match the Parcel constructor's reads; null
        // strings are written and read back as null.
        dest.writeString(value);
        dest.writeString(key);
        dest.writeString(fieldId);
    }

    public static Creator<SubmissionValueObject> CREATOR = new Creator<SubmissionValueObject>() {
        @Override
        public SubmissionValueObject createFromParcel(Parcel source) {
            return new SubmissionValueObject(source);
        }

        @Override
        public SubmissionValueObject[] newArray(int size) {
            return new SubmissionValueObject[size];
        }
    };

    SubmissionValueObject(Parcel in) {

        value = in.readString();
        key = in.readString();
        fieldId = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Fields are compared case-insensitively; a null field matches only a null field.

        SubmissionValueObject that = (SubmissionValueObject) o;

        return  (value == null ? that.value == null : value.equalsIgnoreCase(that.value)) &&
                (key == null ? that.key == null : key.equalsIgnoreCase(that.key)) &&
                (fieldId == null ? that.fieldId == null : fieldId.equalsIgnoreCase(that.fieldId));
    }

    @Override
    public String toString() {

        // Shows all three fields followed by Object's default toString.
        String string = "SubmissionValueObject{ " +
                "value='" +
                value +
                '\'' +
                ", key='" +
                key +
                '\'' +
                ", fieldId='" +
                fieldId +
                '\'' +
                "} " +
                super.toString();

        return string;
    }
}
