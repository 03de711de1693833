/*
 * Shows one gift row: the budget as title, the description, an amount, and a card-brand icon when
 * the layout has an icon view. Theme colors are applied only when appSync is true; otherwise the
 * layout's own colors stay.
 */
package com.norrevex.genesisapp.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.CardCompany;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.login.Gift;

import java.util.Locale;

public class GiftHolder extends RecyclerView.ViewHolder {

    private View container;
    private TextView fundTitleTextView;
    private TextView subscriptionTypeTextView;
    private TextView valueTextView;
    private ImageView ccCardView;

    public GiftHolder(View view, IAppearanceProvider appearanceProvider, boolean appSync) {
        super(view);
        container = view;
        
        // The three text views are used by bind without null checks. Only the card icon view is
        // optional.
        fundTitleTextView = (TextView) view.findViewById(R.id.fundTitleTextView);
        subscriptionTypeTextView = view.findViewById(R.id.subscriptionTypeTextView);
        valueTextView = view.findViewById(R.id.valueTextView);
        ccCardView = view.findViewById(R.id.cardIconImageView);

        if (appSync) {
            fundTitleTextView.setTextColor(appearanceProvider.getPrimaryTextColor());
            subscriptionTypeTextView.setTextColor(appearanceProvider.getSecondaryTextColor());
            valueTextView.setTextColor(appearanceProvider.getSecondaryTextColor());
        }
    }

    /**
     * If the amount text is null, empty or whitespace, the numeric amount is shown with a dollar
     * sign and two decimals in US locale, so 12.5 becomes $12.50. Any other text is shown exactly
     * as given.
     */
    public void bind(final int transactionIndex, final Gift gift) {
        int cardIconId;
        fundTitleTextView.setText(gift.getBudget());
        subscriptionTypeTextView.setText(gift.getDescription());

        //Check if Amount Text has any text
        if (KitUtils.isNullOrEmptyOrWhitespace(gift.getAmountText())) {
            //Display as money
            valueTextView.setText(String.format(Locale.US, "$%1$.2f", gift.getAmount()));
        } else {
            //Use it directly in the label
            valueTextView.setText(gift.getAmountText());
        }

        if (ccCardView != null) {
            // The brand comes from the first four characters of the card number, mapped to a
            // CardCompany and then to an icon resource. A null number, or one shorter than four
            // characters, gets the generic bank logo.
            if (gift.getCardNumber() != null && gift.getCardNumber().length() >= 4) {
                CardCompany cardCompanyId = CardCompany.gleanCompany(gift.getCardNumber().substring(0, 4));
                cardIconId = CardCompany.gleanIcon(cardCompanyId);
                ccCardView.setImageResource(cardIconId);
            } else {
                //unable to glean a company; use the generic default
                cardIconId = R.drawable.ic_mb_bank_logo;
            }
            ccCardView.setImageResource(cardIconId);
        }
    }
}
