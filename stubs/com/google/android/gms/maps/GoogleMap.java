// Stand-in for Google Maps' GoogleMap, which cannot be had here (maps 17 is AndroidX-only).
// It draws nothing; it keeps the markers added and the camera's target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng target;
    float zoom;

    GoogleMap() {
    }

    public final void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /** Moves the camera at once. */
    public final void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }
}
