// Stand-in for Google Maps' CameraUpdate, which cannot be had here (maps 17 is AndroidX-only).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    /** NaN keeps the current zoom. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
