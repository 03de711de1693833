/*
 * Forwards log lines to the Crashlytics instance held in the static crash field, which is assigned
 * outside this class. Until both crash and its core are non-null, every call is dropped without
 * error.
 */
package com.norrevex.fmskit.utils;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsLocal {
    public static Crashlytics crash;

    public static void logWithTag(int priority, String tag, String message){
        if (validCrashlyticsSession()) {
            crash.core.log(priority, tag, message);
        }
    }

    public static void logScreen(String screenName){
        if (validCrashlyticsSession()) {
            crash.core.log(screenName);
        }
    }

    public static boolean validCrashlyticsSession(){
        if (crash == null || crash.core == null){
            return false;
        } else {
            return true;
        }
    }
}
