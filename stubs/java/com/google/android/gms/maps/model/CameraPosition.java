// Stand-in for Google Maps' CameraPosition (play-services-maps is not in the build): where the
// stand-in GoogleMap's camera was last moved.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
