/*
 * Holds a save address response: the stored address fields, the coordinates as text, a message and
 * status flag, and franchise details, all passed positionally to the constructor. Eleven fields
 * are Strings and two are Boolean wrappers. Nothing is checked or derived, so every value can be
 * null. Getters and setters expose each field separately, and toString prints all thirteen,
 * quoting only the Strings.
 */
package com.pellerio.models;

public class ApiSaveUseraddressResponseModel {

    /**
     * id is a String, so comparing two ids needs equals rather than ==, and a null id must be
     * handled before calling methods on it.
     */
    private String id;
    private String address;
    private String housenumber;
    private String landmark;
    /**
     * lat, lng and customer_location are separate Strings. Nothing keeps them consistent with each
     * other or with address.
     */
    private String lat;
    private String lng;
    private String customer_location;
    private String geocode_parent_address_id;
    /**
     * message and status are independent. A false status with a null message, or a true status
     * with a message, is stored as given.
     */
    private String message;
    private Boolean status;
    /**
     * franciseid is spelled this way here and in getFranciseid and setFranciseid. Other models in
     * this package use franchiseid or franchise_id, so code moving the value between them must map
     * the names by hand.
     */
    private String franciseid;
    private Boolean franchise_available_status;

    private String feature_address;

    /**
     * Thirteen positional parameters, eleven of them Strings, with the two Booleans separated by
     * franciseid. Swapping same-typed neighbours such as lat and lng compiles silently, so follow
     * the field order exactly.
     */
    public ApiSaveUseraddressResponseModel(String id, String address, String housenumber, String landmark, String lat, String lng, String customer_location, String geocode_parent_address_id, String message, Boolean status, String franciseid, Boolean franchise_available_status, String feature_address) {
        this.id = id;
        this.address = address;
        this.housenumber = housenumber;
        this.landmark = landmark;
        this.lat = lat;
        this.lng = lng;
        this.customer_location = customer_location;
        this.geocode_parent_address_id = geocode_parent_address_id;
        this.message = message;
        this.status = status;
        this.franciseid = franciseid;
        this.franchise_available_status = franchise_available_status;
        this.feature_address = feature_address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCustomer_location() {
        return customer_location;
    }

    public void setCustomer_location(String customer_location) {
        this.customer_location = customer_location;
    }

    public String getGeocode_parent_address_id() {
        return geocode_parent_address_id;
    }

    public void setGeocode_parent_address_id(String geocode_parent_address_id) {
        this.geocode_parent_address_id = geocode_parent_address_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns a Boolean that may be null, so if (getStatus()) throws NullPointerException in that
     * case. Compare with Boolean.TRUE.equals to treat null as false.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getFranciseid() {
        return franciseid;
    }

    public void setFranciseid(String franciseid) {
        this.franciseid = franciseid;
    }

    /**
     * Like getStatus, this returns a Boolean wrapper, and it is not tied to whether franciseid is
     * set.
     */
    public Boolean getFranchise_available_status() {
        return franchise_available_status;
    }

    public void setFranchise_available_status(Boolean franchise_available_status) {
        this.franchise_available_status = franchise_available_status;
    }

    public String getFeature_address() {
        return feature_address;
    }

    public void setFeature_address(String feature_address) {
        this.feature_address = feature_address;
    }

    @Override
    public String toString() {
        // Only the Strings are quoted. A null status prints as status=null, while a null message
        // prints as message='null'.
        return "ApiSaveUseraddressResponseModel{" +
                "id='" + id + '\'' +
                ", address='" + address + '\'' +
                ", housenumber='" + housenumber + '\'' +
                ", landmark='" + landmark + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", customer_location='" + customer_location + '\'' +
                ", geocode_parent_address_id='" + geocode_parent_address_id + '\'' +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", franciseid='" + franciseid + '\'' +
                ", franchise_available_status=" + franchise_available_status +
                ", feature_address='" + feature_address + '\'' +
                '}';
    }
}
