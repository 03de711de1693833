package com.norrevex.fmskit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that the user was sent to sign in from a kit screen, so the screen reloads for the
 * signed-in user when it comes back.
 */
public class FMSKitNavigationUtil {
    private static final String PREF_NAME = "com.norrevex.fmskit.navigation";
    private static final String KEY_NAVIGATED_TO_SIGN_IN = "NAVIGATED_TO_SIGN_IN";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setNavigatedToSignIn(Context context) {
        prefs(context).edit().putBoolean(KEY_NAVIGATED_TO_SIGN_IN, true).apply();
    }

    public static boolean isNavigateToSignIn(Context context) {
        return context != null && prefs(context).getBoolean(KEY_NAVIGATED_TO_SIGN_IN, false);
    }

    public static void clearNavigated(Context context) {
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_NAVIGATED_TO_SIGN_IN, false).apply();
        }
    }
}
