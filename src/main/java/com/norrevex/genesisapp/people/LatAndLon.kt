/*
 * Holds the coordinates of an address. When both given coordinates are 0.0, it geocodes the
 * address through MapHelper at construction. If that lookup fails, lat and lon stay 0.0 and
 * hasCoordinates is false.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.util.Log

import com.google.android.gms.maps.model.LatLng

class LatAndLon(val context: Context,
                var lat: Double,
                var lon: Double,
                val address: String) {
    val latLng: LatLng?
    var hasCoordinates: Boolean

    init {
        // Without coordinates, look them up from the address
        if (lat == 0.0 && this.lon == 0.0) {
            latLng = MapHelper.getLocationFromAddress(context, address)
            this.lat = latLng?.latitude ?: 0.0
            this.lon = latLng?.longitude ?: 0.0
        } else {
            Log.d("LatAndLon2", " zero")
            latLng = LatLng(this.lat, this.lon)
        }
        hasCoordinates = latLng != null
    }
}
