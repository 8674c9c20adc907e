/*
 * Lists every office from a bundled JSON asset in a RecyclerView and shows the same offices as
 * markers on a map. loadContactList fills two collections from the asset: the adapter's model
 * list, and latlngList, a list of string maps holding the coordinates and title of each entry
 * whose coordinates parse. Once the map is ready, each camera-idle event clears and redraws all
 * markers from latlngList and fits the camera to them, unless isClick is set. Tapping a row sets
 * isClick and zooms to that office, the header text clears it and redraws the full view, and
 * tapping a marker hands its position to the Maps app.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orange.qutoneceramic.Model.ContactAddressModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.adapter.CorporateOfficeAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorporateOfficeListActivity extends FragmentActivity implements OnMapReadyCallback, CorporateOfficeAdapter.setOnClickLis, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    GoogleMap mGmap;
    ImageView imgvwBack;
    RecyclerView officeAddressRecycView;

    CorporateOfficeAdapter corporateOfficeAdapter;
    /**
     * Shared with the adapter by reference: loadContactList appends to this same list and then
     * notifies the adapter.
     */
    ArrayList<ContactAddressModel> contactAddressModelArrayList = new ArrayList<>();
    String contactResponse = "";
    LatLngBounds bounds;
    GeneralFunctions generalFunc;
    CameraUpdate cameraUpdate;

    SupportMapFragment mapFragment;

    LatLngBounds.Builder latlngBuilder;
    /**
     * Parallel to the model list but holding only entries whose Lat and Long parsed as doubles, so
     * it can be shorter; onCameraIdle draws markers only from this list.
     */
    List<HashMap<String, String>> latlngList;
    RelativeLayout experienceCenterLayout;
    TextView experienceCentertxt;

    /**
     * While true, onCameraIdle leaves the map untouched, so the zoom chosen by a row tap is not
     * replaced by the fit-all-markers view as soon as the camera stops.
     */
    boolean isClick = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_office_list_new);
        imgvwBack = findViewById(R.id.imgvwBack);
        experienceCentertxt = findViewById(R.id.experienceCentertxt);
        imgvwBack.setOnClickListener(new setClickLis());
        experienceCentertxt.setOnClickListener(new setClickLis());
        generalFunc = new GeneralFunctions(getActContext());
        Log.d("mapreadycalls", "oncreate");
        experienceCenterLayout = findViewById(R.id.experienceCenterLayout);
        experienceCenterLayout.setOnClickListener(new setClickLis());
        officeAddressRecycView = findViewById(R.id.officeAddressRecycView);
        corporateOfficeAdapter = new CorporateOfficeAdapter(getActContext(), contactAddressModelArrayList);
        officeAddressRecycView.setAdapter(corporateOfficeAdapter);
        // Registers this activity as the receiver of row taps; the adapter reports them through
        // clickOnLocation.
        corporateOfficeAdapter.clickOnLocation(CorporateOfficeListActivity.this);
        officeAddressRecycView.setLayoutManager(new LinearLayoutManager(getActContext()));

        contactResponse=generalFunc.loadJSONFromAsset("doc");
        Log.d("contactResponse", ""+contactResponse);

        loadContactList();

        // The map is requested only when the asset yielded at least one office; with an empty list
        // onMapReady never runs and mGmap stays null.
        if (contactAddressModelArrayList.size() > 0) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.locationListLayout);
            mapFragment.getMapAsync(this);
        }
    }

    public void loadContactList() {
        try {


            // Expects a root object with a ContactAddress array whose items carry City,
            // ContactAddress, Lat and Long. A missing key makes getString throw, which jumps to
            // the outer catch and stops the loop, keeping the offices already added.
            JSONObject responsObj = new JSONObject(generalFunc.loadJSONFromAsset("doc"));

            JSONArray contactAddressArr = responsObj.getJSONArray("ContactAddress");

            latlngList = new ArrayList<>();

            for (int i = 0; i < contactAddressArr.length(); i++) {
                JSONObject addressObj = contactAddressArr.getJSONObject(i);
                ContactAddressModel contactAddressModel = new ContactAddressModel();
                contactAddressModel.setLocationname(addressObj.getString("City"));
                contactAddressModel.setLocationAddress(addressObj.getString("ContactAddress"));
                contactAddressModel.setLat(addressObj.getString("Lat"));
                contactAddressModel.setLng(addressObj.getString("Long"));

                // Bad coordinates only skip the marker: for a Lat of "abc", parseDouble throws and
                // nothing goes into latlngList, yet the office is still added to the list below.
                try {
                    double lat = Double.parseDouble(addressObj.getString("Lat"));
                    double lng = Double.parseDouble(addressObj.getString("Long"));

                    LatLng ll = new LatLng(lat, lng);

                    HashMap<String, String> locMap = new HashMap<>();
                    locMap.put("lat", "" + ll.latitude);
                    locMap.put("lng", "" + ll.longitude);
                    locMap.put("title", addressObj.getString("City"));
                    latlngList.add(locMap);

                } catch (Exception e) {

                }

                contactAddressModelArrayList.add(contactAddressModel);
            }

            corporateOfficeAdapter.notifyDataSetChanged();



        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.d("mapreadycalls", "call");
        mGmap = googleMap;


        mGmap.setOnCameraIdleListener(this);
        mGmap.setOnMarkerClickListener(this);

        mGmap.getUiSettings().setZoomControlsEnabled(true);


    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.d("mapreadycalls", "resume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("mapreadycalls", "start");
    }

    @Override
    public void clickOnLocation(double lat, double lng,boolean isClick) {
        this.isClick=isClick;
        zoom(lat, lng);
    }

    /**
     * Needs mGmap, so it works only after onMapReady; zoom level 10 shows a city-sized area around
     * the point.
     */
    public void zoom(double lat, double lng) {

        LatLng latLng = new LatLng(lat, lng);
        mGmap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" + marker.getPosition().latitude + "," + marker.getPosition().longitude));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public Context getActContext() {
        return CorporateOfficeListActivity.this;
    }

    @Override
    public void onCameraIdle() {


        // Place all office markers and fit the camera to them unless a single location was chosen
        if(!isClick) {
            // clear removes the markers of the previous pass, so repeated idle events redraw them
            // instead of stacking duplicates.
            mGmap.clear();
            List<Marker> markers = new ArrayList<>();
            latlngBuilder = new LatLngBounds.Builder();

            LatLng latLng;

            for (int i = 0; i < latlngList.size(); i++) {

                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pin_icon);
                try {
                    double lat = Double.parseDouble(latlngList.get(i).get("lat"));
                    double lng = Double.parseDouble(latlngList.get(i).get("lng"));

                    latLng = new LatLng(lat, lng);
                    String title = latlngList.get(i).get("title");
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon).title(title);

                    Marker marker = mGmap.addMarker(markerOptions);
                    latlngBuilder.include(marker.getPosition());

                    markers.add(marker);



                } catch (Exception e) {

                }
            }

            // build requires at least one included point, so this pass relies on latlngList
            // holding at least one parsable entry.
            bounds = latlngBuilder.build();


            try {
                // The 40-pixel padding keeps edge markers off the map border; newLatLngBounds
                // throws IllegalStateException if the map has not been laid out yet, and that case
                // leaves the camera where it was.
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 40);
                mGmap.animateCamera(cameraUpdate);

            } catch (IllegalStateException e) {
            }

            mGmap.getProjection().getVisibleRegion().latLngBounds.getCenter();
        }
    }

    public class setClickLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.experienceCentertxt:
                    // Clearing isClick and calling onCameraIdle directly redraws every marker and
                    // refits the camera without waiting for the camera to stop, while the list
                    // scrolls back to its first row.
                    isClick=false;
                    officeAddressRecycView.smoothScrollToPosition(0);
                    onCameraIdle();
                    break;
                case R.id.imgvwBack:
                    onBackPressed();
                    break;
            }
        }
    }
}
