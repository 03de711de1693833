/*
 * Models one payable item built from a JSON object, from explicit values or from a Parcel. The
 * JSON constructor copies only the keys that are present, so absent fields keep Java defaults
 * (null strings, 0.0 amount, false flags, null quantity). A null quantity means unlimited stock. A
 * non-null quantity is adjusted in place by the increment and decrement methods and is shown as
 * remaining stock by getListValue. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.norrevex.fmskit.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ParcelCompat;

import com.norrevex.fmskit.FmsApplication;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.KitUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class PaymentItemObject implements Parcelable {
    //region Properties
    private String id;
    private String name;
    private String description;
    private double amount;
    private boolean taxDeductible;
    /**
     * Null means no stock limit; only a non-null value is counted up or down or shown in the list
     * text.
     */
    private Integer quantity = null;
    /**
     * Set to true only by objectForOtherItem; the JSON constructor never touches it, so parsed
     * items keep false.
     */
    private boolean isOther = false;
    //endregion

    //region Getters
    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() {
        if (KitUtils.isNullOrEmpty(description)) {
            return "Description not available";
        } else {
            return description;
        }
    }
    public double getAmount() { return amount; }
    public boolean isTaxDeductible() { return taxDeductible; };
    public Integer getQuantity() {
        return quantity;
    }

    public boolean isOther() {
        return isOther;
    }
    //endregion

    //region Setters
    public void setQuantity(Integer qty){
        quantity = qty;
    }

    /**
     * Does nothing for unlimited items; for a limited item the count is not checked against zero.
     */
    public void decrementQuantity() {
        if (quantity != null) {
            quantity -= 1;
        }
    }

    public void incrementQuantity() {
        if (quantity != null) {
            quantity += 1;
        }
    }

    /**
     * Builds a placeholder item with amount 0.0, no quantity limit and isOther set to true.
     */
    public static PaymentItemObject objectForOtherItem() {
        return new PaymentItemObject("id","Other","other",0.0, false, null, true);
    }
    //endregion
    
    //region Custom Constructors
    PaymentItemObject(JSONObject jsonItem) throws Exception {
        // A key that is missing is not an error. A key with a value of the wrong type makes the
        // getter throw, and that is rethrown as a plain Exception whose message wraps the
        // original, as in PaymentItemObject: <...>.
        try {
            if (jsonItem.has(Constants.idParam)) {
                this.id = jsonItem.getString(Constants.idParam);
            }
            if (jsonItem.has(Constants.nameParam)) {
                this.name = jsonItem.getString(Constants.nameParam);
            }
            if (jsonItem.has(Constants.descriptionParam)) {
                this.description = jsonItem.getString(Constants.descriptionParam);
            }
            if (jsonItem.has(Constants.amountParam)) {
                this.amount = jsonItem.getDouble(Constants.amountParam);
            }
            if (jsonItem.has(Constants.taxDeductibleParam)) {
                this.taxDeductible = jsonItem.getBoolean(Constants.taxDeductibleParam);
            }
            if (jsonItem.has(Constants.quantityParam)) {
                // Any quantity key makes quantity non-null, which turns on stock tracking for this
                // item.
                this.quantity = jsonItem.getInt(Constants.quantityParam);
            }
        } catch (Exception ex) {
            throw new Exception("PaymentItemObject: <" + ex.getMessage() + ">");
        }
    }

    PaymentItemObject(String id, String name, String description, double amount, boolean taxDeductible, Integer quantity, boolean isOther) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.amount = amount;
        this.taxDeductible = taxDeductible;
        this.quantity = quantity;
        this.isOther = isOther;
    }
    //endregion

    //region Custom Getters
    public String getNameAndPrice() {
        // The pattern 0.00 always prints two decimals, so name Shirt with amount 5.5 gives Shirt -
        // $5.50.
        return this.name + " - $" + new DecimalFormat("0.00").format(amount);
    }

    public String getListValue() {
        StringBuilder value = new StringBuilder(this.name);

        value.append(" - $");
        value.append(new DecimalFormat("0.00").format(amount));

        if (this.quantity != null) { // a quantity means the item has limited stock
            value.append(" - ");
            // Fetches the string resource through the application instance, so
            // FmsApplication.application must already be set whenever a limited item is listed.
            value.append(FmsApplication.application.getString(R.string.items_remaining, quantity));
        }

        return value.toString();
    }
//endregion

    //region Parcel
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeDouble(amount);
        // The boolean goes out as 1 or 0 and is read back with readInt() == 1.
        dest.writeInt(taxDeductible ? 1 : 0);
        // writeValue keeps a null quantity distinct from a number, which a plain writeInt could
        // not do.
        dest.writeValue(quantity);
        ParcelCompat.writeBoolean(dest, isOther);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side alone
     * misaligns every field after it.
     */
    PaymentItemObject(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.amount = in.readDouble();
        this.taxDeductible = in.readInt() == 1;
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isOther = ParcelCompat.readBoolean(in);
    }

    public static Creator<PaymentItemObject> CREATOR = new Creator<PaymentItemObject>() {
        @Override
        public PaymentItemObject createFromParcel(Parcel source) {
            return new PaymentItemObject(source);
        }

        @Override
        public PaymentItemObject[] newArray(int size) {
            return new PaymentItemObject[size];
        }
    };
    //endregion

    //region Overrides
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        PaymentItemObject that = (PaymentItemObject) other;
        // Two items match when the amounts are exactly equal and the names match ignoring case;
        // id, description, quantity and isOther are not compared.
        return that.amount == amount &&
                name.equalsIgnoreCase(that.name); // case-insensitive name comparison
    }

    @NonNull
    @Override
    public String toString() {
        // super.toString() is Object's, so the class name and identity hash follow the field list.
        return "PaymentItemObjected { " +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", amount='" + amount + '\'' +
                ", taxDeductible='" + taxDeductible + '\'' +
                ", quantity='" + quantity + '\'' +
                ", isOther='" + isOther + '\'' +
                "} " +
                super.toString();
    }
    //endregion
}
