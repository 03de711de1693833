package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.norrevex.fmskit.FmsApplication;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.utils.Constants;

import org.json.JSONObject;

/**
 * This object represents the all info on a option to choose from.
 */
public class OptionObject implements Parcelable
{
    /**
     * The ID number for the option.
     */
    private String id;

    /**
     *  The name of the option that will be displayed.
     */
    private String itemDescription;

    /**
     * The value associated with the option.
     */
    private String itemValue;

    /**
     * The maximum times the option can be selected.
     */
    private Integer quantity = null;

    /**
     * Determines whether the option is an "other" option.
     */
    private boolean isOther = false;


    /**
     * The OptionObject Constructor.
     * @param id           - The ID associated with this option.
     * @param itemDescription - The name of the option.
     * @param itemValue       - The value associated with the option.
     * @param quantity         - The quantity of the option possible to select
     * @param isOther     - Determines whether this option is an other option
     */
    OptionObject(String id,
                 String itemDescription,
                 String itemValue,
                 Integer quantity,
                 boolean isOther)
    {
        // Only the Other factory and the Parcel constructor set isOther. Options built from JSON
        // always leave it false.
        this.id = id;
        this.itemDescription = itemDescription;
        this.itemValue = itemValue;
        this.quantity = quantity;
        this.isOther = isOther;
    }

    /**
     * The OptionObject Constructor with a JSONObject to parse.
     *
     * @param jsonObject - The JSONObject to pull data from.
     * @throws Exception - Throw if it cannot parse the JSONObject correctly.
     */
    OptionObject(JSONObject jsonObject)
    throws Exception
    {
        try
        {
            // Every key is optional, so any field may stay null. A null quantity means the option
            // has no tracked limit.
            if(jsonObject.has(Constants.idParam)) {id = jsonObject.getString(Constants.idParam);}
            if(jsonObject.has(Constants.itemDescriptionParam)) {itemDescription = jsonObject.getString(Constants.itemDescriptionParam);}
            if(jsonObject.has(Constants.itemValueParam)) {itemValue = jsonObject.getString(Constants.itemValueParam);}
            if(jsonObject.has(Constants.quantityParam)) {quantity = jsonObject.getInt(Constants.quantityParam);}
        }
        catch (Exception e)
        {
            throw new Exception("OptionObject: <" + e.getMessage() + ">");
        }
    }

    /**
     * Builds the synthetic Other choice, with no quantity so that no remaining count is shown.
     */
    public static OptionObject objectForOtherItem()
    {
        return new OptionObject("id", "Other", "Other", null, true);
    }

    /**
     * Get the ID associated with this option.
     * @return - A String that is the ID.
     */
    public String getId()
    {
        return id;
    }

    public String getItemDescription()
    {
        return itemDescription;
    }
    public String getItemValue() {return itemValue;}

    /**
     * Builds the list text from the item value, adding the remaining count when one is tracked.
     * For example, value Blue with quantity 3 gives "Blue - " followed by the items_remaining
     * string formatted with 3. The StringBuilder constructor throws if itemValue is null.
     */
    public String getListValue()
    {
        StringBuilder listValue = new StringBuilder(itemValue);
        if(quantity != null)
        {
            listValue.append(" - ");
            listValue.append(FmsApplication.application.getString(R.string.items_remaining, quantity));
        }
        return listValue.toString();
    }

    public Integer getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Integer quantity)
    {
        this.quantity = quantity;
    }

    /**
     * Decrement and increment do nothing for untracked options and do not clamp, so the count can
     * go below zero.
     */
    public void decrementQuantity()
    {
        if(quantity != null)
            quantity--;
    }

    public void incrementQuantity()
    {
        if(quantity != null)
            quantity++;
    }

    public boolean isOther()
    {
        return isOther;
    }

    /**
     * The OptionObject constructor with a Parcel.
     * In situations when the object needs to be recreated,
     * the Parcel can be passed to the constructor, and
     * the variables will be set.
     *
     * @param in - The Parcel passed in to the constructor
     */
    OptionObject(Parcel in)
    {
        id = in.readString();
        itemDescription = in.readString();
        itemValue = in.readString();
        // readValue keeps a null quantity distinct from any number, matching the writeValue call
        // in writeToParcel.
        quantity = (Integer)in.readValue(Integer.class.getClassLoader());
        isOther = ParcelCompat.readBoolean(in);
    }

    public static Parcelable.Creator<OptionObject> CREATOR = new Parcelable.Creator<OptionObject>()
    {
        public OptionObject createFromParcel(Parcel in)
        {
            return new OptionObject(in);
        }

        public OptionObject[] newArray(int size)
        {
            return new OptionObject[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i)
    {
        out.writeString(id);
        out.writeString(itemDescription);
        out.writeString(itemValue);
        out.writeValue(quantity);
        ParcelCompat.writeBoolean(out, isOther);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        OptionObject that = (OptionObject) obj;
        // Value and description are compared ignoring case; a null one matches only null. The id,
        // quantity and isOther play no part.
        return (itemValue == null ? that.itemValue == null : itemValue.equalsIgnoreCase(that.itemValue)) &&
                (itemDescription == null ? that.itemDescription == null : itemDescription.equalsIgnoreCase(that.itemDescription));
    }

    @Override
    public String toString()
    {
        return "OptionObject{" +
                " itemDescription='" + itemDescription + '\'' +
                ", itemValue='" + itemValue + '\'' +
                "} " + super.toString();
    }
}
