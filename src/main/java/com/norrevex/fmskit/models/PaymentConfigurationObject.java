package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.cardform.utils.CardType;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Payment settings parsed from JSON: convenience fees, accepted payment methods, accepted card
 * brands and donation frequencies. It can be passed through a Parcel.
 */
public class PaymentConfigurationObject implements Parcelable
{
    /**
     * The amount that the convenience fee will be.
     */
    private double convenienceFeeAmount;

    /**
     * The amount that the bank convenience fee will be.
     */
    private double bankConvenienceFeeAmount;

    /**
     * The type that the convenience fee amount will be.
     */
    private KitUtils.AmountType convenienceFeeType;

    /**
     * The type of payment that is accepted.
     */
    private KitUtils.PaymentType acceptedPaymentType;

    /**
     * Determines whether a convenience fee is enabled.
     */
    private boolean enableConvenienceFee;

    /**
     * Determines whether the user can accept a convenience fee.
     */
    private boolean acceptedConvenienceFee;

    /**
     * Determines whether the user must accept a convenience fee.
     */
    private boolean convenienceFeeRequired;

    /**
     * Determines whether the user must accept a bank convenience fee.
     */
    private boolean bankConvenienceFeeRequired;

    /**
     * Determines whether any discounts are enabled currently.
     */
    private boolean isDiscountEnabled;

    /**
     * Determines whether credit cards are accepted or not.
     */
    private boolean acceptsCreditCards;

    /**
     * Determines whether ACH is accepted or not.
     */
    private boolean acceptsAch;

    /**
     * Determines whether Pay Later is accepted or not.
     */
    private boolean acceptsPayLater;

    /**
     * The donation frequencies that the API will accept.
     */
    private List<Integer> frequencies;

    /*
     * The types of credit cards that are accepted.
     */
    private HashMap<String, Boolean> acceptedCardTypes;

    /**
     * The PaymentConfigurationObject Constructor.
     *
     * @param jsonObject - The JSONObject to pull data from
     * @throws Exception - Throw if there is a problem parsing the JSONObject
     */
    PaymentConfigurationObject(JSONObject jsonObject)
    throws Exception
    {
        try
        {
            // The eight flags are required keys, and a missing one fails the whole parse.
            enableConvenienceFee = jsonObject.getBoolean(Constants.enableConvenienceFeeParam);
            acceptedConvenienceFee = jsonObject.getBoolean(Constants.acceptedConvenienceFeeParam);
            convenienceFeeRequired = jsonObject.getBoolean(Constants.convenienceFeeRequiredParam);
            bankConvenienceFeeRequired = jsonObject.getBoolean(Constants.bankConvenienceFeeRequiredParam);
            isDiscountEnabled = jsonObject.getBoolean(Constants.isDiscountEnabledParam);
            acceptsCreditCards = jsonObject.getBoolean(Constants.acceptsCreditCardsParam);
            acceptsAch = jsonObject.getBoolean(Constants.acceptsAchParam);
            acceptsPayLater = jsonObject.getBoolean(Constants.acceptsPayLater);

            // The fee amounts and type are read only when the fee is enabled. Otherwise the
            // amounts stay 0.0 and the type stays null, so callers must check
            // isEnableConvenienceFee before using the type.
            if(enableConvenienceFee)
            {
                convenienceFeeAmount = jsonObject.getDouble(Constants.convenienceFeeAmountParam);
                bankConvenienceFeeAmount = jsonObject.getDouble(Constants.bankConvenienceFeeAmountParam);
                convenienceFeeType = KitUtils.AmountType.fromName(jsonObject.getString(Constants.convenienceFeeTypeParam));
            }

            acceptedPaymentType = KitUtils.PaymentType.fromName(jsonObject.getString(Constants.acceptedPaymentTypeParam));

            acceptedCardTypes = new HashMap<>();
            // The card object must hold all four brand keys, and each becomes a Boolean in the
            // map. getAcceptedCardTypes and writeToParcel unbox these values directly.
            JSONObject cardJSON = jsonObject.getJSONObject(Constants.acceptedCardTypesParam);
            acceptedCardTypes.put(Constants.visaCard, cardJSON.getBoolean(Constants.visaCard));
            acceptedCardTypes.put(Constants.mastercardCard, cardJSON.getBoolean(Constants.mastercardCard));
            acceptedCardTypes.put(Constants.americanExpressCard, cardJSON.getBoolean(Constants.americanExpressCard));
            acceptedCardTypes.put(Constants.discoverCard, cardJSON.getBoolean(Constants.discoverCard));

            frequencies = new ArrayList<>();
            // When the frequencies key is absent, every recurrence value from KitUtils is used, so
            // an empty list comes only from an empty JSON array.
            if(jsonObject.has("frequencies"))
            {
                JSONArray arr = jsonObject.getJSONArray("frequencies");
                for(int i = 0; i < arr.length(); i++)
                    frequencies.add(arr.getInt(i));
            }
            else
            {
                frequencies = KitUtils.RecurrenceType.intValues();
            }
        }
        catch(Exception e)
        {
            // Any parse failure is rethrown with the class name prepended.
            throw  new Exception("PaymentConfigurationObject: <" + e.getMessage() + ">");
        }
    }

    /**
     * This method returns the convenience fee amount.
     *
     * @return - The convenience fee amount
     */
    public double getConvenienceFeeAmount()
    {
        return convenienceFeeAmount;
    }

    public double getBankConvenienceFeeAmount()
    {
        return bankConvenienceFeeAmount;
    }

    /**
     * The type of convenience fee, whether it be percent or flat rate.
     *
     * @return The type of convenience fee
     */
    public KitUtils.AmountType getConvenienceFeeType()
    {
        return convenienceFeeType;
    }

    public KitUtils.PaymentType getAcceptedPaymentType()
    {
        return acceptedPaymentType;
    }

    /**
     * Determines whether convenience fees are enabled or not.
     *
     * @return - A boolean, true if they are, false if not.
     */
    public boolean isEnableConvenienceFee()
    {
        return enableConvenienceFee;
    }

    /**
     * Determines whether the user can accept convenience fees.
     * @return - A boolean, true if the user can accepted, false if not.
     */
    public boolean isAcceptedConvenienceFee()
    {
        return acceptedConvenienceFee;
    }

    /**
     * Determines whether the user must accept convenience fees.
     *
     * @return - A boolean, true if the user must accept, false if not.
     */
    public boolean isConvenienceFeeRequired()
    {
        return convenienceFeeRequired;
    }

    public boolean isBankConvenienceFeeRequired()
    {
        return bankConvenienceFeeRequired;
    }

    /**
     * Determines whether any sort of discount is enabled or not.
     *
     * @return - A boolean whether discounts are enabled.
     */
    public boolean isDiscountEnabled()
    {
        return isDiscountEnabled;
    }

    /**
     * Determines whether credit cards are accepted or not.
     *
     * @return - A boolean, true if credit cards are accepted, false if not.
     */
    public boolean acceptsCreditCards()
    {
        return acceptsCreditCards;
    }

    /**
     * Determines whether ACH is accepted or not.
     *
     * @return - A boolean, true if ACH is accepted, false if not.
     */
    public boolean acceptsAch()
    {
        return acceptsAch;
    }

    /**
     * Determines whether Pay Later is accepted or not.
     *
     * @return - A boolean, true if Pay Later is accepted, false if not.
     */
    public boolean acceptsPayLater()
    {
        return acceptsPayLater;
    }

    public List<Integer> getFrequencies()
    {
        return frequencies;
    }

    /**
     * This method returns a list of the credit cards that are accepted.
     * The cards could be: Visa, Mastercard, Discover, American Express.
     *
     * @return - A list of CardType's that are accepted
     */
    public List<CardType> getAcceptedCardTypes()
    {
        // The result always follows the order Visa, Mastercard, Amex, Discover. Brands set to
        // false are left out.
        List<CardType> cardTypeList = new ArrayList<>();

        if(acceptedCardTypes.get(Constants.visaCard))
            cardTypeList.add(CardType.VISA);

        if(acceptedCardTypes.get(Constants.mastercardCard))
            cardTypeList.add(CardType.MASTERCARD);

        if(acceptedCardTypes.get(Constants.americanExpressCard))
            cardTypeList.add(CardType.AMEX);

        if(acceptedCardTypes.get(Constants.discoverCard))
            cardTypeList.add(CardType.DISCOVER);

        return cardTypeList;
    }
    

    /**
     * The Parcel Constructor, used to reconstruct the object.
     *
     * @param in - The Parcel, with previous object data.
     */
    PaymentConfigurationObject(Parcel in)
    {
        // The payment type travels by name and is rebuilt with fromName. The fee type travels by
        // its int value and is rebuilt with fromValue. Both pairs must stay consistent.
        acceptedPaymentType = KitUtils.PaymentType.fromName(in.readString());

        // The read order must match writeToParcel exactly: payment type, eight flags, frequency
        // list, optional fee block, then four card ints.
        enableConvenienceFee = in.readInt() == 1;
        acceptedConvenienceFee = in.readInt() == 1;
        convenienceFeeRequired = in.readInt() == 1;


        bankConvenienceFeeRequired = in.readInt() == 1;

        isDiscountEnabled = in.readInt() == 1;

        acceptsCreditCards = in.readInt() == 1;
        acceptsAch = in.readInt() == 1;
        acceptsPayLater = in.readInt() == 1;

        frequencies = new ArrayList<>();
        in.readList(frequencies, String.class.getClassLoader());

        // The three fee fields exist in the Parcel only when enableConvenienceFee was written as
        // true, so that flag must be read before this block.
        if(enableConvenienceFee)
        {
            convenienceFeeAmount = in.readDouble();
            bankConvenienceFeeAmount = in.readDouble();
            convenienceFeeType = KitUtils.AmountType.fromValue(in.readInt());
        }

        acceptedCardTypes = new HashMap<>();
        acceptedCardTypes.put(Constants.visaCard, in.readInt() == 1);
        acceptedCardTypes.put(Constants.mastercardCard, in.readInt() == 1);
        acceptedCardTypes.put(Constants.americanExpressCard, in.readInt() == 1);
        acceptedCardTypes.put(Constants.discoverCard, in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This throws if acceptedPaymentType is null, so fromName must never return null for a
        // parsed name.
        dest.writeString(acceptedPaymentType.getmName());
        dest.writeInt(enableConvenienceFee ? 1 : 0);
        dest.writeInt(acceptedConvenienceFee ? 1 : 0);
        dest.writeInt(convenienceFeeRequired ? 1 : 0);
        dest.writeInt(bankConvenienceFeeRequired ? 1 : 0);
        dest.writeInt(isDiscountEnabled ? 1 : 0);

        dest.writeInt(acceptsCreditCards ? 1 : 0);
        dest.writeInt(acceptsAch ? 1 : 0);
        dest.writeInt(acceptsPayLater ? 1 : 0);

        dest.writeList(frequencies);

        if(enableConvenienceFee)
        {
            dest.writeDouble(convenienceFeeAmount);
            dest.writeDouble(bankConvenienceFeeAmount);
            // Writing the fee type's int value needs a non-null type, which the JSON constructor
            // guarantees whenever the fee is enabled.
            dest.writeInt(convenienceFeeType.getmValue());
        }

        dest.writeInt(acceptedCardTypes.get(Constants.visaCard) ? 1 : 0);
        dest.writeInt(acceptedCardTypes.get(Constants.mastercardCard) ? 1 : 0);
        dest.writeInt(acceptedCardTypes.get(Constants.americanExpressCard) ? 1 : 0);
        dest.writeInt(acceptedCardTypes.get(Constants.discoverCard) ? 1 : 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /*
     * The PaymentConfigurationObject creator method to recreate an
     * object, that was turned into a parcel.
     */
    public static Parcelable.Creator<PaymentConfigurationObject> CREATOR = new Parcelable.Creator<PaymentConfigurationObject>()
    {
        public PaymentConfigurationObject createFromParcel(Parcel in)
        {
            return new PaymentConfigurationObject(in);
        }

        public PaymentConfigurationObject[] newArray(int size)
        {
            return new PaymentConfigurationObject[size];
        }
    };

    @Override
    public String toString()
    {
        return "PaymentConfigurationObject{" +
                " convenienceFeeAmount='" + convenienceFeeAmount + '\'' +
                " bankConvenienceFeeAmount='" + bankConvenienceFeeAmount + '\'' +
                ", convenienceFeeType='" + (convenienceFeeType != null ? convenienceFeeType.getmName() : null) + '\'' +
                ", acceptedPaymentType='" + acceptedPaymentType.getmName() + '\'' +
                ", enableConvenienceFee='" + enableConvenienceFee + '\'' +
                ", acceptedConvenienceFee='" + acceptedConvenienceFee + '\'' +
                ", convenienceFeeRequired='" + convenienceFeeRequired + '\'' +
                ", bankConvenienceFeeRequired='" + bankConvenienceFeeRequired + '\'' +
                ", isDiscountEnabled='" + isDiscountEnabled + '\'' +
                ", acceptsCreditCards='" + acceptsCreditCards + '\'' +
                ", acceptsAch='" + acceptsAch + '\'' +
                ", acceptsPayLater='" + acceptsPayLater + '\'' +
                "} " + super.toString();
    }
}
