// Stand-in for Fabric (io.fabric.sdk.android): a plain stand-in; Fabric is never set up here, so
// isInitialized() stays false and the callers skip their Crashlytics calls.
package io.fabric.sdk.android;

public class Fabric {
    private Fabric() {
    }

    public static boolean isInitialized() {
        return false;
    }
}
