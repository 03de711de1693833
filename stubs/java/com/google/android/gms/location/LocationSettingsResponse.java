// Stand-in for Play Services' LocationSettingsResponse (play-services-location is not in the build).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
