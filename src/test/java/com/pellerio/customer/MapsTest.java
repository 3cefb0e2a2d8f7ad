/*
 * Opens the location picker from Home's change-location text and checks how moving the map camera
 * starts a service check, lists nearby places, fills the address line and controls whether the
 * address can be saved. checked() idles the main looper so the camera listeners run, then waits
 * until the latest dialog is closed. Each camera move must be followed by checked() before the
 * screen is read. Saved addresses are read back from the cart details call and compared with the
 * stored preferences. The last test starts a separate map screen and inspects the markers recorded
 * by a shadow map.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.playservices.ShadowGoogleMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapsTest extends AppTestBase {

    private Activity openMap() throws Exception {
        launchApp().findViewById(R.id.textViewChangeLocationHomeFragment).performClick();
        Activity maps = settle();
        assertTrue(maps instanceof MapsActivity);
        checked();
        return maps;
    }

    /** Runs the camera listeners, then waits for the service check they start. */
    private void checked() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String address(Activity maps) {
        return ((TextView) maps.findViewById(R.id.textViewAddressInMapFragment)).getText().toString();
    }

    private JsonArray savedAddresses(String token) throws Exception {
        return post("api/get_cart_details", "{}", token).getAsJsonArray("userdeliveryaddress_list");
    }

    private static void save(Activity maps, String house, String address) {
        ((EditText) maps.findViewById(R.id.houseName)).setText(house);
        ((EditText) maps.findViewById(R.id.houseAddress)).setText(address);
        maps.findViewById(R.id.btnSaveAddressMapActivity).performClick();
    }

    @Test
    public void mapChecksServiceListsPlacesAndSavesAddress() throws Exception {
        String token = signIn("9000000010");
        Activity maps = openMap();
        // Reads the screen's map from its mMap field by reflection.
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        // The camera starts at LAT, LNG.
        assertEquals(new LatLng(LAT, LNG), map.getCameraPosition().target);
        String shown = texts(maps);
        assertTrue(shown, shown.contains("Service near by your location.\n100 Feet Road\nCMH Road\nDomlur\n"));
        assertEquals(INDIRANAGAR, address(maps));

        ViewGroup places = maps.findViewById(R.id.recyclerNearByPlaces);
        for (int i = 0; i < places.getChildCount(); i++) {
            // Clicks the row whose text is exactly Domlur.
            if (texts(places.getChildAt(i)).equals("Domlur\n")) {
                places.getChildAt(i).performClick();
            }
        }
        // Picking a place moves the camera to its coordinates, which starts another check.
        assertEquals(new LatLng(12.9609, 77.6387), map.getCameraPosition().target);
        checked();
        assertEquals(DOMLUR, address(maps));
        ((EditText) maps.findViewById(R.id.houseLandMark)).setText("Near the flyover");
        save(maps, "Flat 4B", "12 Lake View Road");
        waitUntil(() -> texts(maps).contains("Address saved"));
        // Lets 300 ms of delayed work run, after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(maps.isFinishing());

        JsonObject saved = savedAddresses(token).get(0).getAsJsonObject();
        assertEquals("Flat 4B", saved.get("housenumber").getAsString());
        assertEquals("12 Lake View Road", saved.get("address").getAsString());
        assertEquals("Near the flyover", saved.get("landmark").getAsString());
        // Coordinates are stored as the camera's values written as strings.
        assertEquals("12.9609", saved.get("lat").getAsString());
        assertEquals("77.6387", saved.get("lng").getAsString());
        assertEquals(DOMLUR, saved.get("geocodeaddress").getAsString());
        assertEquals("Domlur", saved.get("feature_address").getAsString());
        // The new address becomes the delivery address and the current location in preferences.
        assertEquals(saved.get("id").getAsString(), AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, ""));
        assertEquals("12.9609", AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, ""));
    }

    @Test
    public void emptyHouseNameOrAddressIsRefused() throws Exception {
        String token = signIn("9000000011");
        Activity maps = openMap();
        // A single space counts as empty for both fields.
        save(maps, " ", "12 Lake View Road");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(maps).contains("Please enter house name or office name or door number"));
        save(maps, "Flat 4B", " ");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(maps).contains("Please enter address"));
        // settle lets any pending request finish before the server is asked, confirming neither
        // save reached it.
        settle();
        assertEquals(0, savedAddresses(token).size());
    }

    @Test
    public void cameraStopOutsideServiceShowsNoService() throws Exception {
        signIn("9000000012");
        Activity maps = openMap();
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        // Stops the camera at a point no franchise serves.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.1986, 77.7066)));
        checked();
        String shown = texts(maps);
        assertTrue(shown, shown.contains("Sorry, we have no service near by your location.\nSorry, we do not deliver to this location yet\n"));
        // Save is hidden when there is no service.
        assertFalse(maps.findViewById(R.id.btnSaveAddressMapActivity).isShown());
    }

    @Test
    public void failedCheckRefusesSaveAndFailedSaveSaysSo() throws Exception {
        String token = signIn("9000000013");
        Activity maps = openMap();
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        // The check fails with HTTP 500 and the backend then recovers, so the refused save is due
        // to the failed check and not to the save call.
        backendFails(500);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(12.9611, 77.6390)));
        checked();
        backendRecovers();
        save(maps, "Flat 4B", "12 Lake View Road");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(maps).contains("Service not available"));
        settle();
        assertEquals(0, savedAddresses(token).size());

        // A working check at the start point allows saving again; then the save call itself gets a
        // 500.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LAT, LNG)));
        checked();
        backendFails(500);
        save(maps, "Flat 4B", "12 Lake View Road");
        waitUntil(() -> texts(maps).contains("Error occurred try again later"));
        // The error path also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void demoMapShowsOneTitledMarker() throws Exception {
        // MapsActivityNew is started directly, not from Home.
        Activity demo = start(new Intent(app, MapsActivityNew.class));
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ReflectionHelpers.getField(demo, "mMap");
        ShadowGoogleMap shadow = Shadow.extract(map);
        // ShadowGoogleMap records each added MarkerOptions. There should be one marker at (-34,
        // 151), with the camera there too.
        assertEquals(1, shadow.markers.size());
        MarkerOptions marker = shadow.markers.get(0);
        assertEquals("Marker in Sydney", marker.getTitle());
        assertEquals(new LatLng(-34, 151), marker.getPosition());
        assertEquals(new LatLng(-34, 151), map.getCameraPosition().target);
    }
}
