/*
 * Sends debug and info text to Logcat under fixed tags, and sends breadcrumbs and exceptions to
 * Crashlytics only once Fabric has been initialized; before that they are dropped silently.
 * Request and response failures are written to Logcat between dashed separator lines. The
 * save-state and screen helpers route through log with their own tags.
 */
package com.norrevex.fmskit.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import javax.annotation.Nullable;

import okhttp3.Call;

public class Logging {
    private static final String TAG = "Logging";
    private static final String SAVE_STATE_EVENT_TAG = "SAVE_STATE_EVENT_TAG";
    private static final String SCREEN_LOGGING_TAG = "SCREEN_LOGGING_TAG";

    public static void d(String string) {
        Log.d("GENESIS_APP_DEBUG", string);
    }

    public static void i(String string) {
        Log.i("GENESIS_APP_INFO", string);
    }

    public static void log(int priority, String tag, String message) {
        // The isInitialized check keeps Crashlytics calls from running before Fabric setup; until
        // then, messages are discarded.
        if(Fabric.isInitialized()) {
            Crashlytics.log(priority, tag, message);
        }
    }

    public static void logException(@Nullable Exception exception) {
        if(Fabric.isInitialized()) {
            Crashlytics.logException(exception);
        }
    }

    public static void logRequestFailure(@Nullable Call call, @Nullable Exception e) {
        Log.d("FAIL", "----------------");
        if(call != null) Log.d("FAIL", call.toString());
        if(e != null) Log.d("FAIL", String.valueOf(e.getMessage()));
        Log.d("FAIL", "----------------");
    }

    public static void logResponseFailure(@Nullable String response, @Nullable Exception e) {
        Log.d("FAIL", "----------------");
        if(e != null) Log.d("FAIL", String.valueOf(e.getMessage()));
        Log.d("FAIL", "----------------");
    }

    public static void log(String message) {
        if(Fabric.isInitialized()) {
            Crashlytics.log(message);
        }
    }

    public static void logSaveStateEvent(String message) {
        // This only reaches Crashlytics, never Logcat, so nothing is recorded before Fabric is
        // initialized.
        Logging.log(0, SAVE_STATE_EVENT_TAG, message);
    }

    public static void logScreen(String message) {
        Logging.log(0, SCREEN_LOGGING_TAG, message);
    }
}
