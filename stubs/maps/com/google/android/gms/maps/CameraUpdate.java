/*
 * Stand-in for the Google Maps SDK (which needs Google Play services, absent here), written from
 * the app's calls. It draws nothing: a camera update is just where to look and how close.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
