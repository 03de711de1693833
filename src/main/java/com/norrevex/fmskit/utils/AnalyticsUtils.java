/*
 * Records a screen view with Firebase Analytics for a fragment, but only if the fragment is still
 * shown a short while after the call. trackScreenView schedules the check and
 * isVisibleAndShouldBeLogged decides it. getFirebaseAnalytics pulls the analytics object from the
 * host Application by reflection, and when that lookup fails nothing is recorded.
 */
package com.norrevex.fmskit.utils;

import android.app.Application;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;

public class AnalyticsUtils {

    public static void trackScreenView(final Fragment currentScreen, final String screenName) {
        // new Handler() binds to the calling thread's Looper, so the caller needs a thread with
        // one, normally the main thread. The 150 ms delay lets a fragment that is quickly replaced
        // fail the visibility check and go unlogged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisibleAndShouldBeLogged(currentScreen)) {
                    Log.d("TRACKING-GA", screenName);
                    // The fragment may have been detached during the delay, leaving no activity to
                    // report against.
                    if (currentScreen.getActivity() == null) return;
                    FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(currentScreen.getActivity().getApplication());
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.setCurrentScreen(currentScreen.getActivity(), screenName, currentScreen.getActivity().getClass().getSimpleName());
                    }
                }
            }
        }, 150);
    }

    // The host Application is expected to expose getFirebaseAnalytics(); looked up reflectively
    private static FirebaseAnalytics getFirebaseAnalytics(Application app) {
        FirebaseAnalytics firebaseAnalytics = null;
        try {
            // getMethod finds only public methods and throws rather than returning null when none
            // matches. That case, a failed invoke, or a result that is not FirebaseAnalytics
            // failing the cast all end in the warning log and a null return.
            Method m = app.getClass().getMethod("getFirebaseAnalytics");
            if (m != null) {
                Object returnedResult = m.invoke(app);
                if (returnedResult != null) {
                    firebaseAnalytics = (FirebaseAnalytics) returnedResult;
                }
            }
        }
        catch (Exception ex) {
            Log.w("getFirebaseAnalytics", "Can't get FB Analytics: ", ex);
        }
        return firebaseAnalytics;
    }

    private static boolean isVisibleAndShouldBeLogged(Fragment currentScreen) {
        return currentScreen.getUserVisibleHint() && currentScreen.isResumed() && isFragmentCurrentlyVisible(currentScreen);
    }

    private static boolean isFragmentCurrentlyVisible(Fragment currentScreen) {
        View view = currentScreen.getView();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so a resumed
        // but hidden fragment is skipped.
        return view != null && view.getGlobalVisibleRect(new Rect());
    }

}
