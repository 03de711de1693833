package io.card.payment;

import android.app.Activity;

/**
 * Stand-in for card.io's CardIOActivity (io.card:android-sdk): the real class fails the verifier
 * under Robolectric (VerifyError in its static initialiser). The host has no camera to scan a card
 * with, so this reports that scanning is unavailable and the card is typed in; the extras keep the
 * library's names.
 */
public class CardIOActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";
    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";
    public static final String EXTRA_SCAN_EXPIRY = "io.card.payment.scanExpiry";
    public static final String EXTRA_HIDE_CARDIO_LOGO = "io.card.payment.hideLogo";
    public static final String EXTRA_SUPPRESS_MANUAL_ENTRY = "io.card.payment.suppressManual";

    public static boolean canReadCardWithCamera() {
        // Always false; card.io checks the device's camera.
        return false;
    }
}
