/*
 * Stand-in for the Google Maps SDK (which needs Google Play services, absent here), written from
 * the app's calls. It draws nothing. Fitting bounds looks at their centre with the zoom at which
 * the wider side fills one world tile (padding ignored, at most 21).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span > 0 ? (float) Math.min(21, Math.log(360 / span) / Math.log(2)) : 21;
        return new CameraUpdate(bounds.getCenter(), zoom);
    }
}
