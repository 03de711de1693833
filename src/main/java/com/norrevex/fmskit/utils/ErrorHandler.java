package com.norrevex.fmskit.utils;

import android.util.Log;

/**
 * Where the kit reports an exception it catches and carries on after: logged, and passed to the
 * crash reporter's log.
 */
public class ErrorHandler {
    private static final String TAG = "FMSKit";

    public static void onError(Throwable e) {
        Log.e(TAG, "Handled error", e);
        CrashlyticsLocal.logWithTag(Log.ERROR, TAG, String.valueOf(e));
    }
}
