package com.norrevex.genesisapp.interfaces;

import android.location.Location;

/**
 * Receives the device location that LocationService finds.
 */
public interface ILocationListener {
    void onLocationUpdated(Location location);
}
