// Stand-in for ExoPlayer 2.9's BaseMediaSource: here it holds the URI that the stand-in
// SimpleExoPlayer hands on to MediaPlayer (getUri is the stand-in's own).
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
