// Stand-in for ExoPlayer 2.9's TimelineQueueNavigator: the app supplies the description of each
// window.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {
    private final MediaSessionCompat mediaSession;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    @Override
    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);
}
