/*
 * Checks the form kit's model rules against JSON forms from a data file. The tests run under
 * Robolectric, so org.json and the Android classes the models use work on the JVM. Helpers look
 * forms up by id, build single conditions with a chosen comparison type, and give UTC timestamps
 * relative to now, so the window checks hold on any day. Each test builds its own FormObjects, so
 * state set on one, such as a used discount, never reaches another.
 */
package com.norrevex.fmskit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrevex.fmskit.models.ConditionObject;
import com.norrevex.fmskit.models.DiscountObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.KitUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import stubs.StandInServer;

/**
 * The rules the forms rest on: conditions, amounts and totals with discounts and fees, payment
 * type mapping and form availability windows, on the stand-in portal's forms.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class FormRulesTest {

    /**
     * Reads and parses the whole file on every call. An unknown id fails the test with an
     * AssertionError carrying that id.
     */
    private static JSONObject formJson(String id) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(
                StandInServer.baseDir().resolve("data/forms.json")), StandardCharsets.UTF_8));
        JSONArray forms = data.getJSONArray("forms");
        for (int i = 0; i < forms.length(); i++) {
            if (forms.getJSONObject(i).getString("id").equals(id)) return forms.getJSONObject(i);
        }
        throw new AssertionError(id);
    }

    private static ConditionObject condition(int type, String value) throws Exception {
        // Only the comparison type and matching value vary. The dependent field and subproperty
        // are fixed, because verifies is handed the answer directly.
        return new ConditionObject(new JSONObject().put("comparisonType", type).put("dependentFieldId", "f")
                .put("matchingValue", value).put("subPropertyName", ""));
    }

    private static String utc(long offsetMillis) {
        // The pattern with a literal Z is correct only because the formatter is set to UTC. An
        // offset of 86_400_000 ms gives the same moment one day from now.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void conditionsCompareTextIgnoringCaseAndNumbersByValue() throws Exception {
        // the retreat's tent-size field shows when the cabin answer equals "Tent"
        ConditionObject tent = new FormObject(formJson("form-event-retreat")).getFieldWithId("r-tent-size").getConditions().get(0);
        // Equality ignores case: "tent" matches the form's "Tent", while another answer such as
        // "Cedar" does not.
        assertTrue(tent.verifies("tent", false));
        assertFalse(tent.verifies("Cedar", false));

        assertTrue(condition(1, "salad").verifies("A salad", false));      // contains, case-sensitive
        assertFalse(condition(1, "Salad").verifies("A salad", false));
        assertTrue(condition(2, "x").verifies("A salad", false));          // does not contain
        assertTrue(condition(4, "No").verifies("Yes", false));             // does not equal
        // The values compare as numbers, so 10.5 is greater than 10.
        assertTrue(condition(5, "10").verifies("10.5", false));            // greater than
        assertFalse(condition(6, "10").verifies("9", false));              // greater than or equal
        assertTrue(condition(7, "3").verifies("2", false));                // less than
        assertTrue(condition(8, "3").verifies("3", false));                // less than or equal
        assertFalse(condition(5, "10").verifies("ten", false));            // not a number: no match
    }

    @Test
    public void discountsAndFeesByPercentageOrAmount() throws Exception {
        FormObject retreat = new FormObject(formJson("form-event-retreat"));
        // no discount used yet
        assertEquals(0.0, retreat.getDiscountValueForAmount(65.0), 1e-9);
        retreat.setUsedDiscountObject(new DiscountObject(new JSONObject()
                .put("id", "disc-1").put("code", "EARLYBIRD").put("type", 1).put("amount", 10.0)));
        // The discount set above is now applied: 10 % of 65 is 65 × 0.10 = 6.5.
        assertEquals(6.5, retreat.getDiscountValueForAmount(65.0), 1e-9);   // 10 % of 65
        retreat.setUsedDiscountObject(new DiscountObject(new JSONObject()
                .put("id", "disc-2").put("code", "FAMILY").put("type", 3).put("amount", 25.0)));
        // Setting a second discount replaces the first, so only the flat 25 is taken off.
        assertEquals(25.0, retreat.getDiscountValueForAmount(65.0), 1e-9);  // a dollar amount
        // the retreat's card fee is $2.50 and its bank fee $1.00 whatever the amount
        assertTrue(retreat.hasConvenienceFee());
        // The flat fees ignore the amount: 40 still gives 2.50 by card and 1.00 by bank.
        assertEquals(2.5, retreat.getConvenienceFeeForAmount(40.0), 1e-9);
        assertEquals(1.0, retreat.getBankConvenienceFeeForAmount(40.0), 1e-9);

        // the giving form's fees are percentages: 3 % by card, 1 % by bank
        FormObject give = new FormObject(formJson("form-give-1"));
        // Percentage fees scale with the amount: 3 % of 100 is 3.0 and 1 % of 100 is 1.0.
        assertEquals(3.0, give.getConvenienceFeeForAmount(100.0), 1e-9);
        assertEquals(1.0, give.getBankConvenienceFeeForAmount(100.0), 1e-9);
        // discounts only apply on forms that enable them
        give.setUsedDiscountObject(new DiscountObject(new JSONObject()
                .put("id", "d").put("code", "X").put("type", 1).put("amount", 50.0)));
        // The 50 % discount is set on this form, yet it yields 0.0 on an amount of 100.
        assertEquals(0.0, give.getDiscountValueForAmount(100.0), 1e-9);
    }

    @Test
    public void paymentTypesMapFromNamesAndCodes() throws Exception {
        // The accepted payment type is read from the giving form's payment configuration in the
        // data file.
        assertEquals(KitUtils.PaymentType.Both, new FormObject(formJson("form-give-1")).getPaymentConfiguration().getAcceptedPaymentType());
        assertEquals(KitUtils.PaymentType.CC, KitUtils.PaymentType.fromName("CC"));
        // Name matching ignores case, so "ach" and "payLater" match. An unknown name such as
        // "cash" gives Unknown rather than throwing.
        assertEquals(KitUtils.PaymentType.ACH, KitUtils.PaymentType.fromName("ach"));
        assertEquals(KitUtils.PaymentType.PayLater, KitUtils.PaymentType.fromName("payLater"));
        assertEquals(KitUtils.PaymentType.Unknown, KitUtils.PaymentType.fromName("cash"));

        PaymentMethod method = new PaymentMethod();
        method.setPaymentType(KitUtils.PaymentType.ACH);
        assertEquals(KitUtils.PaymentType.ACH, method.getPaymentType());
        assertTrue(method.isACH());
        method.setPaymentType(KitUtils.PaymentType.CC);
        assertEquals(KitUtils.PaymentType.CC, method.getPaymentType());
        // a saved method can only be stored as card or bank: anything else is kept as a bank account
        method.setPaymentType(KitUtils.PaymentType.PayLater);
        assertEquals(KitUtils.PaymentType.ACH, method.getPaymentType());
        // a saved bank account may come with no expiry at all
        PaymentMethod bank = PaymentMethod.fromJSON("{\"paymentId\":9002,\"paymentType\":1,\"expMonth\":null,\"expYear\":null}");
        assertEquals("Not provided", bank.getExpirationDateString());
    }

    @Test
    public void formsAreAvailableOnlyInsideTheirSubmissionWindow() throws Exception {
        JSONObject picnic = formJson("form-event-picnic");
        // A form with no start or end time is available at any moment.
        assertTrue(new FormObject(picnic).isAvailable());            // no window at all
        assertFalse(new FormObject(formJson("form-event-past")).isAvailable()); // window closed

        // Copying through toString leaves the picnic JSON unchanged for the later cases. A start
        // one day ahead makes the copy not yet submittable.
        JSONObject notYet = new JSONObject(picnic.toString()).put("submissionStartUtc", utc(86_400_000L));
        assertFalse(new FormObject(notYet).isSubmittable());
        JSONObject open = new JSONObject(picnic.toString())
                .put("submissionStartUtc", utc(-86_400_000L)).put("submissionEndUtc", utc(86_400_000L));
        assertTrue(new FormObject(open).isAvailable());
        // inside the window but a draft, private or inactive form is not available
        assertFalse(new FormObject(new JSONObject(open.toString()).put("isDraft", true)).isAvailable());
        assertFalse(new FormObject(new JSONObject(open.toString()).put("isPublic", false)).isAvailable());
        assertFalse(new FormObject(new JSONObject(open.toString()).put("isActive", false)).isAvailable());
        // an event already past is no longer before its date
        assertFalse(new FormObject(new JSONObject(picnic.toString()).put("eventDate", utc(-2 * 86_400_000L))).isBeforeEventDate());
        assertTrue(new FormObject(picnic).isBeforeEventDate());
    }
}
