// Stand-in for ExoPlayer 2.9's media-session extension (MediaSessionConnector): mirrors the player's
// state into the MediaSessionCompat's playback state and the queue navigator's description into its
// metadata; transport controls from the session are not handed back to the player.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {
    public final MediaSessionCompat mediaSession;
    private QueueNavigator queueNavigator;
    private Player player;
    /**
     * Only state changes trigger a refresh; unlike the library, seeks and timeline changes do not
     * update the session.
     */
    private final Player.EventListener listener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            update();
        }
    };

    public interface PlaybackPreparer {
    }

    public interface QueueNavigator {
        MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);
    }

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void setQueueNavigator(QueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
    }

    /**
     * The preparer is ignored and no session callback is installed, so session transport controls
     * never reach the player.
     */
    public void setPlayer(Player player, PlaybackPreparer playbackPreparer) {
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
            update();
        }
    }

    private void update() {
        if (player == null) {
            return;
        }
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
        }
        // Reports an unknown position, speed 1 and no actions, where the library reports the
        // player's position, speed and supported actions.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f).build());
        if (queueNavigator != null) {
            // Always asks for window 0, not the player's current window.
            MediaDescriptionCompat description = queueNavigator.getMediaDescription(player, 0);
            if (description != null) {
                mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                                description.getTitle() == null ? null : description.getTitle().toString())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                                description.getSubtitle() == null ? null : description.getSubtitle().toString())
                        .build());
            }
        }
    }
}
