/*
 * Holds dropdown settings read from JSON: whether several choices are allowed, a list of visible
 * option integers, and a list of names that starts empty and is filled through setVisibleNames. As
 * a Parcelable it writes the flag as an int, then the two lists in a fixed order that the Parcel
 * constructor reads back.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundDropdownObject implements Parcelable {
    private boolean allowMultiple;
    private List<String> visibleNames;
    private List<Integer> visibleOptions;

    public List<Integer> getVisibleOptions() {
        return visibleOptions;
    }

    public void setVisibleNames(List<String> visibleHints) {
        this.visibleNames = visibleHints;
    }

    public List<String> getVisibleNames() {
        return visibleNames;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    /**
     * allowMultiple stays false when its key is absent. When the visible key exists, both lists
     * are created but only visibleOptions is filled, one int per array entry. When that key is
     * absent, both lists stay null and their getters return null. Errors are rethrown as a plain
     * Exception that keeps only the original message.
     */
    FundDropdownObject(JSONObject jsonObject) throws Exception {
        try {
            if (jsonObject.has(Constants.allowMultipleParam)) {
                this.allowMultiple = jsonObject.getBoolean(Constants.allowMultipleParam);
            }

            if (jsonObject.has(Constants.visibleParam)) {
                this.visibleNames = new ArrayList<>();
                this.visibleOptions = new ArrayList<>();

                JSONArray array = jsonObject.getJSONArray(Constants.visibleParam);
                for (int i = 0; i < array.length(); i++) {
                    this.visibleOptions.add(array.getInt(i));
                }
            }
        } catch (Exception ex) {
            throw new Exception("FundDropdownObject: <" + ex.getMessage() + ">");
        }
    }

    public static Creator<FundDropdownObject> CREATOR = new Creator<FundDropdownObject>() {
        @Override
        public FundDropdownObject createFromParcel(Parcel source) {
            return new FundDropdownObject(source);
        }

        @Override
        public FundDropdownObject[] newArray(int size) {
            return new FundDropdownObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: the flag as 1 or 0, then the options, then the
     * names. Both lists are allocated before reading, so an object built here never has null
     * lists.
     */
    FundDropdownObject(Parcel parcel) {
        this.allowMultiple = parcel.readInt() == 1;

        this.visibleOptions = new ArrayList<>();
        parcel.readList(this.visibleOptions, Long.class.getClassLoader());

        this.visibleNames = new ArrayList<>();
        parcel.readList(this.visibleNames, String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.allowMultiple ? 1 : 0);
        dest.writeList(this.visibleOptions);
        dest.writeList(this.visibleNames);
    }

    @Override
    public String toString() {
        return "FundDropdownObject{" +
                " isAllow='" + allowMultiple + '\'' +
                "} " + super.toString();
    }
}
