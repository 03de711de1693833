// Stand-in for ExoPlayer 2.9's C constants (the served ExoPlayer is 2.19, whose API the code does
// not call); values are the library's.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int USAGE_MEDIA = 1;

    private C() {
    }
}
