// Stand-in for Fabric Crashlytics' CrashlyticsCore (com.crashlytics.android.core): a plain stand-in
// that writes the logs to Logcat; nothing is reported anywhere.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "CrashlyticsCore";

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
    }
}
