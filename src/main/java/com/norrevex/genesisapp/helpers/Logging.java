/*
 * Sends app diagnostics to two places: debug and info text and request or response failure traces
 * go to Logcat under fixed tags, while breadcrumb messages and exceptions go to Firebase
 * Crashlytics. The tagged helpers and the session overload all go through the three-argument log,
 * which drops priority and tag, so their breadcrumbs carry only the message text. The session
 * overload records four session fields, each in its own try block, so a field that cannot be read
 * records a fallback text and the others are still logged.
 */
package com.norrevex.genesisapp.helpers;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norrevex.genesisapp.services.UserSession;

import javax.annotation.Nullable;

import okhttp3.Call;

public class Logging {

    public static final String KEY_ORG_ID = "KEY_ORG_ID";
    public static final String KEY_PROJ_ID = "KEY_PROJ_ID";

    private static final String TAG = Logging.class.getSimpleName();

    private static final String SCREEN_LOGGING_TAG = "SCREEN_LOGGING_TAG";

    private static final String SAVE_STATE_EVENT_TAG = "SAVE_STATE_EVENT_TAG";

    public static void d(String message) {
        Log.d("GENESIS_APP_DEBUG", message);
    }

    public static void i(String message) {
        Log.i("GENESIS_APP_INFO", message);
    }

    // Only the message is sent to Crashlytics; priority and tag are ignored.
    public static void log(int priority, String tag, String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void logException(@Nullable Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /**
     * Writes a block framed by dashed lines at debug level under tag FAIL: the call's toString,
     * then the exception message; each part is skipped when null, so with both null only the two
     * separator lines appear.
     */
    public static void logRequestFailure(@Nullable Call call, @Nullable Exception e) {
        Log.d("FAIL", "----------------");
        if (call != null) {
            Log.d("FAIL", call.toString());
        }
        if (e != null) {
            // String.valueOf prints a null exception message as the text null instead of throwing.
            Log.d("FAIL", String.valueOf(e.getMessage()));
        }
        Log.d("FAIL", "----------------");
    }

    public static void logResponseFailure(@Nullable String message, @Nullable Exception  e) {
        Log.d("FAIL", "----------------");
        if (e != null) {
            Log.d("FAIL", String.valueOf(e.getMessage()));
        }
        // Unlike logRequestFailure, the exception comes before the message, and an empty message
        // is skipped as well as a null one.
        if (message!= null && !message.isEmpty()) {
            Log.d("FAIL", message);
        }
        Log.d("FAIL", "----------------");
    }

    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * The tag reaches only the three-argument log, which discards it, so this records the same
     * breadcrumb as log(message).
     */
    public static void logSaveStateEvent(String message) {
        Logging.log(0, SAVE_STATE_EVENT_TAG, message);
    }

    public static void logScreen(String message) {
        Logging.log(0, SCREEN_LOGGING_TAG, message);
    }

    public static void log(UserSession session) throws Exception {
        // If session itself is null, every block throws and catches, so four fallback lines are
        // recorded; a null organization affects only this first block.
        try {
            Logging.log(0, "org name", session.organization.churchname);
        }
        catch (Exception ex) {
            Logging.log(0, "org name", "could not log org name");
        }

        try {
            // resellerID is turned into text with Integer.toString; pid below uses Long.toString.
            Logging.log(0, "reseller", Integer.toString(session.resellerID));

        }
        catch (Exception ex) {
            Logging.log(0, "reseller", "could not log reseller id");
        }

        try {
            Logging.log(0, "username", session.username);
        }
        catch (Exception ex) {
            Logging.log(0, "username", "could not log username");
        }

        try {
            Logging.log(0, "pid", Long.toString(session.user.pid));
        }
        catch (Exception ex) {
            Logging.log(0, "pid", "could not log pid");
        }
    }
}
