/*
 * Holds the text and colour styling values for a form, read from a JSON object, and carries them
 * between Android components as a Parcelable. The JSON constructor copies each recognised key into
 * a String field and leaves the field null when the key is absent. The getters return those values
 * unchanged. writeToParcel and the Parcel constructor move the same 27 strings in one fixed order,
 * so the two must be edited together. Any failure while reading the JSON surfaces as a plain
 * Exception whose message names this class.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;

import org.json.JSONObject;

/**
 * Every value is kept as the raw string from the JSON, with no parsing of colours, faces or sizes,
 * so callers decide how to read each entry.
 */
public class FontSettingsObject implements Parcelable {
    /**
     * All fields stay null until a constructor sets them and none has a default, so to a caller a
     * missing key and a value that was never sent look the same.
     */
    private String buttonsColor;
    private String buttonsFace;
    private String buttonsSize;
    private String formColor;
    private String formDescriptionColor;
    private String formDescriptionFace;
    private String formTitleColor;
    private String formTitleFace;
    private String formTitleSize;
    private String helpTextColor;
    private String helpTextFace;
    private String helpTextSize;
    private String inputsColor;
    private String inputsFace;
    private String inputsSize;
    private String fieldLabelsColor;
    private String fieldLabelsFace;
    private String fieldLabelsSize;
    private String fieldHeadersColor;
    private String fieldHeadersFace;
    private String fieldHeadersSize;
    private String paymentSummaryColor;
    private String paymentSummaryFace;
    private String paymentSummarySize;
    private String paymentDetailsFieldHeaderColor;
    private String paymentDetailsFieldLabelsColor;
    private String totalDueColor;

    /**
     * Package-private, so only code in the models package can build one from JSON. Each key is
     * optional: has() is checked first, so a missing key is skipped instead of making getString
     * throw, and the field keeps null. The order of the checks does not matter, because each one
     * writes a different field.
     */
    FontSettingsObject(JSONObject jsonObject) throws Exception {
        try {

            // Example: a JSON object holding only the key named by Constants.buttonsColorParam
            // sets buttonsColor and leaves the other 26 fields null.
            if (jsonObject.has(Constants.buttonsColorParam)) {
                this.buttonsColor = jsonObject.getString(Constants.buttonsColorParam);
            }
            if (jsonObject.has(Constants.buttonsFaceParam)) {
                this.buttonsFace = jsonObject.getString(Constants.buttonsFaceParam);
            }
            if (jsonObject.has(Constants.buttonsSizeParam)) {
                this.buttonsSize = jsonObject.getString(Constants.buttonsSizeParam);
            }

            if (jsonObject.has(Constants.fieldHeadersColorParam)) {
                this.fieldHeadersColor = jsonObject.getString(Constants.fieldHeadersColorParam);
            }
            if (jsonObject.has(Constants.fieldHeadersFaceParam)) {
                this.fieldHeadersFace = jsonObject.getString(Constants.fieldHeadersFaceParam);
            }
            if (jsonObject.has(Constants.fieldHeadersSizeParam)) {
                this.fieldHeadersSize = jsonObject.getString(Constants.fieldHeadersSizeParam);
            }

            if (jsonObject.has(Constants.fieldLabelsColorParam)) {
                this.fieldLabelsColor = jsonObject.getString(Constants.fieldLabelsColorParam);
            }
            if (jsonObject.has(Constants.fieldLabelsFaceParam)) {
                this.fieldLabelsFace = jsonObject.getString(Constants.fieldLabelsFaceParam);
            }
            if (jsonObject.has(Constants.fieldLabelsSizeParam)) {
                this.fieldLabelsSize = jsonObject.getString(Constants.fieldLabelsSizeParam);
            }
            if (jsonObject.has(Constants.formColorParam)) {
                this.formColor = jsonObject.getString(Constants.formColorParam);
            }

            if (jsonObject.has(Constants.formDescriptionColorParam)) {
                this.formDescriptionColor = jsonObject.getString(Constants.formDescriptionColorParam);
            }
            if (jsonObject.has(Constants.formDescriptionFaceParam)) {
                this.formDescriptionFace = jsonObject.getString(Constants.formDescriptionFaceParam);
            }
            // The key read for formTitleColor is Constants.formTitleColorColorParam, the only
            // constant here whose name is not the field name followed by Param.
            if (jsonObject.has(Constants.formTitleColorColorParam)) {
                this.formTitleColor = jsonObject.getString(Constants.formTitleColorColorParam);
            }
            if (jsonObject.has(Constants.formTitleFaceParam)) {
                this.formTitleFace = jsonObject.getString(Constants.formTitleFaceParam);
            }
            if (jsonObject.has(Constants.formTitleSizeParam)) {
                this.formTitleSize = jsonObject.getString(Constants.formTitleSizeParam);
            }

            if (jsonObject.has(Constants.helpTextColorParam)) {
                this.helpTextColor = jsonObject.getString(Constants.helpTextColorParam);
            }
            if (jsonObject.has(Constants.helpTextFaceParam)) {
                this.helpTextFace = jsonObject.getString(Constants.helpTextFaceParam);
            }
            if (jsonObject.has(Constants.helpTextSizeParam)) {
                this.helpTextSize = jsonObject.getString(Constants.helpTextSizeParam);
            }
            if (jsonObject.has(Constants.inputsColorParam)) {
                this.inputsColor = jsonObject.getString(Constants.inputsColorParam);
            }
            if (jsonObject.has(Constants.inputsFaceParam)) {
                this.inputsFace = jsonObject.getString(Constants.inputsFaceParam);
            }
            if (jsonObject.has(Constants.inputsSizeParam)) {
                this.inputsSize = jsonObject.getString(Constants.inputsSizeParam);
            }

            if (jsonObject.has(Constants.paymentDetailsFieldHeaderColorParam)) {
                this.paymentDetailsFieldHeaderColor = jsonObject.getString(Constants.paymentDetailsFieldHeaderColorParam);
            }
            if (jsonObject.has(Constants.paymentDetailsFieldLabelsColorParam)) {
                this.paymentDetailsFieldLabelsColor = jsonObject.getString(Constants.paymentDetailsFieldLabelsColorParam);
            }
            if (jsonObject.has(Constants.paymentSummaryColorParam)) {
                this.paymentSummaryColor = jsonObject.getString(Constants.paymentSummaryColorParam);
            }
            if (jsonObject.has(Constants.paymentSummaryFaceParam)) {
                this.paymentSummaryFace = jsonObject.getString(Constants.paymentSummaryFaceParam);
            }
            if (jsonObject.has(Constants.paymentSummarySizeParam)) {
                this.paymentSummarySize = jsonObject.getString(Constants.paymentSummarySizeParam);
            }
            if (jsonObject.has(Constants.totalDueColorParam)) {
                this.totalDueColor = jsonObject.getString(Constants.totalDueColorParam);
            }

        } catch (Exception ex) {
            // Any exception from the reads, such as a JSONException from getString, is rethrown as
            // a generic Exception. Only the original message is kept, in the form
            // FontSettingsObject: <message>. The original exception is not attached as the cause,
            // so its type and stack trace do not reach the caller.
            throw new Exception("FontSettingsObject: <" + ex.getMessage() + ">");
        }
    }

    /**
     * Android's Parcelable mechanism looks up a public static field with exactly this name when it
     * unparcels, so the name and modifiers must stay as they are.
     */
    public static Creator<FontSettingsObject> CREATOR = new Creator<FontSettingsObject>() {
        @Override
        public FontSettingsObject createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields back in the exact order
            // that writeToParcel wrote them.
            return new FontSettingsObject(source);
        }

        @Override
        public FontSettingsObject[] newArray(int size) {
            // Only allocates the array; its slots start null and the caller fills them.
            return new FontSettingsObject[size];
        }
    };

    /**
     * Each getter returns the stored string directly. That string is null whenever the JSON lacked
     * the matching key or the parcel carried a null for it.
     */
    public String getButtonsColor() {
        return buttonsColor;
    }

    public String getButtonsFace() {
        return buttonsFace;
    }

    public String getButtonsSize() {
        return buttonsSize;
    }

    public String getFieldHeadersColor() {
        return fieldHeadersColor;
    }

    public String getFieldHeadersFace() {
        return fieldHeadersFace;
    }

    public String getFieldHeadersSize() {
        return fieldHeadersSize;
    }

    public String getFieldLabelsColor() {
        return fieldLabelsColor;
    }

    public String getFieldLabelsFace() {
        return fieldLabelsFace;
    }

    public String getFieldLabelsSize() {
        return fieldLabelsSize;
    }

    public String getFormColor() {
        return formColor;
    }

    public String getFormDescriptionColor() {
        return formDescriptionColor;
    }

    public String getFormDescriptionFace() {
        return formDescriptionFace;
    }

    public String getFormTitleColor() {
        return formTitleColor;
    }

    public String getFormTitleFace() {
        return formTitleFace;
    }

    public String getFormTitleSize() {
        return formTitleSize;
    }

    public String getHelpTextColor() {
        return helpTextColor;
    }

    public String getHelpTextFace() {
        return helpTextFace;
    }

    public String getHelpTextSize() {
        return helpTextSize;
    }

    public String getInputsColor() {
        return inputsColor;
    }

    public String getInputsFace() {
        return inputsFace;
    }

    public String getInputsSize() {
        return inputsSize;
    }

    public String getPaymentDetailsFieldHeaderColor() {
        return paymentDetailsFieldHeaderColor;
    }

    public String getPaymentDetailsFieldLabelsColor() {
        return paymentDetailsFieldLabelsColor;
    }

    public String getPaymentSummaryColor() {
        return paymentSummaryColor;
    }

    public String getPaymentSummaryFace() {
        return paymentSummaryFace;
    }

    public String getPaymentSummarySize() {
        return paymentSummarySize;
    }

    public String getTotalDueColor() {
        return totalDueColor;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors that would call for
        // the CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    /**
     * Reads back the 27 strings in the same order that writeToParcel writes them. A Parcel stores
     * values by position with no keys, so one moved or missing line shifts every later value into
     * the wrong field. readString returns null where null was written, so keys absent from the
     * JSON survive the round trip.
     */
    FontSettingsObject(Parcel parcel) {
        this.buttonsColor = parcel.readString();
        this.buttonsFace = parcel.readString();
        this.buttonsSize = parcel.readString();
        this.fieldHeadersColor = parcel.readString();
        this.fieldHeadersFace = parcel.readString();
        this.fieldHeadersSize = parcel.readString();
        this.fieldLabelsColor = parcel.readString();
        this.fieldLabelsFace = parcel.readString();
        this.fieldLabelsSize = parcel.readString();
        this.formColor = parcel.readString();
        this.formDescriptionColor = parcel.readString();
        this.formDescriptionFace = parcel.readString();
        this.formTitleColor = parcel.readString();
        this.formTitleFace = parcel.readString();
        this.formTitleSize = parcel.readString();
        this.helpTextColor = parcel.readString();
        this.helpTextFace = parcel.readString();
        this.helpTextSize = parcel.readString();
        this.inputsColor = parcel.readString();
        this.inputsFace = parcel.readString();
        this.inputsSize = parcel.readString();
        this.paymentDetailsFieldHeaderColor = parcel.readString();
        this.paymentDetailsFieldLabelsColor = parcel.readString();
        // Here and in writeToParcel, totalDueColor comes before the three payment summary fields,
        // unlike in the field declarations. Keep this read order matched to the write order, not
        // to the declarations.
        this.totalDueColor = parcel.readString();
        this.paymentSummaryColor = parcel.readString();
        this.paymentSummaryFace = parcel.readString();
        this.paymentSummarySize = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonsColor);
        dest.writeString(this.buttonsFace);
        dest.writeString(this.buttonsSize);
        dest.writeString(this.fieldHeadersColor);
        dest.writeString(this.fieldHeadersFace);
        dest.writeString(this.fieldHeadersSize);
        dest.writeString(this.fieldLabelsColor);
        dest.writeString(this.fieldLabelsFace);
        dest.writeString(this.fieldLabelsSize);
        dest.writeString(this.formColor);
        dest.writeString(this.formDescriptionColor);
        dest.writeString(this.formDescriptionFace);
        dest.writeString(this.formTitleColor);
        dest.writeString(this.formTitleFace);
        dest.writeString(this.formTitleSize);
        dest.writeString(this.helpTextColor);
        dest.writeString(this.helpTextFace);
        dest.writeString(this.helpTextSize);
        dest.writeString(this.inputsColor);
        dest.writeString(this.inputsFace);
        dest.writeString(this.inputsSize);
        dest.writeString(this.paymentDetailsFieldHeaderColor);
        dest.writeString(this.paymentDetailsFieldLabelsColor);
        dest.writeString(this.totalDueColor);
        dest.writeString(this.paymentSummaryColor);
        dest.writeString(this.paymentSummaryFace);
        dest.writeString(this.paymentSummarySize);
    }

    @Override
    public String toString() {
        // Shows only formColor and formTitleColor, followed by Object's class name and hash code
        // from super.toString(). The other 25 values are reachable only through their getters.
        return "FontSettingsObject{" +
                " formColor='" + formColor + '\'' +
                ", formTitleColor='" + formTitleColor + '\'' +
                "} " + super.toString();
    }
}
