/*
 * Background worker that checks for a newer preview configuration for the stored project. For each
 * intent it reads the project code and the preview-mode start and end times from the user
 * preferences. When preview mode is not running and a code exists, it asks AppConfigProvider for
 * the preview config with its timestamp. A Success while the app is in the foreground opens
 * ConfigUpdatedActivity with that config. Any other state calls
 * ConfigPollSingleton.startBackgroundPoll to schedule another poll.
 */
package com.norrevex.genesisapp.demo.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrevex.genesisapp.demo.activities.ConfigUpdatedActivity;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.TextUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.AppConfigProvider;
import com.norrevex.genesisapp.services.ConfigPollSingleton;

public class ConfigPollingService extends IntentService {


    /**
     * Loaded on the first handled intent and then reused for later intents on the same instance.
     */
    private SharedPreferences sharedPreferences;
    private static final String CONFIG_SERVICE_NAME = "com.norrevex.demo.services.CONFIG_SERVICE_NAME";

    public ConfigPollingService() {
        super(CONFIG_SERVICE_NAME);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is dropped without touching preferences or starting a request.
        if (intent == null) {
            return;
        }

        if (sharedPreferences == null) {
            getSharedPreferences();
        }

        // A missing project code defaults to "", which skips the request further down. Missing
        // times default to 0.
        String code = sharedPreferences.getString(Constants.projectIdParam, "");
        long downloadTimeStamp = sharedPreferences.getLong(Constants.configDownloadTimeParam, 0);

        // This value is only logged and does not affect the request.
        String latestDownloadTimeString = KitUtils.getGMTDate(downloadTimeStamp);

        Log.d("ConfigPollingService", "latestDownloadTimeString: " + latestDownloadTimeString);

        long previewModeStartTime = sharedPreferences.getLong(Constants.previewModeStartTimeParam, 0);
        long previewModeEndTime = sharedPreferences.getLong(Constants.previewModeEndTimeParam, 0);

        // A fetch happens only when the end time is not after the start time. For example, start
        // 1000 with end 500 polls, both 0 polls, and start 1000 with end 2000 skips.
        if (previewModeEndTime <= previewModeStartTime && !TextUtils.isNullOrEmpty(code)) {
            getConfigurationForCodeWithTimestamp(code);
        }

    }

    private void getConfigurationForCodeWithTimestamp(String code) {

        // The callback can run several times with different states. Every state that is not
        // Success, including Loading and Error, goes to the reschedule branch.
        new AppConfigProvider(code).getPreviewModeAppConfigByProjectIdWithTimeStamp(state -> {
            boolean loading = state instanceof CallState.Loading;
            if (state instanceof CallState.Error) {
                Log.d("ConfigPollingError", ((CallState.Error) state).getError());

            }

            if (state instanceof CallState.Success) {


                // The callback must return a value, so it returns null. A Success while the app is
                // in the background returns here without opening the activity or rescheduling a
                // poll.
                if (!applicationInForeground()) {
                    return null;
                }

                Log.d("ConfigPollingService","will start ConfigUpdatedActivity");
                AppConfigObjectV2 config = (AppConfigObjectV2)((CallState.Success) state).getData();
                Intent configUpdatedIntent = new Intent(getApplicationContext(), ConfigUpdatedActivity.class);
                configUpdatedIntent.putExtra(Constants.argAppConfig, config);
                // The activity is started from a service context rather than an activity, and that
                // needs FLAG_ACTIVITY_NEW_TASK.
                configUpdatedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(configUpdatedIntent);
            } else {
                //reschedule
                ConfigPollSingleton.getInstance(getApplicationContext()).startBackgroundPoll();
            }
            return null;
        });
    }

    /**
     * getMyMemoryState fills in the importance of this process. Only IMPORTANCE_FOREGROUND counts
     * as foreground, so states such as visible or service return false.
     */
    private boolean applicationInForeground() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * This calls the Context overload getSharedPreferences(String, int). That is a different
     * signature from this private no-argument method, so the call does not recurse.
     */
    private void getSharedPreferences() {
        sharedPreferences = getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE);
    }
}
