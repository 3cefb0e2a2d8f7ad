/*
 * Holds the eight String values of a save address request, passed positionally to the constructor
 * and read or replaced through per-field getters and setters. Nothing parses the coordinates,
 * checks a range or requires any field to be present, so any text, empty value or null is stored
 * as given. toString prints every field in single quotes.
 */
package com.pellerio.models;

public class ApiSaveUseraddressRequestModel {

    private String geocode_parent_address_id;
    /**
     * lat and lng are kept as text, so a caller needing numbers must parse them. A non-numeric
     * value makes Double.parseDouble throw NumberFormatException, and a null makes it throw
     * NullPointerException.
     */
    private String lat;
    private String lng;
    private String geocode_address;
    private String address;
    /**
     * housenumber and landmark are independent of address and geocode_address. Nothing here merges
     * or compares them.
     */
    private String housenumber;
    private String landmark;
    private String feature_address;

    /**
     * All eight parameters are Strings, so the compiler cannot catch arguments given in the wrong
     * order. Passing lng before lat, for example, silently swaps the coordinates.
     */
    public ApiSaveUseraddressRequestModel(String geocode_parent_address_id, String lat, String lng, String geocode_address, String address, String housenumber, String landmark, String feature_address) {
        this.geocode_parent_address_id = geocode_parent_address_id;
        this.lat = lat;
        this.lng = lng;
        this.geocode_address = geocode_address;
        this.address = address;
        this.housenumber = housenumber;
        this.landmark = landmark;
        this.feature_address = feature_address;
    }

    public String getGeocode_parent_address_id() {
        return geocode_parent_address_id;
    }

    public void setGeocode_parent_address_id(String geocode_parent_address_id) {
        this.geocode_parent_address_id = geocode_parent_address_id;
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

    public String getGeocode_address() {
        return geocode_address;
    }

    public void setGeocode_address(String geocode_address) {
        this.geocode_address = geocode_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getFeature_address() {
        return feature_address;
    }

    public void setFeature_address(String feature_address) {
        this.feature_address = feature_address;
    }

    @Override
    public String toString() {
        // Every value is quoted, including the coordinates, so a lat of 12.5 prints as lat='12.5'
        // and a null landmark as landmark='null'.
        return "ApiSaveUseraddressRequestModel{" +
                "geocode_parent_address_id='" + geocode_parent_address_id + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", geocode_address='" + geocode_address + '\'' +
                ", address='" + address + '\'' +
                ", housenumber='" + housenumber + '\'' +
                ", landmark='" + landmark + '\'' +
                ", feature_address='" + feature_address + '\'' +
                '}';
    }
}
