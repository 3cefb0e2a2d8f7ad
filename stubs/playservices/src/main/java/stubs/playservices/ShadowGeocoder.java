package stubs.playservices;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the phone's geocoding service (Google's, over the network), which answers
 * android.location.Geocoder on a phone and which Robolectric lacks; it replaces Robolectric's own
 * Geocoder shadow. getFromLocation answers from the named places of geocoder_places.json (in
 * stubs/playservices/resources): those within its max_km of the point, nearest first and at most
 * as many as asked for, each with its own address and coordinates; farther away, an empty list.
 * The app calls nothing else of the Geocoder.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {
    private static JsonObject data;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        double maxMetres = places().get("max_km").getAsDouble() * 1000;
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement place : places().getAsJsonArray("places")) {
            if (metres(place.getAsJsonObject(), latitude, longitude) <= maxMetres) {
                near.add(place.getAsJsonObject());
            }
        }
        near.sort(Comparator.comparingDouble(place -> metres(place, latitude, longitude)));
        List<Address> addresses = new ArrayList<>();
        for (JsonObject place : near.subList(0, Math.min(maxResults, near.size()))) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, place.get("address_line").getAsString());
            address.setFeatureName(place.get("feature_name").getAsString());
            address.setLocality(place.get("locality").getAsString());
            address.setAdminArea(place.get("admin_area").getAsString());
            address.setPostalCode(place.get("postal_code").getAsString());
            address.setCountryName(place.get("country").getAsString());
            address.setLatitude(place.get("lat").getAsDouble());
            address.setLongitude(place.get("lng").getAsDouble());
            addresses.add(address);
        }
        return addresses;
    }

    private static double metres(JsonObject place, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, place.get("lat").getAsDouble(), place.get("lng").getAsDouble(), result);
        return result[0];
    }

    private static synchronized JsonObject places() {
        if (data == null) {
            try (Reader in = new InputStreamReader(ShadowGeocoder.class.getResourceAsStream("/geocoder_places.json"), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(in).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("geocoder stand-in cannot read geocoder_places.json: " + e, e);
            }
        }
        return data;
    }
}
