// Stand-in for Play Services' LocationSettingsStatusCodes (play-services-location is not in the
// build); the value is the library's.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
