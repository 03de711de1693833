// Stand-in for ExoPlayer 2.9's DefaultHttpDataSource: the timeouts the app reads (the library's
// values).
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;

    private DefaultHttpDataSource() {
    }
}
