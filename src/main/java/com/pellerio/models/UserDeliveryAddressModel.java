/*
 * Holds one delivery address as nine plain strings, set together by the constructor and replaced
 * singly by setters without checks. Typed address parts, coordinates and geocoded text sit side by
 * side, and nothing here keeps them consistent with each other. toString prints every field in
 * single quotes for logging.
 */
package com.pellerio.models;

public class UserDeliveryAddressModel {
    private String id;
    private String housenumber;
    private String address;
    private String landmark;
    /**
     * lat and lng are strings, so they keep the exact text given, such as "12.9716". They must be
     * parsed, for example with Double.parseDouble, before use in any distance or map calculation,
     * and a blank or malformed value fails only at that parse.
     */
    private String lat;
    private String lng;
    private String geocodeaddress;
    private String geolocation_id;
    private String feature_address;

    /**
     * All parameters are Strings passed by position, so swapping two of them, such as lat and lng,
     * still compiles and goes unnoticed. The order here is id, housenumber, address, landmark,
     * lat, lng, geocodeaddress, geolocation_id, feature_address.
     */
    public UserDeliveryAddressModel(String id, String housenumber, String address, String landmark, String lat, String lng, String geocodeaddress, String geolocation_id, String feature_address) {
        this.id = id;
        this.housenumber = housenumber;
        this.address = address;
        this.landmark = landmark;
        this.lat = lat;
        this.lng = lng;
        this.geocodeaddress = geocodeaddress;
        this.geolocation_id = geolocation_id;
        this.feature_address = feature_address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getGeocodeaddress() {
        return geocodeaddress;
    }

    public void setGeocodeaddress(String geocodeaddress) {
        this.geocodeaddress = geocodeaddress;
    }

    public String getGeolocation_id() {
        return geolocation_id;
    }

    public void setGeolocation_id(String geolocation_id) {
        this.geolocation_id = geolocation_id;
    }

    public String getFeature_address() {
        return feature_address;
    }

    public void setFeature_address(String feature_address) {
        this.feature_address = feature_address;
    }

    @Override
    public String toString() {
        return "UserDeliveryAddressModel{" +
                "id='" + id + '\'' +
                ", housenumber='" + housenumber + '\'' +
                ", address='" + address + '\'' +
                ", landmark='" + landmark + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", geocodeaddress='" + geocodeaddress + '\'' +
                ", geolocation_id='" + geolocation_id + '\'' +
                ", feature_address='" + feature_address + '\'' +
                '}';
    }
}
