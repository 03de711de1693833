// Stand-in for ExoPlayer 2.9's TrackSelector (a type only: MediaPlayer picks the tracks).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
