/*
 * Map utilities that geocode an address string into a LatLng with the Android Geocoder. They also
 * draw a vector drawable into a bitmap usable as a map marker icon. Both functions return null
 * instead of throwing when the resource or location is unavailable.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

import java.io.IOException

object MapHelper {

    /**
     * Geocodes an address string into its location (latitude/longitude).
     * Returns null when no location is found or the lookup fails.
     */
    fun getLocationFromAddress(context: Context, strAddress: String): LatLng? {
        val coder = Geocoder(context)
        var address: List<Address>?
        var p1: LatLng? = null
        try {
            // Requests at most one match and uses the first one. A null or empty result and a
            // caught IOException all lead to a null return.
            address = coder.getFromLocationName(strAddress, 1)
            if (address == null) {
                return null
            }
            if (address.size > 0) {
                val location: Address = address[0]
                p1 = LatLng(location.latitude, location.longitude)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return p1
    }

    /**
     * Returns null when the drawable resource cannot be loaded. The bitmap matches the drawable's
     * intrinsic size.
     */
    fun bitmapDescriptorFromVector(context: Context, vectorResId: Int, tint: Int?): BitmapDescriptor? {
        return ContextCompat.getDrawable(context, vectorResId)?.run {
            // Bounds must be set before draw, otherwise the drawable paints into an empty
            // rectangle.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            // Tinting happens before drawing so the tint appears in the bitmap, and a null tint
            // keeps the drawable's own colors.
            tint?.let { DrawableCompat.setTint(this, it) }
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }
}
