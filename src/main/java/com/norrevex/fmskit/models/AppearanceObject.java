/*
 * Holds a theme's style and id as ints plus four color strings, filled through the no-argument
 * constructor and the setters. As a Parcelable it moves those six values between Android
 * components. writeToParcel writes the two ints and then the four strings, and the Parcel
 * constructor reads them back in that same order, so the two sides must always change together.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppearanceObject implements Parcelable {

    /**
     * Set only through setThemeStyle or the Parcel constructor, so it stays 0 until one of them
     * runs.
     */
    private int themeStyle;
    private int themeId;

    /**
     * The four color strings stay null until set. Parcel.writeString accepts null and readString
     * returns it, so unset colors come back as null after a round trip.
     */
    private String colorAccent;
    private String colorAction;
    private String primaryTextColor;
    private String secondaryTextColor;

    public String getColorAccent() {
        return colorAccent;
    }

    public String getColorAction() {
        return colorAction;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getThemeStyle() {
        return themeStyle;
    }

    /**
     * Leaves each field at its default, 0 or null, for callers to fill in with the setters.
     */
    public AppearanceObject() {
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public void setColorAccent(String colorAccent) {
        this.colorAccent = colorAccent;
    }

    public void setColorAction(String colorAction) {
        this.colorAction = colorAction;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public void setSecondaryTextColor(String secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    // PARCELABLE SUPPORT
    AppearanceObject(Parcel in) {
        // Reads in the exact order writeToParcel writes: themeStyle, themeId, accent, action,
        // primary text, then secondary text. Reordering either side shifts every later value into
        // the wrong field.
        this.themeStyle = in.readInt();
        this.themeId = in.readInt();

        this.colorAccent = in.readString();
        this.colorAction = in.readString();
        this.primaryTextColor = in.readString();
        this.secondaryTextColor = in.readString();
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a parcel, and newArray
     * supplies typed arrays when an array of these is unparcelled.
     */
    public static Creator<AppearanceObject> CREATOR = new Creator<AppearanceObject>() {
        @Override
        public AppearanceObject createFromParcel(Parcel in) {
            return new AppearanceObject(in);
        }

        @Override
        public AppearanceObject[] newArray(int size) {
            return new AppearanceObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.themeStyle);
        dest.writeInt(this.themeId);

        dest.writeString(this.colorAccent);
        dest.writeString(this.colorAction);
        dest.writeString(this.primaryTextColor);
        dest.writeString(this.secondaryTextColor);
    }

    @Override
    public String toString() {
        // Prints only the four colors, not themeStyle or themeId, followed by Object.toString's
        // class name and hash.
        return "AppearanceObject{" +
                ", accent='" + colorAccent + '\'' +
                ", action='" + colorAction + '\'' +
                ", primary='" + primaryTextColor + '\'' +
                ", secondary='" + secondaryTextColor + '\'' +
                "} " + super.toString();
    }
}
