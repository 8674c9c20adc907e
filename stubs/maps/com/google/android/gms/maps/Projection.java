/*
 * Stand-in for the Google Maps SDK (which needs Google Play services, absent here), written from
 * the app's calls. It draws nothing. The visible region is the camera target give or take
 * 180 / 2^zoom degrees, as if the map were one world tile wide.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final LatLng target;
    private final float zoom;

    Projection(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public VisibleRegion getVisibleRegion() {
        double half = 180 / Math.pow(2, zoom);
        return new VisibleRegion(new LatLngBounds(
                new LatLng(Math.max(-90, target.latitude - half), target.longitude - half),
                new LatLng(Math.min(90, target.latitude + half), target.longitude + half)));
    }
}
