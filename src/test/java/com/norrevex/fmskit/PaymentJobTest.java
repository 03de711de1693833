/*
 * Drives FormDetailsActivity under Robolectric against StandInServer and checks what a paid form
 * sends and shows. setUp starts and resets the server and initialises FmsApplication before any
 * screen is built. open launches the activity with one saved card in the intent and returns once
 * the form is drawn. Each test then clicks real views, found by their exact text with withText,
 * and uses settleUntil to run the main looper while network replies arrive. The tests finish by
 * reading what the server stored or what the total field shows.
 */
package com.norrevex.fmskit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevex.fmskit.activities.FormDetailsActivity;
import com.norrevex.fmskit.interfaces.EventFormListener;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * Job: pay for a paid form as a signed-in member, as the forms list opens it (the member's saved
 * payment methods travel in the intent): a saved card chosen in the payment picker pays the
 * Christmas Offering and the stand-in stores the payment and its total; a discount code is looked
 * up on the stand-in and lowers a registration's total.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class PaymentJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing stored records matters because the first test reads get(0) of the stored
        // submissions and must see only its own.
        server.reset();
        // Both callbacks are empty, so form views and submissions reported through the listener
        // are not checked here.
        FmsApplication.INSTANCE.initWith(RuntimeEnvironment.getApplication(), new EventFormListener() {
            @Override
            public void formViewed(String formId, boolean isSpecialForm, boolean isFromListView, boolean isFromCalendar) {
            }

            @Override
            public void formSuccessfullySubmitted(String formId, boolean isContactForm, boolean isFromListView, boolean isFromCalendar) {
            }
        });
    }

    /**
     * Polls done; each round advances the main looper by 100 ms of virtual time and sleeps 50 ms
     * of real time so background replies can post. After 15 s of wall time it stops without
     * failing, leaving the callers' asserts to report what never happened. The final idle runs
     * anything posted during the last round.
     */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if none does. Callers call methods on the result directly, so a missing
     * label ends the test with a NullPointerException.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private FormDetailsActivity open(String formId) throws Exception {
        // The paymentId 9001 here is what the first test expects back as the payment method
        // "9001".
        PaymentMethod card = PaymentMethod.fromJSON("{\"paymentId\":9001,\"paymentType\":0,\"cardNumber\":\"4111xxxxxxxx1111\"}");
        java.util.ArrayList<PaymentMethod> saved = new java.util.ArrayList<>();
        saved.add(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormDetailsActivity.class)
                .putExtra(Constants.argFormId, formId)
                .putExtra(Constants.argUserToken, "user-token")
                .putExtra(Constants.argUserId, "5101")
                .putExtra(Constants.argFmsClientId, "fms-client-8813")
                .putExtra(Constants.argSavedPaymentDetails, saved)
                .putExtra(Constants.fromListView, true);
        FormDetailsActivity activity = Robolectric.buildActivity(FormDetailsActivity.class, intent).setup().get();
        // The "Total due" label is taken as the sign that the form has finished loading.
        settleUntil(() -> withText(activity.getWindow().getDecorView(), "Total due") != null);
        return activity;
    }

    @Test
    public void aSavedCardPaysForASpecialOffering() throws Exception {
        FormDetailsActivity activity = open("form-special-1");
        View root = activity.getWindow().getDecorView();
        withText(root, "$50 gift - $50.00").performClick();
        activity.findViewById(R.id.selectPaymentMethodButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The payment picker opens as a dialog, so the search runs in the dialog's window. The
        // click goes to the label's parent view, not to the label itself.
        View item = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Saved card: 4111xxxxxxxx1111");
        ((View) item.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View submit = withText(root, "Give");
        submit.performClick();
        // Submission happens off the main thread, so the stored list is polled until it is
        // non-empty.
        settleUntil(() -> !server.stored("submissions").isEmpty());

        JsonObject stored = server.stored("submissions").get(0).getAsJsonObject();
        assertEquals("form-special-1", stored.get("formId").getAsString());
        // A delta of 0.001 lets the double compare equal despite rounding.
        assertEquals(50.0, stored.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("9001", stored.getAsJsonObject("payment").get("method").getAsString());
        // the chosen item goes out as shown, its name kept apart
        String gift = null;
        for (JsonElement v : stored.getAsJsonArray("submissionValues")) {
            if (v.getAsJsonObject().get("key").getAsString().equals("payment:items:s-gift")) gift = v.getAsJsonObject().get("value").getAsString();
        }
        assertEquals("$50 gift - $50.00", gift);
    }

    @Test
    public void aDiscountCodeFoundOnTheServerLowersTheTotal() throws Exception {
        FormDetailsActivity activity = open("form-event-retreat");
        View root = activity.getWindow().getDecorView();
        // The total field is looked up inside the parent of the "Total due" label, so it is the
        // field beside that label.
        TextView total = ((View) withText(root, "Total due").getParent()).findViewById(R.id.totalAmountTextView);
        assertEquals("$40.00", total.getText().toString());

        ((EditText) activity.findViewById(R.id.discountCodeTextInputEditText)).setText("FAMILY");
        activity.findViewById(R.id.applyDiscountButton).performClick();
        // Worked example: $40.00 minus the $25.00 discount shown at the end gives $15.00, so
        // waiting for that text waits for the server lookup to be applied.
        settleUntil(() -> total.getText().toString().equals("$15.00"));

        assertEquals("$15.00", total.getText().toString());
        assertEquals(View.VISIBLE, withText(root, "Discount: -$25.00").getVisibility());
    }
}
