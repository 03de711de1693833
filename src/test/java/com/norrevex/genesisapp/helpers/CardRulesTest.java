/*
 * Pins down CreditCardValidator.Check and CardCompany's lookups with plain JUnit, with no Android
 * runtime. Check gets digit strings of several lengths and one that is not all digits.
 * gleanCompany gets four-character prefixes and shorter text, gleanIcon maps what it returns, null
 * included, to a drawable, and gleanCompanyByIssuerName is tried with the same name in different
 * forms.
 */
package com.norrevex.genesisapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrevex.genesisapp.R;

import org.junit.Test;

/**
 * The card rules the payment screens use: CreditCardValidator.Check decides whether
 * PaymentMethodDetailsActivity sends a new card, CardCompany picks the brand and icon of a saved
 * card or gift from its first four digits.
 */
public class CardRulesTest {

    @Test
    public void sixteenDigitNumbersPassOnlyWithTheLuhnSum() {
        // By the Luhn sum, doubling every second digit from the right turns the leading 4 into 8
        // and seven 1s into 2s (14), plus eight undoubled 1s (8), for a total of 30, a multiple of
        // ten.
        assertTrue(CreditCardValidator.Check("4111111111111111"));
        assertTrue(CreditCardValidator.Check("5454545454545454"));
        // Changing the last digit to 2 raises the same sum to 31, so the number fails.
        assertFalse(CreditCardValidator.Check("4111111111111112"));
    }

    @Test
    public void fifteenDigitNumbersPassOnlyWhenTheyStartWith37() {
        // 15 digits starting with 37, so it passes.
        assertTrue(CreditCardValidator.Check("378282246310005"));
        // a valid 15-digit AMEX starting 34 is still refused: only "37" is let through
        assertFalse(CreditCardValidator.Check("341111111111111"));
    }

    @Test
    public void otherLengthsAreRefused() {
        // Length alone refuses it: the checksum is valid, yet Check returns false.
        assertFalse(CreditCardValidator.Check("4222222222222"));      // 13 digits, Luhn-valid
        assertFalse(CreditCardValidator.Check("41111111111111111"));  // 17 digits
        assertFalse(CreditCardValidator.Check("42"));
        // Empty input returns false instead of throwing.
        assertFalse(CreditCardValidator.Check(""));
    }

    @Test(expected = NumberFormatException.class)
    public void aNumberWithDashesThrows() {
        // Check throws rather than returning false on non-digits, so a number with separators has
        // to be cleaned before the call.
        CreditCardValidator.Check("4111-1111-111111");
    }

    @Test
    public void theCompanyComesFromThePrefix() {
        assertEquals(CardCompany.VISA, CardCompany.gleanCompany("4111"));
        assertEquals(CardCompany.MASTERCARD, CardCompany.gleanCompany("5454"));
        // 2221 and 2720 both give MASTERCARD, while 2220 below gives null.
        assertEquals(CardCompany.MASTERCARD, CardCompany.gleanCompany("2221"));
        assertEquals(CardCompany.MASTERCARD, CardCompany.gleanCompany("2720"));
        assertEquals(CardCompany.AMEX, CardCompany.gleanCompany("3782"));
        assertEquals(CardCompany.DISCOVER, CardCompany.gleanCompany("6011"));
        // Both 6011 and 6221 map to DISCOVER.
        assertEquals(CardCompany.DISCOVER, CardCompany.gleanCompany("6221"));
        // a partial number already matches while it is typed
        assertEquals(CardCompany.VISA, CardCompany.gleanCompany("4"));
    }

    @Test
    public void unknownPrefixesAndMaskedNumbersHaveNoCompany() {
        assertNull(CardCompany.gleanCompany("2220"));
        assertNull(CardCompany.gleanCompany("3000"));
        // Masked digits and empty text return null rather than throwing.
        assertNull(CardCompany.gleanCompany("xxxx"));
        assertNull(CardCompany.gleanCompany(""));
    }

    @Test
    public void theIconFallsBackToTheBankLogo() {
        assertEquals(R.drawable.ic_mb_visa_logo, CardCompany.gleanIcon(CardCompany.VISA));
        assertEquals(R.drawable.ic_mb_mastercard_logo, CardCompany.gleanIcon(CardCompany.gleanCompany("5454")));
        assertEquals(R.drawable.ic_mb_amex_logo, CardCompany.gleanIcon(CardCompany.AMEX));
        assertEquals(R.drawable.ic_mb_discover_logo, CardCompany.gleanIcon(CardCompany.DISCOVER));
        // A null company, whether passed directly or returned by gleanCompany, gets the bank logo.
        assertEquals(R.drawable.ic_mb_bank_logo, CardCompany.gleanIcon(null));
        assertEquals(R.drawable.ic_mb_bank_logo, CardCompany.gleanIcon(CardCompany.gleanCompany("xxxx")));
    }

    @Test
    public void issuerNamesMatchExactly() {
        // Only the exact upper-case "MASTER" matches; the full brand name and lower case return
        // null.
        assertEquals(CardCompany.MASTERCARD, CardCompany.gleanCompanyByIssuerName("MASTER"));
        assertNull(CardCompany.gleanCompanyByIssuerName("MASTERCARD"));
        assertNull(CardCompany.gleanCompanyByIssuerName("visa"));
    }
}
