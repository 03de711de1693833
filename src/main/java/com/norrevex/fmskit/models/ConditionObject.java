/*
 * Models one display condition: a comparison type, a dependent field id, a sub-property and a
 * value to match, plus any nested sub-conditions, all built from JSON. verifies tests a string
 * against matchingValue as text, as a number, or as a date through verifiesDate. The object can
 * also cross process boundaries as a Parcelable, with the nested list written and read
 * recursively.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionObject implements Parcelable {

    /**
     * Set only by the JSON constructor. The Parcel constructor never assigns it, so
     * getOriginalJsonData returns null on an object rebuilt from a parcel.
     */
    private JSONObject originalJsonData;
    private KitUtils.ComparisonType comparisonType;
    private KitUtils.SubPropertyNames subPropertyName;
    private List<ConditionObject> subConditions;
    private String dependentFieldId;
    private String matchingValue;

    public ConditionObject(JSONObject json) throws Exception {
        try {
            originalJsonData = json;
            // The comparison type, dependent field id, matching value and sub-property name keys
            // are all required. getInt and getString throw when one is absent, and the catch below
            // rewraps that failure.
            comparisonType = KitUtils.ComparisonType.fromValue(json.getInt(Constants.comparisonTypeParam));
            dependentFieldId = json.getString(Constants.dependentFieldIdParam);
            matchingValue = json.getString(Constants.matchingValueParam);
            // The sub-property is looked up by name here, but by numeric value in the Parcel
            // constructor.
            subPropertyName = KitUtils.SubPropertyNames.fromName(json.getString(Constants.subPropertyNameParam));
            subConditions = new ArrayList<>();

            // The sub-conditions key is optional; without it the list stays empty and
            // hasSubConditions returns false. Each element is parsed by this same constructor, so
            // conditions can nest to any depth.
            if (json.has(Constants.subConditionsParam)) {
                JSONArray jsonArray = json.getJSONArray(Constants.subConditionsParam);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        subConditions.add(new ConditionObject(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
        catch (Exception ex) {
            // A failure inside a nested sub-condition gets wrapped once per level, giving a
            // message like "ConditionObject: <ConditionObject: <...>>".
            throw new Exception("ConditionObject: <" + ex.getMessage() + ">");
        }
    }

    public String getDependentFieldId() {
        return dependentFieldId;
    }

    public void setDependentFieldId(String dependentFieldId) {
        this.dependentFieldId = dependentFieldId;
    }

    public JSONObject getOriginalJsonData() {
        return originalJsonData;
    }

    public KitUtils.SubPropertyNames getSubPropertyName() {
        return subPropertyName;
    }

    public boolean hasSubConditions() {
        return !subConditions.isEmpty();
    }

    public List<ConditionObject> getSubConditions() {
        return subConditions;
    }

    private boolean verifiesDate(Date date) {
        // matchingValue is parsed with the RECEIVE format, while verifies parses the input with
        // the SEND format. If either parse yields null, the result is false.
        final Date matchingDate = KitUtils.convertStringToDate(matchingValue, KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_RECEIVE);

        if (matchingDate != null && date != null) {
            final boolean equals = DateUtils.isSameDay(date, matchingDate);
            boolean lesser = false;
            boolean greater = false;

            // Before and after are checked only across different days. For example, 09:00 and
            // 17:00 on the same day give equals true and lesser false, so LessThan fails but
            // LessThanOrEqual passes.
            if (!equals) {
                lesser = date.before(matchingDate);
                greater = date.after(matchingDate);
            }

            switch (comparisonType) {
                case Equals: {
                    return equals;
                }
                case DoesNotEqual: {
                    return !equals;
                }
                case LessThan: {
                    return lesser;
                }
                case GreaterThan: {
                    return greater;
                }
                case LessThanOrEqual: {
                    return lesser || equals;
                }
                case GreaterThanOrEqual: {
                    return greater || equals;
                }
                // Any other type, such as Contains, matches every pair of parsed dates.
                default: {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean verifies(final String s, final boolean dateMatch) {
        if (dateMatch) {
            return verifiesDate(KitUtils.convertStringToDate(s, KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_SEND));
        }

        // On this text path s is dereferenced, so it must not be null.
        switch (comparisonType) {
            case Equals: {
                // Equality ignores case, but Contains below is case-sensitive: "ABC" equals "abc",
                // yet "ABC" does not contain "b".
                return s.equalsIgnoreCase(matchingValue);
            }
            case DoesNotEqual: {
                return !s.equalsIgnoreCase(matchingValue);
            }
            case Contains: {
                return s.contains(matchingValue);
            }
            case DoesNotContain: {
                return !s.contains(matchingValue);
            }
            case LessThan:
            case GreaterThan:
            case LessThanOrEqual:
            case GreaterThanOrEqual: {

                // Numerical Comparison
                if (NumberUtils.isNumber(s) && NumberUtils.isNumber(matchingValue)) {
                    final double dReg = NumberUtils.toDouble(matchingValue);
                    final double dVal = NumberUtils.toDouble(s);

                    switch (comparisonType) {
                        case LessThan: {
                            return (dVal < dReg);
                        }
                        case GreaterThan: {
                            return (dVal > dReg);
                        }
                        case LessThanOrEqual: {
                            return (dVal <= dReg);
                        }
                        case GreaterThanOrEqual: {
                            return (dVal >= dReg);
                        }
                    }
                }

                return false;
            }
        }
        return false;
    }

    // PARCELABLE SUPPORT
    ConditionObject(Parcel in) {
        // Reads in writeToParcel's order: comparison value, dependent field id, sub-property
        // value, matching value, then the sub-condition list, each element rebuilt recursively
        // through CREATOR.
        comparisonType = KitUtils.ComparisonType.fromValue(in.readInt());
        dependentFieldId = in.readString();
        subPropertyName = KitUtils.SubPropertyNames.fromValue(in.readInt());
        matchingValue = in.readString();

        subConditions = new ArrayList<>();
        in.readTypedList(subConditions, CREATOR);
    }

    public static Creator<ConditionObject> CREATOR = new Creator<ConditionObject>() {
        public ConditionObject createFromParcel(Parcel in) {
            return new ConditionObject(in);
        }

        @Override
        public ConditionObject[] newArray(int size) {
            return new ConditionObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both enums are written as their numeric getmValue, which fromValue maps back when the
        // object is read.
        dest.writeInt(comparisonType.getmValue());
        dest.writeString(dependentFieldId);
        dest.writeInt(subPropertyName.getmValue());
        dest.writeString(matchingValue);
        dest.writeTypedList(subConditions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConditionObject that = (ConditionObject) o;

        // The dependent field id and matching value compare without regard to case. The
        // sub-conditions and the original JSON are not compared.
        return  dependentFieldId.equalsIgnoreCase(that.dependentFieldId) &&
                matchingValue.equalsIgnoreCase(that.matchingValue) &&
                subPropertyName == that.subPropertyName &&
                comparisonType == that.comparisonType;
    }

    @Override
    public int hashCode() {
        // Hashes only the two enums and leaves out the case-insensitive strings, so equal objects
        // whose strings differ only in case still share a hash.
        return Objects.hash(comparisonType, subPropertyName);
    }

    @Override
    public String toString() {
        return "ConditionObject{" +
                "comparisonType ='" + comparisonType.name() + '\'' +
                ", dependentFieldId='" + dependentFieldId + '\'' +
                ", subPropertyName='" + subPropertyName.getmName() + '\'' +
                ", matchingValue='" + matchingValue + '\'' +
                "} " + super.toString();
    }
}
