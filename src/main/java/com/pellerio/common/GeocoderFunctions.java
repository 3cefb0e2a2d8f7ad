/*
 * Reverse-geocodes a coordinate with the platform Geocoder and builds a one-line address from the
 * first match. It keeps that address and the match's own coordinates in public fields, and saves
 * the address, its feature name and an empty parent address id to preferences.
 */
package com.pellerio.common;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.customer.MainActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderFunctions {
    /**
     * Filled from the matched address, which may differ slightly from the coordinates passed in.
     */
    public String latitude;
    public String longitude;
    public String geocoder_address;

    /**
     * Returns the built address. On IOException or when no address is found nothing is saved,
     * and the previous geocoder_address is returned (null for a new instance).
     */
    public String CallGoogleToGetAddress(Double lat,Double lng){
        try {
            // Needs MainActivity.mContext, which is null until MainActivity.onCreate has run.
            Geocoder geocoder = new Geocoder(MainActivity.mContext, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(
                    lat,lng,
                    1
            );
            if (addresses == null || addresses.isEmpty()) return geocoder_address;

            Log.d(AppCommon.app_name, "Addres to find latlng "+addresses.get(0).getLatitude()+" lng "+addresses.get(0).getLongitude());
            latitude    = ""+addresses.get(0).getLatitude();
            longitude   = ""+addresses.get(0).getLongitude();

            String address      = addresses.get(0).getAddressLine(0);
            String city         = addresses.get(0).getLocality();
            String state        = addresses.get(0).getAdminArea();
            String zip          = addresses.get(0).getPostalCode();
            String country      = addresses.get(0).getCountryName();
            String featureName  = addresses.get(0).getFeatureName();

            Log.d(AppCommon.app_name, " featureName address = "+featureName);
            // Null parts are concatenated as the text "null": a match with no postal code gives
            // e.g. "1 Main St Springfield State null Country".
            geocoder_address    = ""+address+" "+city+" "+state+" "+zip+" "+country;
            AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address, geocoder_address).apply();
            AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address_feature, featureName).apply();
            // Clears any parent address id saved earlier by SaveLocationDetails, so it does not
            // stay paired with this new address.
            AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocode_parent_address_id, "").apply();
        } catch (IOException e) {
            // Only IOException is caught; an out-of-range latitude or longitude makes
            // getFromLocation throw IllegalArgumentException to the caller.
            e.printStackTrace();
        }
        return geocoder_address;
    }
}
