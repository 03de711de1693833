package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.fmskit.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing display details returned with a payment result. All three fields are required strings.
 */
public class PaymentDisplayResultObject implements Parcelable
{
    /**
     * The string value associated with the "Bill to" text field.
     */
    private String billTo;
    
    /**
     * The string value associated with the "Billing Address" text field.
     */
    private String billingAddress;

    /**
     * The billing zip code.
     */
    private String billingZip;


    /**
     * The PaymentDisplayResultObject Constructor.
     *
     * @param jsonObject - The JSONObject to pull data from
     * @throws Exception - Throw if there is a problem parsing the JSONObject
     */
    PaymentDisplayResultObject(JSONObject jsonObject)
    throws Exception
    {
        try
        {
            // getString throws JSONException when a key is missing, and that exception is rethrown
            // with the class name prepended. Other exception types pass through unwrapped.
            billTo = jsonObject.getString(Constants.billToParam);
            billingAddress = jsonObject.getString(Constants.billingAddressParam);
            billingZip = jsonObject.getString(Constants.billingZipParam);

        }
        catch(JSONException e)
        {
            throw  new Exception("PaymentDisplayResultObject: <" + e.getMessage() + ">");
        }
    }

    public String getBillTo()
    {
        return billTo;
    }

    public String getBillingAddress()
    {
        return billingAddress;
    }

    public String getBillingZip()
    {
        return billingZip;
    }

    /**
     * The Parcel Constructor, used to reconstruct the object.
     *
     * @param in - The Parcel, with previous object data.
     */
    PaymentDisplayResultObject(Parcel in)
    {
        // The fields are read in the same order writeToParcel writes them: bill to, address, zip.
        billTo = in.readString();
        billingAddress = in.readString();
        billingZip = in.readString();
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(billTo);
        dest.writeString(billingAddress);
        dest.writeString(billingZip);
    }

    /*
     * The PaymentDisplayResultObject creator method to recreate an
     * object, that was turned into a parcel.
     */
    public static Parcelable.Creator<PaymentDisplayResultObject> CREATOR = new Parcelable.Creator<PaymentDisplayResultObject>()
    {
        public PaymentDisplayResultObject createFromParcel(Parcel in)
        {
            return new PaymentDisplayResultObject(in);
        }

        public PaymentDisplayResultObject[] newArray(int size)
        {
            return new PaymentDisplayResultObject[size];
        }
    };

    @Override
    public String toString()
    {
        return "PaymentDisplayResultObject{" +
                " billTo='" + billTo + '\'' +
                ", billingAddress='" + billingAddress + '\'' +
                ", billingZip='" + billingZip + '\'' +
                "} " + super.toString();
    }
}
