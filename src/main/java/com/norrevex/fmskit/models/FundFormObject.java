/*
 * Represents one fund entry with its display order, its own id, its parent id, a name, comment
 * settings and a selected flag. Instances come from JSON, a parcel, another instance or the
 * setters, and they sort by order through compareTo. A parent id above zero marks a child fund,
 * and FundFormObjectList relies on this when it builds parent and child lists and tracks
 * selection.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;

import org.json.JSONObject;

public class FundFormObject implements Parcelable, Comparable<FundFormObject> {
    private int order;
    private int parentFundId;
    private int fundId;
    private String fundName;
    private String commentsLabel;
    private boolean hasAdditionalComments;
    private boolean isSelected;

    public void setOrder(int order) {
        this.order = order;
    }
    public void setParentFundId(int parentFundId) {
        this.parentFundId = parentFundId;
    }
    public void setFundId(int fundId) {
        this.fundId = fundId;
    }
    public void setCommentsLabel(String commentsLabel) {
        this.commentsLabel = commentsLabel;
    }
    public void setFundName(String fundName) {
        this.fundName = fundName;
    }
    public void setAdditionalComments(boolean hasAdditionalComments) {
        this.hasAdditionalComments = hasAdditionalComments;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getOrder() {
        return order;
    }
    public int getParentFundId() {
        return parentFundId;
    }
    public int getFundId() {
        return fundId;
    }
    public String getFundName() {
        return this.fundName;
    }
    public String getCommentsLabel() {
        return commentsLabel;
    }
    public boolean getAdditionalComments() {
        return hasAdditionalComments;
    }
    public boolean getSelected() {
        return isSelected;
    }

    /**
     * Leaves the name and label null and every number zero. FundFormObjectList returns such an
     * object when it finds no commentable fund, so a null fund name there means none was found.
     */
    public FundFormObject() {}
    /**
     * Copies field by field. The two strings are shared with the source, which is harmless because
     * String is immutable.
     */
    public FundFormObject(FundFormObject obj) { //copy constructor
        this.order = obj.order; 
        this.parentFundId = obj.parentFundId;
        this.fundId = obj.fundId;
        this.fundName = obj.fundName;
        this.commentsLabel = obj.commentsLabel;
        this.hasAdditionalComments = obj.hasAdditionalComments;
        this.isSelected = obj.isSelected;
    }
    public FundFormObject(int order, int parentFundId, int fundId, String fundName, String commentsLabel, boolean hasAdditionalComments, boolean isSelected) {
        this.order = order;
        this.parentFundId = parentFundId;
        this.fundId = fundId;
        this.fundName = fundName;
        this.commentsLabel = commentsLabel;
        this.hasAdditionalComments = hasAdditionalComments;
        this.isSelected = isSelected;
    }

    /**
     * Unlike the other model classes, this constructor requires every key: getInt, getString and
     * getBoolean throw when one is missing, and the error is rethrown with a FundFormObject
     * prefix. The rank key becomes order and the active key becomes the selected flag.
     * commentsLabel and additionalComments are read by literal key names rather than through
     * Constants.
     */
    public FundFormObject(JSONObject jsonObject) throws Exception {
        try {
            this.order = jsonObject.getInt(Constants.rank);
            this.parentFundId = jsonObject.getInt(Constants.parentFundId);
            this.fundId = jsonObject.getInt(Constants.idParam);
            this.fundName = jsonObject.getString(Constants.nameParam);
            this.commentsLabel = jsonObject.getString("commentsLabel");
            this.hasAdditionalComments = jsonObject.getBoolean("additionalComments");
            this.isSelected = jsonObject.getBoolean(Constants.activeParam);
        } catch (Exception ex) {
            throw new Exception("FundFormObject: <" + ex.getMessage() + ">");
        }
    }

    protected boolean isChildFund() {
        // A parentFundId of zero or less marks a top-level fund; any positive value makes this
        // fund a child.
        return this.getParentFundId() > 0;
    }

    protected boolean isChildOfParentFund(FundFormObject childFund, int parentFundId) {
        // Ignores this object and tests only the fund passed in. The list calls it as
        // fund.isChildOfParentFund(fund, id).
        return childFund.parentFundId == parentFundId;
    }

    @Override
    public int compareTo(FundFormObject compareFundObject) {
        if (this.order == compareFundObject.order) return 0;
        else if (this.order < compareFundObject.order) return -1;
        else return 1;
    }

    public static Creator<FundFormObject> CREATOR = new Creator<FundFormObject>() {
        @Override
        public FundFormObject createFromParcel(Parcel source) {
            return new FundFormObject(source);
        }

        @Override
        public FundFormObject[] newArray(int size) {
            return new FundFormObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    FundFormObject(Parcel parcel) {
        // Reads the fields in the same order that writeToParcel writes them, with each boolean
        // stored as a 1 or 0 int.
        this.order = parcel.readInt();
        this.parentFundId = parcel.readInt();
        this.fundId = parcel.readInt();
        this.fundName = parcel.readString();
        this.commentsLabel = parcel.readString();
        this.hasAdditionalComments = parcel.readInt() == 1;
        this.isSelected = parcel.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order);
        dest.writeInt(this.parentFundId);
        dest.writeInt(this.fundId);
        dest.writeString(this.fundName);
        dest.writeString(this.commentsLabel);
        dest.writeInt(this.hasAdditionalComments ? 1 : 0);
        dest.writeInt(this.isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "FundFormObject{" +
                ", name='" + fundName + '\'' +
                ", id='" + fundId + '\'' +
                "} " + super.toString();
    }
}
