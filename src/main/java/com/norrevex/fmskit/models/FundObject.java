package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * A fund parsed from a JSON object, with an optional start and end date that bound when it may be
 * chosen. It can be passed through a Parcel.
 */
public class FundObject implements Parcelable
{
    /**
     * The rank.
     */
    private int rank;

    /**
     * The parent id.
     */
    private int parentFundId;

    /**
     * The id.
     */
    private int fundId;

    /**
     * The label for the comments the user will be able to submit
     * along with this fund.
     */
    private String commentsLabel;

    /**
     * The name.
     */
    private String fundName;

    /**
     * Determines whether or not this fund has additional comments.
     */
    private boolean hasAdditionalComments;

    /**
     * Determines whether the fund is active.
     */
    private boolean isActive;

    /**
     * Determines if fund has a Start Date.
     */
    private boolean hasStartDate;

    /**
     * The start date that this fund can start being accepted.
     */
    private Date startDate;

    /**
     * Determines if fund has a end date.
     */
    private boolean hasEndDate;

    /**
     * The end date that this fund can be accepted.
     */
    private Date endDate;

    /**
     * The FundObject Constructor.
     *
     * @param jsonObject - The JSONObject that to pull data from
     * @throws Exception - Throw if there is a problem parsing object
     */
    public FundObject(JSONObject jsonObject)
    throws Exception
    {
        try
        {
            // getInt and getString throw when the key is missing, so rank, parent id, id, name and
            // active are required. The comments label and the comments flag are optional and keep
            // null and false when absent.
            rank = jsonObject.getInt(Constants.rank);
            parentFundId = jsonObject.getInt(Constants.parentFundId);
            fundId = jsonObject.getInt(Constants.idParam);
            fundName = jsonObject.getString(Constants.nameParam);
            if(jsonObject.has("commentsLabel")) {commentsLabel = jsonObject.getString("commentsLabel");}
            if(jsonObject.has("additionalComments")) {hasAdditionalComments = jsonObject.getBoolean("additionalComments");}
            isActive = jsonObject.getBoolean(Constants.activeParam);

            // The has flags record whether each date key was present, and both isValid and the
            // Parcel layout depend on them.
            hasStartDate = jsonObject.has(Constants.startDateParam);
            if(hasStartDate) {startDate = KitUtils.convertStringToDate(jsonObject.getString(Constants.startDateParam), KitUtils.DateFormatType.DATE_TIME_UNIVERSAL);}

            hasEndDate = jsonObject.has(Constants.endDateParam);
            if(hasEndDate) {endDate = KitUtils.convertStringToDate(jsonObject.getString(Constants.endDateParam), KitUtils.DateFormatType.DATE_TIME_UNIVERSAL);}
        }
        catch(Exception e)
        {
            // Any parse failure, including one from date conversion, is rethrown with the class
            // name prepended so the caller can tell which model failed.
            throw  new Exception("FundObject: <" + e.getMessage() + ">");
        }
    }

    public int getRank() {return rank;}
    public int getParentFundId() {return parentFundId;}
    public int getFundId() {return fundId;}
    public String getCommentsLabel() {return commentsLabel;}
    public String getFundName() {return fundName;}
    public boolean hasAdditionalComments() {return hasAdditionalComments;}

    /**
     * A fund is valid only when it is active and today falls inside its date window. The window
     * includes both ends, compared by day through KitUtils, and a missing date leaves that side
     * open.
     */
    public boolean isValid()
    {
        boolean valid = isActive;

        Date today = new Date();
        if(hasStartDate)
        {
            if(valid)
            {
                // Once valid is false, the date checks are skipped, so an inactive fund is never
                // revived by its dates.
                if(KitUtils.dateIsBeforeOrSameDayAsDate(startDate, today))
                {
                    valid = true;
                }
                else
                {
                    valid = false;
                }
            }
        }

        if(hasEndDate)
        {
            if(valid)
            {
                if(KitUtils.dateIsBeforeOrSameDayAsDate(today, endDate))
                {
                    valid = true;
                }
                else
                {
                    valid = false;
                }
            }
        }

        return valid;
    }


    /**
     * The FundObject constructor with a Parcel.
     * In situations when the object needs to be recreated,
     * the Parcel can be passed to the constructor, and
     * the variables will be set.
     *
     * @param parcel - The Parcel passed in to the constructor
     */
    FundObject(Parcel parcel)
    {
        rank = parcel.readInt();
        parentFundId = parcel.readInt();
        fundId = parcel.readInt();
        commentsLabel = parcel.readString();
        fundName = parcel.readString();
        hasAdditionalComments = parcel.readInt() == 1;
        isActive = parcel.readInt() == 1;

        // The layout is three ints, two strings, four flag ints, then the optional dates, and it
        // must match writeToParcel exactly. Both flags are read before either date, because each
        // date long is present only when its flag was written as 1.
        hasStartDate = parcel.readInt() == 1;
        hasEndDate = parcel.readInt() == 1;

        if(hasStartDate)
            startDate = new Date(parcel.readLong());

        if(hasEndDate)
            endDate = new Date(parcel.readLong());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(rank);
        parcel.writeInt(parentFundId);
        parcel.writeInt(fundId);
        parcel.writeString(commentsLabel);
        parcel.writeString(fundName);
        parcel.writeInt(hasAdditionalComments ? 1 : 0);
        parcel.writeInt(isActive ? 1 : 0);
        parcel.writeInt(hasStartDate ? 1 : 0);
        parcel.writeInt(hasEndDate ? 1 : 0);

        // The dates are written as epoch milliseconds, after all four flags, in the same order the
        // Parcel constructor reads them.
        if(hasStartDate)
            parcel.writeLong(startDate.getTime());

        if(hasEndDate)
            parcel.writeLong(endDate.getTime());
    }

    public static Parcelable.Creator<FundObject> CREATOR = new Parcelable.Creator<FundObject>()
    {
        public FundObject createFromParcel(Parcel in)
        {
            return new FundObject(in);
        }

        public FundObject[] newArray(int size)
        {
            return new FundObject[size];
        }
    };

    @Override
    public String toString()
    {
        // Only the name and id appear in this text, behind the inherited Object description.
        return "DiscountObject{" +
                ", name='" + fundName + '\'' +
                ", id='" + fundId + '\'' +
                "} " + super.toString();
    }
}
