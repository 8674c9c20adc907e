/*
 * Exercises the contact and office screens with the maps fragment, reading the expected offices
 * from the app's doc.json asset instead of fixed values. Each test clicks through
 * ContactUsActivity and builds the target screen from the intent the app started. It then takes
 * that screen's GoogleMap through mapOf and checks markers, camera target and zoom. Map callbacks
 * and camera moves are posted to the main looper, so each step that changes the map is followed by
 * idling that looper. The phone-sized Config keeps every office row laid out, which the row checks
 * rely on.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.orange.qutoneceramic.Activity.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Contact Us, the office on the map and the experience centres from the doc.json asset (on a phone-sized screen that shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OfficesTest {

    @Test
    public void experienceCentresListedOnMapAndZoomed() throws Exception {
        // Experience centres are reached from Contact Us, and the list screen is built from the
        // intent that started it.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.experienceofficeLayout).performClick();
        Intent open = AppTest.expectStarted(CorporateOfficeListActivity.class);
        CorporateOfficeListActivity list = Robolectric.buildActivity(CorporateOfficeListActivity.class, open).setup().get();
        GoogleMap map = mapOf(list, R.id.locationListLayout);

        JSONArray offices = offices(list);
        RecyclerView rows = list.findViewById(R.id.officeAddressRecycView);
        // The laid-out row count must equal the number of offices, which holds only when the
        // screen fits them all.
        assertEquals(offices.length(), rows.getChildCount());
        assertEquals("one marker per office", offices.length(), map.markers.size());
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.markers) {
            titles.add(marker.getTitle());
        }
        for (int i = 0; i < offices.length(); i++) {
            JSONObject office = offices.getJSONObject(i);
            assertEquals(office.getString("City"), text(rows, i, R.id.cityTxtView));
            assertEquals(office.getString("ContactAddress"), text(rows, i, R.id.addressTxtView));
            // Marker order is not checked, only that each City appears as a marker title.
            assertTrue(office.getString("City") + " has no marker", titles.contains(office.getString("City")));
        }

        JSONObject delhi = offices.getJSONObject(2);
        // Clicking row 2 must move the camera to that office's Lat and Long at zoom 10.
        rows.getChildAt(2).findViewById(R.id.officeAdapterLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 1e-9 tolerance allows only floating-point noise.
        assertEquals(delhi.getDouble("Lat"), map.cameraTarget.latitude, 1e-9);
        assertEquals(delhi.getDouble("Long"), map.cameraTarget.longitude, 1e-9);
        assertEquals(10f, map.cameraZoom, 0f);
    }

    @Test
    public void officeAddressAllCentresAndBack() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.corporateOfficeLayout).performClick();
        AppTest.expectStarted(CorporateOfficeAddressActivity.class);
        contact.findViewById(R.id.regionalofficeLayout).performClick();
        // Both the corporate and the regional layouts start CorporateOfficeAddressActivity, and
        // the second intent is the one used.
        Intent open = AppTest.expectStarted(CorporateOfficeAddressActivity.class);

        CorporateOfficeAddressActivity office = Robolectric.buildActivity(CorporateOfficeAddressActivity.class, open).setup().get();
        GoogleMap map = mapOf(office, R.id.mapLayout);
        // The address screen has one marker at fixed coordinates and zooms to 14.
        assertEquals(1, map.markers.size());
        assertEquals("Ahmedabad", map.markers.get(0).getTitle());
        assertEquals(23.00772, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(72.50665, map.markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(14f, map.cameraZoom, 0f);
        office.findViewById(R.id.imgvwBack).performClick();
        // The back image finishes the screen.
        assertTrue(office.isFinishing());

        // After a row zoomed in, the "all centres" text fits every office again.
        CorporateOfficeListActivity list = Robolectric.buildActivity(CorporateOfficeListActivity.class).setup().get();
        GoogleMap all = mapOf(list, R.id.locationListLayout);
        // The zoom after the first layout is the fitted one, kept to compare once the text resets
        // the camera.
        float fitted = all.cameraZoom;
        ((RecyclerView) list.findViewById(R.id.officeAddressRecycView)).getChildAt(0)
                .findViewById(R.id.officeAdapterLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row click is confirmed to have zoomed in, so the reset below is a real change.
        assertEquals(10f, all.cameraZoom, 0f);
        list.findViewById(R.id.experienceCentertxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fitted, all.cameraZoom, 0f);

        contact.findViewById(R.id.backImgView).performClick();
        // Back from Contact Us starts the dashboard and finishes Contact Us.
        AppTest.expectStarted(DashBoardActivity.class);
        assertTrue(contact.isFinishing());
    }

    /** The activity's map, as its SupportMapFragment hands it out, once the posted map work is done. */
    private static GoogleMap mapOf(FragmentActivity activity, int fragmentId) {
        // The array lets the lambda store the map it is given.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        // getMapAsync answers through the main looper, so it is idled before reading. A null
        // result means the callback never ran.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static JSONArray offices(FragmentActivity activity) throws Exception {
        try (InputStream in = activity.getAssets().open("doc.json")) {
            // The \A delimiter makes Scanner's next() return the whole asset as one string, whose
            // ContactAddress array is the office list.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("ContactAddress");
        }
    }

    private static String text(RecyclerView rows, int row, int id) {
        // This reads a laid-out child, so the row must be on screen.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
