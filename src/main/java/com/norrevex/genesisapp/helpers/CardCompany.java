/*
 * Finds a card network from the leading digits of a card number, and maps a network to its logo or
 * issuer name. Each regex is a prefix followed by any number of digits, so partial input such as
 * "4" already matches VISA. Unmatched input gives null, and null gives the generic bank logo.
 */
package com.norrevex.genesisapp.helpers;

import com.norrevex.genesisapp.R;

public enum CardCompany {
    VISA("^4[0-9]{0,}$", "VISA"),
    /**
     * Accepts the prefixes 51 to 55, 2221 to 2229, 223 to 229, 23 to 26, 270, 271 and 2720.
     */
    MASTERCARD("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)[0-9]{0,}$", "MASTER"),
    AMEX("^3[47][0-9]{0,}$", "AMEX"),
    DISCOVER("^(6011|65|64[4-9]|622[0-9])[0-9]{0,}$", "DISCOVER");

    private String regex;
    private String issuerName;

    CardCompany(String regex, String issuerName) {
        this.regex = regex;
        this.issuerName = issuerName;
    }

    public boolean matches(String pan) {
        // String.matches requires the whole string to match, so a space or dash makes every
        // network fail.
        return pan.matches(regex);
    }

    public String getIssuerName() {
        return issuerName;
    }

    public static int gleanIcon(CardCompany cardCompany) {
        int logo = R.drawable.ic_mb_bank_logo;
        if (cardCompany != null) {
            switch (cardCompany) {
                case AMEX:
                    logo = R.drawable.ic_mb_amex_logo;
                    break;
                case VISA:
                    logo = R.drawable.ic_mb_visa_logo;
                    break;
                case DISCOVER:
                    logo = R.drawable.ic_mb_discover_logo;
                    break;
                case MASTERCARD:
                    logo = R.drawable.ic_mb_mastercard_logo;
                    break;
                default: // Bank icon
                    break;
            }
        }
        return logo;
    }

    public static CardCompany gleanCompany(String pan) {
        // Networks are tried in declaration order and the first match wins. For example, "6011"
        // matches DISCOVER, while "5" matches none and returns null.
        for (CardCompany company : CardCompany.values()) {
            if (company.matches(pan)) {
                return company;
            }
        }
        return null;
    }

    public static CardCompany gleanCompanyByIssuerName(String issuername) {
        for (CardCompany company : CardCompany.values()) {
            // The compare is exact and case-sensitive: MASTERCARD is found by "MASTER", not by
            // "MASTERCARD".
            if (company.getIssuerName().equals(issuername)) {
                return company;
            }
        }
        return null;
    }
}
