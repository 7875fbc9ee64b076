// Stand-in for Google Maps' MarkerOptions, which cannot be had here (maps 17 is AndroidX-only).
// GoogleMap keeps the options added as its markers; the getters read them back.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Sets the title. */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
