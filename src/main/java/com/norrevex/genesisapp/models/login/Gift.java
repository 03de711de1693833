package com.norrevex.genesisapp.models.login;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.giving.net.response.GivingResponse;

/**
 * One gift of the giving account (account/historyList, account/getRecurring), or one SCCRM gift
 * turned into the same shape for the history list.
 */
public class Gift {
    private String budget;
    private String description;
    private double amount;
    private String amountText;
    private String cardNumber;
    private String comment;
    private int paymentId;
    private int recurringId;
    private boolean recurring;
    private int frequency;
    private String startDate;

    public String getBudget() {
        return budget;
    }

    public String getDescription() {
        return description;
    }

    public double getAmount() {
        return amount;
    }

    /** The amount as the server wrote it (SCCRM gifts), shown as is when set. */
    public String getAmountText() {
        return amountText;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getComment() {
        return comment;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public int getRecurringId() {
        return recurringId;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * The start date text as received, not parsed.
     */
    public String getStartDateString() {
        return startDate;
    }

    /**
     * The SCCRM giving history as gifts: the category is the fund, the date and method describe
     * it, and the amount is kept as the server's text.
     */
    public List<Gift> transformSCCRMGivingResponse(GivingResponse response) {
        List<Gift> gifts = new ArrayList<>();
        if (response == null) {
            return gifts;
        }
        for (GivingResponse.Data data : response.getData()) {
            Gift gift = new Gift();
            gift.budget = data.getCategory().getName();
            // With method "Card" and date text D this is "D · Card". With an empty method it is D
            // alone.
            gift.description = data.getMethod().isEmpty() ? data.getDate() : data.getDate() + " · " + data.getMethod();
            // Only budget, description and amountText are set. The amount stays 0, the ids 0 and
            // recurring false.
            gift.amountText = data.getAmount();
            gifts.add(gift);
        }
        return gifts;
    }
}
