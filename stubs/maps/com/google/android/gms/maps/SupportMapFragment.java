/*
 * Stand-in for the Google Maps SDK (which needs Google Play services, absent here), written from
 * the app's calls. It draws nothing: its view is an empty View, and getMapAsync hands the same
 * GoogleMap to every callback, on the main looper.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * Posted, as the SDK does, so it works before or after this fragment has its view. After the
     * first onMapReady returns, the map tells its camera-idle listener, as the SDK does when the
     * map first settles.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
                if (!ready) {
                    ready = true;
                    map.cameraIdle();
                }
            }
        });
    }
}
