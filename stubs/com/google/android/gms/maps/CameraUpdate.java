// Stand-in for Google Maps' CameraUpdate (play-services-maps is not served): a camera move, made by
// CameraUpdateFactory; the stand-in map has no camera to move.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
