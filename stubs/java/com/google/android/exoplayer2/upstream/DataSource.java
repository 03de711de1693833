// Stand-in for ExoPlayer 2.9's DataSource (a type only: MediaPlayer loads the media itself).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    /**
     * Declares no methods in this stub, unlike ExoPlayer's factory, which creates data sources.
     */
    interface Factory {
    }
}
