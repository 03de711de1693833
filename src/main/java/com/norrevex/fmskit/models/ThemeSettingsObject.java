/*
 * Holds a form's theme settings as ten optional strings, read from JSON and passed between
 * components as a Parcelable. Each field is null when its JSON key is absent. The constructor does
 * not parse or validate colours or image values; it only copies strings. writeToParcel and the
 * Parcel constructor handle the fields in the same fixed order, which both must keep.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import static com.norrevex.fmskit.utils.Constants.*;

/**
 * Represents theme settings for a form
 */

public class ThemeSettingsObject implements Parcelable {

    /**
     * All ten fields are raw strings from the JSON; none is checked against a colour or URL format
     * here.
     */
    private String backgroundColor;
    private String backgroundImage;
    private String backgroundRepeat;
    private String buttonsBackgroundColor;
    private String dividerBackgroundColor;
    private String fieldHeadersBackgroundColor;
    private String inputsBackgroundColor;
    private String inputsBorderColor;
    private String paymentDetailsBackgroundColor;
    private String totalDueBackgroundColor;

    /**
     * Package-private, so JSON construction happens only within this package; any exception is
     * rewrapped with a "ThemeSettingsObject: <...>" message.
     */
    ThemeSettingsObject(JSONObject object) throws Exception {

        try {
            // Each key is checked with has() first, so a missing setting leaves its field null
            // instead of failing construction.
            if (object.has(backgroundColorParam))
                backgroundColor = object.getString(backgroundColorParam);

            if (object.has(backgroundImageParam))
                backgroundImage = object.getString(backgroundImageParam);

            if (object.has(backgroundRepeatParam))
                backgroundRepeat = object.getString(backgroundRepeatParam);

            if (object.has(buttonsBackgroundColorParam))
                buttonsBackgroundColor = object.getString(buttonsBackgroundColorParam);

            if (object.has(dividerBackgroundColorParam))
                dividerBackgroundColor = object.getString(dividerBackgroundColorParam);

            if (object.has(fieldHeadersBackgroundColorParam))
                fieldHeadersBackgroundColor = object.getString(fieldHeadersBackgroundColorParam);

            if (object.has(inputsBackgroundColorParam))
                inputsBackgroundColor = object.getString(inputsBackgroundColorParam);

            if (object.has(inputsBorderColorParam))
                inputsBorderColor = object.getString(inputsBorderColorParam);

            if (object.has(paymentDetailsBackgroundColorParam))
                paymentDetailsBackgroundColor = object.getString(paymentDetailsBackgroundColorParam);

            if (object.has(totalDueBackgroundColorParam))
                totalDueBackgroundColor = object.getString(totalDueBackgroundColorParam);

        } catch (Exception e) {
            throw new Exception("ThemeSettingsObject: <" + e.getMessage() + ">");
        }
    }

    /**
     * Each getter returns null for a setting the JSON did not include, so callers need their own
     * defaults.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundRepeat() {
        return backgroundRepeat;
    }

    public String getButtonsBackgroundColor() {
        return buttonsBackgroundColor;
    }

    public String getDividerBackgroundColor() {
        return dividerBackgroundColor;
    }

    public String getFieldHeadersBackgroundColor() {
        return fieldHeadersBackgroundColor;
    }

    public String getInputsBackgroundColor() {
        return inputsBackgroundColor;
    }

    public String getInputsBorderColor() {
        return inputsBorderColor;
    }

    public String getPaymentDetailsBackgroundColor() {
        return paymentDetailsBackgroundColor;
    }

    public String getTotalDueBackgroundColor() {
        return totalDueBackgroundColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the reads in the Parcel constructor exactly; null strings are
        // written and read back as null.
        dest.writeString(backgroundColor);
        dest.writeString(backgroundImage);
        dest.writeString(backgroundRepeat);
        dest.writeString(buttonsBackgroundColor);
        dest.writeString(dividerBackgroundColor);
        dest.writeString(fieldHeadersBackgroundColor);
        dest.writeString(inputsBackgroundColor);
        dest.writeString(inputsBorderColor);
        dest.writeString(paymentDetailsBackgroundColor);
        dest.writeString(totalDueBackgroundColor);
    }

    /**
     * Used by the Android Parcel framework to rebuild instances through the Parcel constructor.
     */
    public static Creator<ThemeSettingsObject> CREATOR = new Creator<ThemeSettingsObject>() {
        @Override
        public ThemeSettingsObject createFromParcel(Parcel source) {
            return new ThemeSettingsObject(source);
        }

        @Override
        public ThemeSettingsObject[] newArray(int size) {
            return new ThemeSettingsObject[size];
        }
    };

    ThemeSettingsObject(Parcel in) {

        // Reads in the same order writeToParcel writes.
        backgroundColor = in.readString();
        backgroundImage = in.readString();
        backgroundRepeat = in.readString();
        buttonsBackgroundColor = in.readString();
        dividerBackgroundColor = in.readString();
        fieldHeadersBackgroundColor = in.readString();
        inputsBackgroundColor = in.readString();
        inputsBorderColor = in.readString();
        paymentDetailsBackgroundColor = in.readString();
        totalDueBackgroundColor = in.readString();
    }

    @Override
    public String toString() {

        // Only four of the ten settings appear, followed by Object's default toString.
        String string = "ThemeSettingsObject { " +
                "backgroundColor='" +
                backgroundColor +
                '\'' +
                ", backgroundImage='" +
                backgroundImage +
                '\'' +
                ", buttonsBackgroundColor='" +
                buttonsBackgroundColor +
                '\'' +
                ", dividerBackgroundColor='" +
                dividerBackgroundColor +
                '\'' +
                "} " +
                super.toString();

        return string;
    }
}
