package com.norrevex.genesisapp.widgets.snackbar;

/**
 * How long the Snackbar stays: a number of milliseconds, or INFINITE until dismissed.
 */
public enum Duration {
    SHORT(2000),
    LONG(3500),
    /**
     * -1 is only a marker; show() posts no timed dismissal for INFINITE.
     */
    INFINITE(-1);

    private final long durationMillis;

    Duration(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
