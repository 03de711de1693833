// Stand-in for ExoPlayer 2.9's PlayerNotificationManager: while it has a player it posts one plain
// notification with the adapter's title, text and icon (no media buttons); setPlayer(null) takes it
// away and tells the listener, as the library does.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {

    public interface MediaDescriptionAdapter {
        String getCurrentContentTitle(Player player);

        String getCurrentContentText(Player player);

        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);

        PendingIntent createCurrentContentIntent(Player player);
    }

    public interface NotificationListener {
        void onNotificationStarted(int notificationId, Notification notification);

        void onNotificationCancelled(int notificationId);
    }

    public final class BitmapCallback {
        private BitmapCallback() {
        }

        public void onBitmap(Bitmap bitmap) {
            if (player != null && bitmap != null) {
                startOrUpdateNotification(bitmap);
            }
        }
    }

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter mediaDescriptionAdapter;
    private NotificationListener notificationListener;
    private Player player;
    private boolean isNotificationStarted;
    private boolean ongoing = true;
    private MediaSessionCompat.Token mediaSessionToken;
    private String stopAction;
    private boolean useNavigationActions = true;
    private long fastForwardMs = 15000;
    private long rewindMs = 5000;

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.mediaDescriptionAdapter = mediaDescriptionAdapter;
    }

    public static PlayerNotificationManager createWithNotificationChannel(Context context, String channelId,
            int channelName, int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(channelName),
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter);
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null && player == null) {
            stopNotification();
        }
        this.player = player;
        // The notification is posted here, but no listener is added to the player, so later state
        // or track changes do not refresh it as they do in the library.
        if (player != null) {
            startOrUpdateNotification(null);
        }
    }

    /**
     * This setter and those below only store their values; the notification never uses the token,
     * stop action, navigation actions or increments, which the library turns into media-style
     * buttons.
     */
    public void setMediaSessionToken(MediaSessionCompat.Token token) {
        mediaSessionToken = token;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setStopAction(String stopAction) {
        this.stopAction = stopAction;
    }

    public void setUseNavigationActions(boolean useNavigationActions) {
        this.useNavigationActions = useNavigationActions;
    }

    public void setFastForwardIncrementMs(long fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setRewindIncrementMs(long rewindMs) {
        this.rewindMs = rewindMs;
    }

    private void startOrUpdateNotification(Bitmap largeIcon) {
        Bitmap icon = largeIcon != null ? largeIcon
                : mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback());
        // Uses a fixed platform play icon and a plain style with no actions, unlike the library's
        // media-style notification with playback buttons.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
                .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
                .setLargeIcon(icon)
                .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
                .setOngoing(ongoing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
        NotificationManagerCompat.from(context).notify(notificationId, notification);
        if (!isNotificationStarted) {
            isNotificationStarted = true;
            if (notificationListener != null) {
                notificationListener.onNotificationStarted(notificationId, notification);
            }
        }
    }

    private void stopNotification() {
        if (isNotificationStarted) {
            NotificationManagerCompat.from(context).cancel(notificationId);
            isNotificationStarted = false;
            if (notificationListener != null) {
                notificationListener.onNotificationCancelled(notificationId);
            }
        }
    }
}
