/*
 * Holds app-wide static values: shop and app identifiers, the log tag, the key names under which
 * other classes keep location and address data in preferences, and the FCM token set at runtime.
 * SaveLocationDetails writes a chosen delivery address and its coordinates under those keys
 * through the editor held by AppRetrofitInstance.
 */
package com.pellerio.common;

import android.util.Log;

import com.pellerio.appretrofit.AppRetrofitInstance;

public class AppCommon {
    public static String shop_id  = "22323";
    public static Boolean app_based_on_pincode  = false;
    public static String customer_pin_code;
    /**
     * Used as a preference key, not as a token: MainActivity sends the user to PhoneNumberActivity
     * while nothing non-empty is stored under it.
     */
    public static String app_token  = "yummiz_customer_666";
    public static String app_phone_key  = "yummiz_customer_phone_key";
    public static String app_name  = "yummiz";
    public static String app_customer_current_lat  = "app_customer_current_lat";
    public static String app_customer_current_lng  = "app_customer_current_lng";

    public static String app_customer_delivery_lat  = "app_customer_delivery_lat";
    public static String app_customer_delivery_lng  = "app_customer_delivery_lng";

    public static String app_customer_delivery_address_id  = "app_customer_delivery_address_id";
    public static String app_customer_geocoder_address  = "app_customer_geocoder_address";
    public static String app_customer_geocoder_address_feature  = "app_customer_geocoder_address_feature";
    public static String app_customer_geocode_parent_address_id  = "app_customer_geocode_parent_address_id";

    public static String app_customer_franchaise_id  = "yummiz_franchise_id";


    /**
     * Empty until the token callback in MainActivity succeeds.
     */
    public static String fcm_token  = "";

    /**
     * Each key is written with its own apply, so there are five separate asynchronous commits. The
     * geocoder feature key is left unchanged here.
     */
    public static void SaveLocationDetails(String address,String address_parent_id,String lat,String lng,String delivery_address_id)
    {
        Log.d(AppCommon.app_name , "delivery address id "+delivery_address_id);
        AppRetrofitInstance.editor.putString(app_customer_delivery_address_id, delivery_address_id).apply();
        AppRetrofitInstance.editor.putString(app_customer_delivery_lat, lat).apply();
        AppRetrofitInstance.editor.putString(app_customer_delivery_lng, lng).apply();
        AppRetrofitInstance.editor.putString(app_customer_geocoder_address, address).apply();
        AppRetrofitInstance.editor.putString(app_customer_geocode_parent_address_id, address_parent_id).apply();
    }

}
