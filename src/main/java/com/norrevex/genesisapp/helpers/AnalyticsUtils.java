/*
 * Tracks fragment screen views. trackScreenView writes a log entry at once, then after a short
 * delay checks that the fragment is really on screen before sending the view to the app log and
 * Firebase Analytics. A fragment counts as visible only when all three hold: the user-visible hint
 * is set, it is resumed, and its view has a visible global rectangle.
 */
package com.norrevex.genesisapp.helpers;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.models.AppConfigObjectV2;

import java.util.List;

public class AnalyticsUtils {
    public static void trackScreenView(final Fragment currentScreen, final String screenName){
        try {
            Logging.log(0, "view", screenName);

            // Send the screen view to the listeners
            Handler handler = new Handler();
            // The check runs 150 milliseconds later and reflects the fragment's state at that
            // moment. If the fragment has left the screen by then, only the first log entry is
            // sent. The try block covers only the scheduling, not exceptions thrown later inside
            // run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisibleAndShouldBeLogged(currentScreen)) {
                        Log.d("TRACKING-GA",  screenName);
                        // The fragment may be detached during the delay, and both the application
                        // and the activity class name are read from the activity below.
                        if (currentScreen.getActivity() == null) {
                            return;
                        }
                        Logging.logScreen(screenName);

                        GenesisAppApplication app = (GenesisAppApplication) currentScreen.getActivity().getApplication();
                        FirebaseAnalytics mFirebaseAnalytics = app.getFirebaseAnalytics();
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics.setCurrentScreen(currentScreen.getActivity(), screenName, currentScreen.getActivity().getClass().getSimpleName());
                            // The org id event is sent only when a saved config can be read back;
                            // otherwise only the current screen is set.
                            AppConfigObjectV2 appConfigObjectV2 = AppConfigObjectV2.Companion.getFromSharedPrefs(app);
                            if (appConfigObjectV2 != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orgId", appConfigObjectV2.getApp().getGenesisOrganizationID());
                                mFirebaseAnalytics.logEvent("view_item", bundle);
                            }
                        }
                    }
                }
            }, 150);
        }catch (Exception e){
            Logging.logException(e);
        }
    }

    public static boolean isVisibleAndShouldBeLogged(Fragment fragment) {
        return fragment.getUserVisibleHint()
                && fragment.isResumed()
                && isFragmentCurrentlyVisible(fragment);

    }

    public static void setAllUserVisibleHintsTrue(List<Fragment> fragments) {
        if (fragments != null) {
            for( int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setUserVisibleHint(true);
            }
        }
    }
    public static boolean isFragmentCurrentlyVisible(Fragment fragment) {
        //view is being used as reference for dimens and visibility v null value means hidden
        View view = fragment.getView();
        // A fragment with no view, one not yet created or already destroyed, counts as not
        // visible.
        boolean fragmentVisible = ( view == null ) ? false : true;

        //ensure fragment has been adequately loaded
        if(fragmentVisible) {
            //fragment as a global rectangle within the viewport v null result means non-visible
            fragmentVisible = view.getGlobalVisibleRect(new Rect());
        }

        return fragmentVisible;

    }
}
