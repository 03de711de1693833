// Stand-in for ExoPlayer 2.9's ExtractorsFactory (a type only: the stand-in player hands parsing to
// MediaPlayer).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
