/*
 * Describes whether a file upload offers a template and, if so, the template's text, file name and
 * URL, read from JSON. The hasTemplate flag controls which fields the JSON constructor, the parcel
 * writer and the parcel reader touch, and equals and hashCode follow the same split.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.json.JSONObject;

public class FileUploadOptionsObject implements Parcelable {

    private boolean hasTemplate;

    private String templateText;
    private String templateFileName;
    private String templateFileUrl;

    /**
     * hasTemplate is required. The three template strings are read only when it is true and
     * otherwise stay null. Exceptions from JSONObject propagate unwrapped.
     */
    FileUploadOptionsObject(JSONObject json) throws Exception {
        hasTemplate = json.getBoolean("hasTemplate");
        if (hasTemplate) {
            templateText = json.getString("templateText");
            templateFileName = json.getString("templateFileName");
            templateFileUrl = json.getString("templateFileUrl");
        }
    }

    public boolean hasTemplate() {
        return hasTemplate;
    }

    public String getTemplateText() {
        return templateText;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public String getTemplateFileUrl() {
        return templateFileUrl;
    }

    // PARCELABLE SUPPORT
    FileUploadOptionsObject(Parcel in) {
        // The flag travels as an int, 1 or 0, and the strings follow only when it is 1. Reader and
        // writer must branch on the same flag or the parcel falls out of step.
        hasTemplate = in.readInt() == 1;
        if (hasTemplate) {
            templateText = in.readString();
            templateFileName = in.readString();
            templateFileUrl = in.readString();
        }
    }

    public static Creator<FileUploadOptionsObject> CREATOR = new Creator<FileUploadOptionsObject>() {
        public FileUploadOptionsObject createFromParcel(Parcel in) {
            return new FileUploadOptionsObject(in);
        }

        @Override
        public FileUploadOptionsObject[] newArray(int size) {
            return new FileUploadOptionsObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasTemplate ? 1 : 0);
        if (hasTemplate) {
            dest.writeString(templateText);
            dest.writeString(templateFileName);
            dest.writeString(templateFileUrl);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileUploadOptionsObject that = (FileUploadOptionsObject) o;

        // With a template, two objects are equal when the other also has a template and the URLs
        // match; text and file name are ignored. Without a template, this object equals any other
        // template-less instance.
        if (hasTemplate) {
            return that.hasTemplate && Objects.equals(templateFileUrl, that.templateFileUrl);
        }
        else {
            return !that.hasTemplate;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the URL alone. Template-less objects all have a null URL, so they share one hash,
        // as their equality requires.
        return Objects.hash(templateFileUrl);
    }

    @Override
    public String toString() {
        return "FileUploadOptionsObject{" +
                " hasTemplate='" + hasTemplate + '\'' +
                "} " + super.toString();
    }
}
