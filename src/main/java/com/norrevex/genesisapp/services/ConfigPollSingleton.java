/*
 * Keeps one process-wide scheduler that starts ConfigPollingService and passes it the last config
 * download time as a GMT date string. The first start stores the current time in user preferences
 * and posts the task at once. Later starts, while the handler still exists, reread the stored time
 * and post the task after 15 seconds. isPolling blocks duplicate scheduling until the task runs or
 * stopBackgroundPoll clears it. stopBackgroundPoll also drops the handler, so the next start
 * behaves like a first start again.
 */
package com.norrevex.genesisapp.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.norrevex.genesisapp.demo.services.ConfigPollingService;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;

import java.util.concurrent.TimeUnit;

/**
 * This is a singleton class for scheduling the
 * config polling service
 */

public class ConfigPollSingleton {

    private static final String TAG = ConfigPollSingleton.class.getSimpleName();

    private Context applicationContext;
    private String downloadTimeString;
    private Handler taskHandler;
    private boolean isPolling = false;
    private static ConfigPollSingleton instance;

    private ConfigPollSingleton(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an
        // activity.
        applicationContext = context.getApplicationContext();
    }



    /**
     * The context argument is used only on the call that creates the instance; later calls ignore
     * it.
     */
    public static ConfigPollSingleton getInstance(Context context) {
        Logging.log(TAG);
        if (instance == null) {
            instance = new ConfigPollSingleton(context);
        }

        return instance;
    }

    public void stopBackgroundPoll() {
        if (taskHandler != null) {
            taskHandler.removeCallbacks(task);
        }

        isPolling = false;
        taskHandler = null;
    }

    public void startBackgroundPoll() {
        if (!isPolling) {
            if (taskHandler != null) {

                SharedPreferences prefs = applicationContext.getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE);
                // A missing preference reads as 0, which is passed to getGMTDate as it is.
                downloadTimeString = KitUtils.getGMTDate(prefs.getLong(Constants.configDownloadTimeParam, 0));

                taskHandler.postDelayed(task, TimeUnit.SECONDS.toMillis(15));
                isPolling = true;

            } else {
                long curTime = System.currentTimeMillis();
                updateTimeInUserPrefs(Constants.configDownloadTimeParam, curTime);
                downloadTimeString = KitUtils.getGMTDate(curTime);

                // new Handler() binds to the calling thread's looper, so this branch needs a
                // thread with a looper, and the task later runs on that thread.
                taskHandler = new Handler();
                taskHandler.post(task);
                isPolling = true;
            }
        }
    }

    private void updateTimeInUserPrefs(String filePath, long currentTime) {
        SharedPreferences prefs = applicationContext.getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(filePath, currentTime);
        edit.apply();
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {

            // Cleared first so that a later startBackgroundPoll can schedule again. After a
            // successful start the task does not reschedule itself.
            isPolling = false;

            try {
                Logging.log(TAG + " - Runnable");

                Intent intent = new Intent(applicationContext, ConfigPollingService.class);
                intent.putExtra(Constants.previewModeStartTimeStringParam, downloadTimeString);

                if (applicationContext != null) {
                    applicationContext.startService(intent);
                }

            } catch (Exception e) {
                Log.e("Config Singleton", e.getMessage(), e);
                // The handler still exists on this path, so the retry posts the task again after
                // 15 seconds and reuses the stored time.
                startBackgroundPoll();
            }
        }
    };
}
