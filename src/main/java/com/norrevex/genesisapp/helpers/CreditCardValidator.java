/*
 * Checks a card number string by its length and the Luhn checksum.
 */
package com.norrevex.genesisapp.helpers;

// -------------------------- CREDIT CARD VALIDATION --------------------------
public class CreditCardValidator {
    public static boolean Check(String CardNumber) {
        if (CardNumber.length() > 2) {
            // && binds tighter than ||, so this passes only for 15 characters starting with "37",
            // or for any 16 characters.
            if (!(CardNumber.substring(0, 2).equals("37") && CardNumber.length() == 15 || CardNumber.length() == 16))
                return false;

            int d;
            int sum = 0;
            boolean alternate = false;
            for (int i = CardNumber.length() - 1; i >= 0; i--) {
                // Digits are read from the right, doubling every second one. A non-digit character
                // throws NumberFormatException.
                d = Integer.parseInt(CardNumber.substring(i, i + 1));
                if (alternate) {
                    d *= 2;
                    if (d > 9)
                        d = (d % 10) + 1;
                }
                sum += d;
                alternate = !alternate;
            }
            return (sum % 10 == 0);
        } else {
            return false;
        }
    }
}
