/*
 * Stand-in for the Google Maps SDK (which needs Google Play services, absent here), written from
 * the app's calls. It draws nothing. It keeps what was put on it for tests to read: the markers
 * on it (markers), and the camera (cameraTarget, cameraZoom). A camera move that changes the
 * camera tells the camera-idle listener, posted to the main looper.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    /** Every marker on the map, in the order added. */
    public final List<Marker> markers = new ArrayList<>();
    public LatLng cameraTarget = new LatLng(0, 0);
    public float cameraZoom = 2;

    private final UiSettings uiSettings = new UiSettings();
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap() {
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    /** Removes every marker, as the SDK's clear does. */
    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        if (update.target.latitude == cameraTarget.latitude && update.target.longitude == cameraTarget.longitude
                && update.zoom == cameraZoom) {
            return;
        }
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        cameraIdle();
    }

    public Projection getProjection() {
        return new Projection(cameraTarget, cameraZoom);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** What a tap on the marker does (nothing is drawn to tap): tells the marker-click listener. */
    public boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    void cameraIdle() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }
}
