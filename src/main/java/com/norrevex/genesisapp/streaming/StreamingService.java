/*
 * Foreground service that owns the live-stream audio player, with static helpers that start it
 * after a one-second debounce, stop it, and show a persistent bottom bar with play/pause and close
 * buttons. The static flags serviceIsRunning, waiting and shouldStartRunning carry state between
 * those helpers, outside any service instance. When the service is created it posts its
 * notification, enters the foreground, and builds an ExoPlayer that it hands to StreamingState,
 * which does the actual playing and stopping. Audio-focus changes resume, stop or keep the player
 * through the same StreamingState calls.
 */
package com.norrevex.genesisapp.streaming;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.broadcastReceiver.NotificationDismissedReceiver;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.widgets.snackbar.Duration;
import com.norrevex.genesisapp.widgets.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

public class StreamingService extends Service implements AudioManager.OnAudioFocusChangeListener {
    public static final int STREAMING_NOTIFICATION_ID = 1001;
    /**
     * Set only by the static helpers, in debounce and StopStreamService, and not by the service's
     * own lifecycle callbacks.
     */
    private static boolean serviceIsRunning;
    private static final String CHANNEL_ID = String.valueOf(STREAMING_NOTIFICATION_ID);
    private static final String CHANNEL_NAME = "Live_Stream";
    private static final String CHANNEL_DESCRIPTION = "Playing Live Stream";
    private static final String TAG = StreamingState.class.getName();

    /**
     * waiting is true while a delayed start is pending, and shouldStartRunning records that a
     * start is still wanted.
     */
    private static boolean waiting = false;
    private static boolean shouldStartRunning = false;


    private AudioManager audioManager;

    /**
     * Calls made while a start is pending are dropped, not queued: calls at 0 ms and 400 ms lead
     * to one debounce at about 1000 ms.
     */
    public static void StartSteamService(Context context) {
        if (!waiting) {
            shouldStartRunning = true;
            waiting = true;
            // The context is later cast to Activity, so callers must pass an Activity; the Handler
            // uses the calling thread's Looper.
            new Handler().postDelayed(() -> debounce(context), TimeUnit.SECONDS.toMillis(1));
        }
    }

    private static void debounce(Context context) {
        waiting = false;
        // If the service already runs, nothing is started and no second bar is shown; waiting is
        // already cleared so a later call can schedule again.
        if (serviceIsRunning) {
            return;
        }
        // A StopStreamService call during the pending second clears this flag, which cancels the
        // delayed start.
        if (!shouldStartRunning) {
            return;
        }
        serviceIsRunning = true;
        waiting = false;

        Intent intent = getIntent(context);
        // From Android O, startForegroundService is required here, and the service must then call
        // startForeground soon after, which onCreate does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        shouldStartRunning = false;
        // The bar is shown after the flags are settled; a non-Activity context fails this cast.
        showSnackbar((Activity) context);
    }

    /**
     * Stops the streaming service if it is running and dismisses the stream bar.
     */
    public static void StopStreamService(Context context) {
        // The service is stopped only when the flag is set, but shouldStartRunning and the bar are
        // cleared in every case, so this also cancels a pending debounced start.
        if (serviceIsRunning) {
            Log.d(TAG, "Stopping Streaming Service");
            StreamingState.getInstance().stopPlayer();
            // The player is cleared after stopping so that regaining audio focus builds a new one.
            StreamingState.getInstance().setPlayer(null);
            context.stopService(getIntent(context));
            serviceIsRunning = false;
        }
        shouldStartRunning = false;
        Snackbar.dismiss();
    }

    private static Intent getIntent(Context context) {
        return new Intent(context, StreamingService.class);
    }

    public static void showSnackbar(Activity activity) {
        // The check runs before anything is inflated, so a wrong activity type fails with nothing
        // shown.
        if (!(activity instanceof IAppearanceProvider)) {
            throw new RuntimeException(activity.toString() + " must implement IAppearanceProvider");
        }

        IAppearanceProvider customizations = (IAppearanceProvider) activity;

        LayoutInflater inflater = activity.getLayoutInflater();

        // The activity's parent view is used only for layout params; the bar is not attached to it,
        // and the return value is the bar's own root, so the lookups below search the bar.
        final View contentView = inflater.inflate(R.layout.stream_bottom_bar, (ViewGroup) activity.findViewById(R.id.parent), false);
        contentView.findViewById(R.id.parent).setBackgroundColor(customizations.getBackgroundColor());

        ((TextView) contentView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description)).setTextColor(customizations.getTextColor());
        ((TextView) contentView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description)).setText(StreamingState.getInstance().getTitle());

        // The dark theme uses white icons for pause and close; otherwise the layout's own icons
        // stay, while the play icon is still chosen by theme.
        boolean isDarkTheme = customizations.getViewStyle().equals(KitUtils.ViewStyle.Dark);
        final Drawable selectedDrawablePause = ContextCompat.getDrawable(contentView.getContext(), isDarkTheme ? R.drawable.ic_pause_white_24dp : R.drawable.ic_pause_black_24dp);
        final Drawable selectedDrawablePlay = ContextCompat.getDrawable(contentView.getContext(), isDarkTheme ? R.drawable.ic_play_arrow_white_24dp : R.drawable.ic_play_arrow_black_24dp);
        final Drawable selectedCancelDrawable = ContextCompat.getDrawable(contentView.getContext(), isDarkTheme ? R.drawable.close_icon : R.drawable.ic_close);

        if (isDarkTheme) {
            ((ImageButton) contentView.findViewById(R.id.pause)).setImageDrawable(selectedDrawablePause);
            ((ImageButton) contentView.findViewById(R.id.close_button)).setImageDrawable(selectedCancelDrawable);
        }

        // Playing is marked true when the bar appears, so the first tap on pause takes the stop
        // branch.
        StreamingState.getInstance().setPlaying(true);
        ImageButton pauseImageButton = contentView.findViewById(R.id.pause);
        pauseImageButton.setOnClickListener(v -> {
            // Toggles: when playing, stop and show the play icon; otherwise play audio, record the
            // user's click and show the pause icon.
            if (StreamingState.getInstance().isPlaying()) { // stop

                StreamingState.getInstance().stopPlayer();
                StreamingState.getInstance().setUserClicked(false);
                StreamingState.getInstance().setPlaying(false);
                pauseImageButton.setImageDrawable(selectedDrawablePlay);

            } else { // start
                StreamingState.getInstance().playAudioOnly();
                StreamingState.getInstance().setUserClicked(true);
                StreamingState.getInstance().setPlaying(true);
                pauseImageButton.setImageDrawable(selectedDrawablePause);
            }
        });

        // Close clears the player and the click flag and dismisses the bar before stopping the
        // service; any exception is logged so the click never crashes.
        contentView.findViewById(R.id.close_button).setOnClickListener(v -> {
            StreamingState.getInstance().stopPlayer();
            StreamingState.getInstance().setPlayer(null);
            StreamingState.getInstance().setUserClicked(false);
            Snackbar.dismiss();

            try {
                StopStreamService(activity);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        });

        // Failures while showing the bar are logged and not thrown, so the debounce that called
        // this has already reset its flags.
        try {

            // A layout with a tabbed navigation uses its tabbed navigation parent as the container.

            if (StreamingState.getInstance().isTabbedNavigation()) {
                // With tabbed navigation the bar is given the tabbed navigation parent view;
                // otherwise null is passed.
                Snackbar.with(activity, activity.findViewById(R.id.tabbedNavigationParent));
            } else {
                Snackbar.with(activity, null);
            }

            Snackbar.contentView(contentView, 64);
            Snackbar.duration(Duration.INFINITE);
            Snackbar.show();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
    }

    private void createChannel() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is built at default importance and lowered to low before registration, so it
        // is registered as low.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(CHANNEL_DESCRIPTION);
        notificationChannel.setShowBadge(false);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
        // Public visibility shows the notification's full content on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // create channel
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel exists only from Android O, so channel creation is guarded.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // create the notification channel
            createChannel();
        }

        // The builder posts to channel "868", which is registered below on Android O and later;
        // before O the channel id is ignored.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "868")
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.stream_notification))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(createOnDismissedIntent(getApplicationContext(), STREAMING_NOTIFICATION_ID))
                .setChannelId("868");


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("868", "Live_Stream_Service", NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(STREAMING_NOTIFICATION_ID, builder.build());
        // startForeground is called in onCreate to meet the Android O rule after
        // startForegroundService, and it uses the same id as the notify call, so both refer to one
        // notification.
        startForeground(STREAMING_NOTIFICATION_ID, builder.build());

        initMusicPlayer();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tapping the notification broadcasts to NotificationDismissedReceiver with the id as an
     * extra, and the id is also the PendingIntent request code.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra(Constants.STREAMING_PLAYING_SWIPE_NOTIFICAITON, notificationId);
        return PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, intent, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the service, it is not recreated, and the start intent
        // is ignored.
        return START_NOT_STICKY;
    }

    private void play() {
        StreamingState.getInstance().playAudioOnly();
    }

    private void stop() {
        StreamingState.getInstance().stopPlayer();
    }

    private void initMusicPlayer() {
        SimpleExoPlayer exoPlayer = ExoPlayerFactory.newSimpleInstance(
                getApplicationContext());
        // The click flag is saved before stopPlayer and setPlayer and restored after them, so it
        // survives the player swap.
        boolean userClicked = StreamingState.getInstance().isUserClicked();
        StreamingState.getInstance().stopPlayer();
        StreamingState.getInstance().setPlayer(exoPlayer);
        StreamingState.getInstance().setUserClicked(userClicked);

        // The player starts as soon as its media is prepared.
        exoPlayer.setPlayWhenReady(true);

        StreamingState.getInstance().playAudioOnly();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (StreamingState.getInstance().getPlayer() == null) {
                    initMusicPlayer();
                } else {
                    play();
                }
                StreamingState.getInstance().getPlayer().setVolume(1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback
                stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                StreamingState.getInstance().getPlayer().setVolume(1.0f);
                break;
        }
    }

    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus on the music stream with this service as listener, and reports
        // failure when there is no AudioManager.
        int result = audioManager != null ? audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) : 0;
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private boolean removeAudioFocus() {
        // This relies on audioManager set by requestAudioFocus, so it must be called after that
        // method.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }
}
