// Stand-in for Google Maps' MarkerOptions (play-services-maps is not served): what GoogleMap.addMarker
// makes a marker from.
package com.google.android.gms.maps.model;

/**
 * Unlike the Maps class, which is Parcelable, this stub is not Parcelable.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
