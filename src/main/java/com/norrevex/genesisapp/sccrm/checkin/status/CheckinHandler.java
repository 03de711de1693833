/*
 * Polls the check-in service once a minute while check-in is enabled, and turns changes in its
 * active flag into a live-state update on CheckinState plus a CheckinStatusUpdate event on the
 * default EventBus. The self-reposting runnable calls the API. The Retrofit callback compares the
 * answer with the stored live flag, then uses the saved app config to decide whether polling stops
 * or restarts. It all runs through one lazily created singleton whose isRunning flag stops a
 * second polling chain from being started.
 */
package com.norrevex.genesisapp.sccrm.checkin.status;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.Events;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import mb.android.kits.sccrm.checkin.net.response.CheckInActiveResponse;
import mb.android.kits.sccrm.service.SimpleChurchApi;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckinHandler {
    private static final String TAG = CheckinHandler.class.getCanonicalName();

    private static CheckinHandler instance;

    /**
     * Built with the no-argument constructor, so it posts onto the Looper of the thread that first
     * calls getInstance.
     */
    private Handler handler;
    private Runnable task;
    private Context context;

    private boolean isRunning = false;

    private CheckinHandler() {
        handler = new Handler();

        task = new Runnable() {
            @Override
            public void run() {
                // When check-in is disabled nothing is posted, so the chain ends here until start
                // is called again.
                if (CheckinState.getInstance().isCheckinEnabled()) {
                    try {
                        checkCheckinStatus();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    } finally {
                        // Reposting in finally keeps the one-minute (60,000 ms) cadence even when
                        // the status check throws.
                        handler.postDelayed(task, TimeUnit.MINUTES.toMillis(1));
                    }
                }
            }
        };
    }

    public static CheckinHandler getInstance() {
        if (instance == null) {
            instance = new CheckinHandler();
        }

        return instance;
    }

    public void start() {
        start(false);
    }

    /**
     * Runs the first check at once on the calling thread; force reruns it even while a chain is
     * already scheduled.
     */
    public void start(boolean force) {
        if (!isRunning || force) {
            task.run();

            isRunning = true;
        }
    }

    public void stop() {
        isRunning = false;

        // Only removes a pending repost; a request already enqueued still reaches the callback.
        handler.removeCallbacks(task);
    }

    private void checkCheckinStatus() {
        Log.d(TAG, "Checking checking status");

        try {
            SimpleChurchApi.INSTANCE.checkInActive().enqueue(this.statusResponseCallback);
        } catch (Exception ex) {
            Log.d("ERROR", "getOrgWhiteLabelInfo: ");
        }
    }

    private Callback<CheckInActiveResponse> statusResponseCallback = new Callback<CheckInActiveResponse>() {
        @Override
        public void onResponse(Call<CheckInActiveResponse> call, Response<CheckInActiveResponse> response) {
            context = GenesisAppApplication.getInstance().getApplicationContext();

            AppConfigObjectV2 appConfig = AppConfigObjectV2.Companion.getFromSharedPrefs(context);

            // The live flag is replaced only when it differs, so the event fires once per change
            // rather than every minute.
            if (response.isSuccessful() && response.body() != null) {
                boolean currentLiveStatus = CheckinState.getInstance().isLive();
                boolean liveStatus = response.body().getData().getActive();

                if (currentLiveStatus != liveStatus) {
                    Log.d(TAG, "Updating checkin status to: " + liveStatus);

                    CheckinState.getInstance().setLive(liveStatus);
                    EventBus.getDefault().post(new Events.CheckinStatusUpdate());
                }
            } else {
                Log.e(TAG, "Error getting checkin feature status");

                try {
                    if (response.errorBody() != null) {
                        Log.e(TAG, response.errorBody().string());
                    }
                } catch (IOException | NullPointerException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            // Without a saved config or the check-in module, polling stops; otherwise a stopped
            // poller is forced back on, which also runs an immediate extra check.
            if (appConfig == null || !appConfig.hasModule(KitUtils.ModuleType.SCCRMCheckIn)) {
                CheckinHandler.this.stop();
            } else if (!isRunning) {
                CheckinHandler.this.start(true);
            }
        }

        @Override
        public void onFailure(Call<CheckInActiveResponse> call, Throwable t) {
            Log.e(TAG, t.getMessage(), t);
        }
    };
}
