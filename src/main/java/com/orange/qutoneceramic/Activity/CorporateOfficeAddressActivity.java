/*
 * Shows one office location on a map. Creation asks the map fragment for its GoogleMap, and
 * onMapReady then drops a single pinned marker at a fixed coordinate and zooms to it. The back
 * image shares the system Back path, which adds a slide-out animation.
 */
package com.orange.qutoneceramic.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orange.qutoneceramic.R;

public class CorporateOfficeAddressActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    private ImageView imgvwBack;
    private GoogleMap mGoogleMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corporate_office_activity_new);
        imgvwBack = findViewById(R.id.imgvwBack);
        imgvwBack.setOnClickListener(this);
        // The map fragment must be declared in corporate_office_activity_new under R.id.mapLayout;
        // getMapAsync calls onMapReady later on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapLayout);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgvwBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        LatLng latLng = new LatLng(23.00772, 72.50665);

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pin_icon);


        // The marker uses the app's own pin image rather than the default one, with a fixed title
        // shown when it is tapped.
        mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(icon).title("Ahmedabad"));
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        // Zoom 14 frames a street-level area around the point; animateCamera moves there smoothly
        // rather than jumping.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        mGoogleMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
    }

    @Override
    public void onCameraIdle() {

    }
}
