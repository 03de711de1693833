/*
 * Feeds one `RecyclerView` list that combines recurring gifts and saved payment methods. With g
 * gifts and p methods, the positions are as follows: gifts at 0 to g-1, a header at g, methods at
 * g+1 to g+p, and an add-new row at g+p+1. `getItemViewType` maps each position to a `RowType`
 * ordinal, `onCreateViewHolder` inflates the matching layout, and `onBindViewHolder` fills gift
 * and method rows by offset. The hosting context must implement both `IAppearanceProvider` and
 * `IProfileAdapterInteractionListener`; row and button clicks are forwarded to it.
 */
package com.norrevex.genesisapp.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.CardCompany;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.login.Gift;
import com.norrevex.genesisapp.view_holders.GiftHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PaymentMethod> mPaymentMethods = new ArrayList<>();
    private List<Gift> mRecurringGifts = new ArrayList<>();

    /**
     * While false, `getItemCount` reports 0 and the list is empty. The adapter never sets it or
     * notifies itself; the caller does both after supplying the lists.
     */
    public boolean bothLoaded = false;

    private enum RowType {
        PaymentMethodRow,
        RecurringGiftRow,
        HeaderRow,
        AddNewRow
    }

    /**
     * Throws a `RuntimeException` unless the context implements both interfaces; the casts are
     * stored in the fields at the end of the class.
     */
    PaymentMethodsAdapter(Context context) {
        mContext = context;

        if (!(context instanceof IAppearanceProvider)) {
            throw new RuntimeException(
                    context.toString() + " must implement IAppearanceProvider");
        }
        mAppearanceProvider = (IAppearanceProvider) context;

        if (!(context instanceof IProfileAdapterInteractionListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement IProfileAdapterInteractionListener");
        }
        mInteractionListener = (IProfileAdapterInteractionListener) context;
    }

    /**
     * Keeps the caller's list reference and does not notify. A null list would make the size
     * checks throw.
     */
    void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        mPaymentMethods = paymentMethods;
    }

    void setRecurringGifts(List<Gift> recurringGifts) {
        mRecurringGifts = recurringGifts;
    }

    @Override
    public int getItemViewType(int position) {

        // Example with 2 gifts and 3 methods: gifts at 0 and 1, header at 2, methods at 3 to 5,
        // add-new at 6, seven rows in all. With no gifts the header is row 0.
        if (position == mRecurringGifts.size()) {
            return RowType.HeaderRow.ordinal();
        }

        if (position == (mRecurringGifts.size() + mPaymentMethods.size()) + 1) {
            return RowType.AddNewRow.ordinal();
        }

        if (position > mRecurringGifts.size()  &&  (position <= (mRecurringGifts.size() + mPaymentMethods.size()))) {
            return RowType.PaymentMethodRow.ordinal();
        }

        // Only positions below the gift count reach here.
        return RowType.RecurringGiftRow.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == RowType.HeaderRow.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_item_layout, parent, false);
            return new HeaderViewHolder(itemView);
        }

        if (viewType == RowType.PaymentMethodRow.ordinal()) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payment_method_list_item, parent, false);
            return new PaymentMethodHolder(itemView);
        }

        if (viewType == RowType.AddNewRow.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payment_methods_add_item, parent, false);
            return new AddNewPaymentMethodHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gift_list_item, parent, false);
        return new GiftHolder(itemView, mAppearanceProvider, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and add-new rows have nothing to bind and return early. A method's index is
        // position minus gifts minus one; for example, position 4 with 2 gifts binds method 1.
        if (position < mRecurringGifts.size()) {
            Gift gift = mRecurringGifts.get(position);
            ((GiftHolder) holder).bind(position, gift);
        } else {
            if (position == 0)
                return;

            int x = position - mRecurringGifts.size();
            if (x < 1)
                return;

            if (position == (mRecurringGifts.size() + mPaymentMethods.size()) + 1) {
                return;
            }

            PaymentMethod method = mPaymentMethods.get(position - mRecurringGifts.size() - 1);
            ((PaymentMethodHolder)holder).bind(method);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give gifts + methods + 2, the header and add-new row included.
        if (bothLoaded) {
            if (mRecurringGifts.size() > 0) {
                return mPaymentMethods.size() + 2 + mRecurringGifts.size();
            } else {
                return mPaymentMethods.size() + 2;
            }
        } else {
            return 0;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PaymentMethodHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView accountNumberTextView;
        private TextView expirationDateTextView;
        private ImageView ccCardView;

        PaymentMethodHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ccCardView =  itemView.findViewById(R.id.cardIconImageView);
            accountNumberTextView = (TextView) itemView.findViewById(R.id.accountNumberTextView);
            expirationDateTextView = (TextView) itemView.findViewById(R.id.expirationDateTextView);
        }

        void bind(PaymentMethod method) {
            // Every lowercase x in the stored number is shown as uppercase.
            accountNumberTextView.setText(method.getCardNumber().replace("x", "X"));
            String expirationDetailText = (method.getPaymentType() == KitUtils.PaymentType.CC) ? getFormatExpDate(method) : mContext.getString(R.string.bank_account);
            expirationDateTextView.setText(expirationDetailText);
            // The icon follows `isCard()`. Numbers shorter than four characters fall back to the
            // bank logo; otherwise the first four characters go to `CardCompany` to pick the brand
            // icon.
            if (method.isCard()) {
                if (method.getCardNumber().length() < 4) {
                    ccCardView.setImageResource(R.drawable.ic_mb_bank_logo);

                } else {
                    String prefix = method.getCardNumber().substring(0, 4);
                    CardCompany company = CardCompany.gleanCompany(prefix);
                    ccCardView.setImageResource(CardCompany.gleanIcon(company));
                }

            } else {
                ccCardView.setImageResource(R.drawable.ic_mb_bank_logo);
            }
        }

        private String getFormatExpDate(PaymentMethod method) {
            Integer month = method.getExpMonth();
            final String strYear = String.valueOf(method.getExpYear());
            // Keeps only the last two digits of a longer year, and the month is not zero-padded.
            // For example, month 3 with a four-digit year ending in 31 gives "Exp: 3-31".
            final String year = (strYear.length() > 2) ? strYear.substring(strYear.length() - 2) : strYear;
            return String.format(Locale.US, "%s%d-%s", "Exp: ", month, year);
        }

        @Override
        public void onClick(View view) {
            // Turns the row position into an index into the payment method list before calling the
            // listener.
            int position = getAdapterPositionForPaymentItem(getAdapterPosition());
            mInteractionListener.viewPaymentMethod(position);
        }
    }

    /**
     * Subtracts the gift rows and the header. Example: row 4 with 2 gifts gives index 1. Both
     * branches agree, since with no gifts it is position minus one.
     */
    public int getAdapterPositionForPaymentItem(int position) {
        if (mRecurringGifts.size() > 0) {
            return position - (mRecurringGifts.size() + 1);
        } else {
            return position - 1;
        }
    }

    class AddNewPaymentMethodHolder extends RecyclerView.ViewHolder {
        AddNewPaymentMethodHolder(View itemView) {
            super(itemView);

            // The add-new row's button calls `addPaymentMethod` on the hosting context.
            Button button = (Button) itemView.findViewById(R.id.addMethodButton);
            int color = ContextCompat.getColor(mContext, R.color.colorForDemoButton);
            com.norrevex.genesisapp.helpers.KitUtils.setRoundedDrawable(button, 25,
                    color,
                    color,
                    mContext);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInteractionListener.addPaymentMethod();
                }
            });
        }
    }

    interface IProfileAdapterInteractionListener {
        void addPaymentMethod();
        void confirmPaymentMethodRemoval(int position);
        void viewPaymentMethod(int position);
    }

    /**
     * Assigned in the constructor from the context, after the type checks.
     */
    private IAppearanceProvider mAppearanceProvider;
    private IProfileAdapterInteractionListener mInteractionListener;
}
