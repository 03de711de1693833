/*
 * Holds one key/value pair for display. The key is optionally turned from camel case into separate
 * words when the pair is built. The pair is parcelled value first, then key.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.KitUtils;

public class DisplayResultObject implements Parcelable  {

    private String value;
    private String key;

    /**
     * With shouldSplitKey the key is passed through KitUtils.splitCamelCase before it is stored.
     * The value is kept as given.
     */
    DisplayResultObject(final String key, final String value, final boolean shouldSplitKey) {
        if (shouldSplitKey){
            this.key = KitUtils.splitCamelCase(key);
        }else{
            this.key = key;
        }

        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    // PARCELABLE SUPPORT
    DisplayResultObject(Parcel in) {
        // Reads value then key, the order writeToParcel uses.
        value = in.readString();
        key = in.readString();
    }

    public static Creator<DisplayResultObject> CREATOR = new Creator<DisplayResultObject>() {
        public DisplayResultObject createFromParcel(Parcel in) {
            return new DisplayResultObject(in);
        }

        @Override
        public DisplayResultObject[] newArray(int size) {
            return new DisplayResultObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DisplayResultObject that = (DisplayResultObject) o;

        // Both value and key compare without regard to case.
        return value.equalsIgnoreCase(that.value) && key.equalsIgnoreCase(that.key);
    }

    @Override
    public String toString() {
        return "DisplayResultObject{" +
                " value='" + value + '\'' +
                ", key='" + key + '\'' +
                "} " + super.toString();
    }
}
