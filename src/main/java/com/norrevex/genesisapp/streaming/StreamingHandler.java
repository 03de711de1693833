/*
 * Process-wide singleton that polls the live-stream status once a minute while streaming is
 * enabled, and that applies server feature flags. checkFeatureFlags fetches the flags, and its
 * callback writes the streaming and check-in flags into StreamingState and CheckinState, then
 * either stops the stream service, the player and the polling, or force-starts the polling.
 * Polling runs on a Handler: task calls checkStreamingStatus and reposts itself. The status
 * callback records the live state, posts a StreamStatusUpdate event when that state changes, and
 * stops playback when the stream is not live. Construction needs the app's net component to inject
 * retrofit before streamingApi is built.
 */
package com.norrevex.genesisapp.streaming;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.api.StreamingApi;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.models.streaming.FlagResponse;
import com.norrevex.genesisapp.models.streaming.StreamStatusResponse;
import com.norrevex.genesisapp.net.BaseResponse;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StreamingHandler {

    private static final String TAG = StreamingHandler.class.getName();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static StreamingHandler instance;
    private Context context;
    /**
     * Only start(false) checks this flag. If the task stops reposting because streaming turned
     * off, the flag stays true, and a plain start() does nothing until stop() or start(true) is
     * called.
     */
    private boolean isRunning = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that first calls getInstance, and
     * task and every repost run on that thread.
     */
    private Handler handler = new Handler();
    private StreamingApi streamingApi;

    @Inject
    Retrofit retrofit;

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // When streaming is disabled, the task neither checks nor reposts, so the chain of
            // callbacks ends there.
            if (StreamingState.getInstance().isStreamingEnabled()) {
                try {
                    checkStreamingStatus();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                } finally {
                    // The repost is in finally, so one check that throws does not end polling; the
                    // next run is 60000 ms later.
                    handler.postDelayed(this, TimeUnit.MINUTES.toMillis(1));
                }
            }
        }
    };

    private Callback<BaseResponse<FlagResponse>> featureStatusCallback;
    private Callback<BaseResponse<StreamStatusResponse>> statusResponseCallback;

    public static StreamingHandler getInstance() {
        if (instance == null) {
            instance = new StreamingHandler();
        }
        return instance;
    }

    private StreamingHandler() {
        // injectApp must fill retrofit here, before it is used two lines down to create
        // streamingApi.
        GenesisAppApplication.getInstance().getNetComponent().injectApp(this);

        // The application context is kept so that the singleton never holds an activity.
        context = GenesisAppApplication.getInstance().getApplicationContext();
        streamingApi = retrofit.create(StreamingApi.class);

        featureStatusCallback = new Callback<BaseResponse<FlagResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<FlagResponse>> call, Response<BaseResponse<FlagResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The flag is stored before branching, so StreamingState already matches the
                    // server when the stop or start below runs.
                    StreamingState.getInstance().setStreamingEnabled(response.body().getData().getLiveStreaming());

                    if (!response.body().getData().getLiveStreaming()) {
                        //Is streaming is not enabled, we should disable streaming if it's running
                        StreamingService.StopStreamService(context);
                        StreamingState.getInstance().stopPlayer();
                        StreamingState.getInstance().setUserClicked(false);
                        // stop() also removes any pending poll, so no status check fires after the
                        // flags turn streaming off.
                        StreamingHandler.this.stop();
                    } else {
                        //Streaming is enabled, start the handler to periodically check the stream status.
                        StreamingHandler.this.start(true);
                    }

                    //Update the check-in flag and persist it
                    CheckinState.getInstance().setCheckinEnabled(response.body().getData().getChMSCheckIn());
                    // The flag is persisted after it is set, so the stored value is the one just
                    // received.
                    CheckinState.getInstance().persistFlags();

                } else {
                    Log.e(TAG, "Error getting feature status");
                    try {
                        // Reached for an HTTP error or an empty body; the error body, when
                        // present, is read as a string only for logging.
                        if (response.errorBody() != null) {
                            Log.e(TAG, response.errorBody().string());
                        }
                    } catch (IOException | NullPointerException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FlagResponse>> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
            }
        };

        statusResponseCallback = new Callback<BaseResponse<StreamStatusResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<StreamStatusResponse>> call, Response<BaseResponse<StreamStatusResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // store old value so that we can tell if stream status changed
                    boolean oldValue = StreamingState.getInstance().isLive();

                    // update the stream status now from server
                    StreamingState.getInstance().setLive(response.body().getData().isLive());

                    // if the stream status changed trigger the stream status update notification
                    if (oldValue != response.body().getData().isLive()) {
                        // A failing event subscriber is caught here, so the stop logic below still
                        // runs.
                        try {
                            EventBus.getDefault().post(new Events.StreamStatusUpdate());
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }

                    // This runs on every successful poll that reports not live, not only on a
                    // change; StopStreamService only stops the service when its running flag is
                    // set.
                    if (!StreamingState.getInstance().isLive()) {
                        StreamingService.StopStreamService(context);
                        StreamingState.getInstance().stopPlayer();
                        StreamingState.getInstance().setUserClicked(false);
                    }
                } else {
                    Log.e(TAG, "Error getting feature status");
                    try {
                        if (response.errorBody() != null) {
                            Log.e(TAG, response.errorBody().string());
                        }
                    } catch (IOException | NullPointerException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StreamStatusResponse>> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
            }
        };
    }

    public void start() {
        start(false);
    }

    /**
     * When forced while already running, the pending callback is removed before the task runs,
     * so only one chain of one-minute callbacks stays queued.
     */
    public void start(boolean force) {
        // For example, while running, start(false) does nothing, and start(true) removes the
        // queued callback and checks now.
        if (!isRunning || force) {
            handler.removeCallbacks(task);
            // run() executes synchronously on the caller's thread and queues the next run itself;
            // if streaming is disabled at that moment, nothing is queued, yet isRunning is still
            // set.
            task.run();
            isRunning = true;
        }
    }

    public void stop() {
        // Clearing the flag lets the next plain start() begin polling again.
        isRunning = false;
        handler.removeCallbacks(task);
    }

    private void checkStreamingStatus() {
        Log.d(TAG, "Checking streaming status");
        String churchId = StreamingState.getInstance().getOrgId();
        // A null or empty org id means no status request is sent for this run.
        if (churchId != null && !churchId.isEmpty()) {
            Call<BaseResponse<StreamStatusResponse>> call = streamingApi.getStreamingState(churchId);
            call.enqueue(statusResponseCallback);
        } else {
            // With no org id there is nothing to query; the retry comes from the one run() adds
            // in finally.
            Log.d(TAG, "No org id, skipping status check");
        }
    }

    public void checkFeatureFlags() {
        Log.d(TAG, "Check Feature flags");
        String churchId = StreamingState.getInstance().getOrgId();
        Log.d(TAG, "Church id: " + (churchId == null ? "null" : churchId));
        if (churchId != null && !churchId.isEmpty()) {
            Call<BaseResponse<FlagResponse>> call = streamingApi.getFeatureFlagsWithOrgId(churchId);
            call.enqueue(featureStatusCallback);
        } else {
            // Without an org id the flags still come from a separate endpoint, and both endpoints
            // share featureStatusCallback.
            Call<BaseResponse<FlagResponse>> call = streamingApi.getFeatureFlagsWithoutOrgId();
            call.enqueue(featureStatusCallback);
        }
    }
}
