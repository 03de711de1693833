/*
 * Base activity that takes the FirebaseAnalytics instance from the application in onCreate and
 * offers trackScreenView, which logs the screen name and reports it as the current screen, tagged
 * with the subclass's simple name.
 */
package com.norrevex.genesisapp.shared;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.helpers.Logging;

/**
 * Base activity to manage the FirebaseAnalytics object
 */

@SuppressLint("Registered")
public class GenesisBaseAnalyticsActivity extends AppCompatActivity {
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GenesisAppApplication app = (GenesisAppApplication)getApplication();
        analytics = app.getFirebaseAnalytics();
    }

    protected void trackScreenView(String screenName){
        Logging.logScreen(screenName);
        Log.d("TRACKING-GA", screenName);

        // Before onCreate has run, analytics is null and only the logging happens.
        if (analytics != null) {
            analytics.setCurrentScreen(this, screenName, this.getClass().getSimpleName());
        }
    }

}
