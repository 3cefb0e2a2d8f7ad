/*
 * Holds the result of a delivery-availability check for one franchise: a franchise id, two Boolean
 * flags, an address text with its geocoder parent id, and a message. It is a plain mutable holder
 * with no logic, filled through the constructor or setters and read through getters or toString.
 */
package com.pellerio.models;

public class ApiCheckDeliveryAvailabilityByFranchiseIdResponseModel {
    private String franchise_id;
    /**
     * A Boolean wrapper rather than a primitive, so it may be null, and unboxing it in a test such
     * as if (getStatus()) throws NullPointerException when it was never set; address_status
     * behaves the same way.
     */
    private Boolean status;
    private String address;
    private String geocoder_parent_address_id;
    private Boolean address_status;
    private String message;

    /**
     * Assigns every field exactly as given with no checks. Here geocoder_parent_address_id comes
     * before address_status, while the lat/lng response model takes it after message, so argument
     * lists cannot be copied between the two.
     */
    public ApiCheckDeliveryAvailabilityByFranchiseIdResponseModel(String franchise_id, Boolean status, String address, String geocoder_parent_address_id, Boolean address_status, String message) {
        this.franchise_id = franchise_id;
        this.status = status;
        this.address = address;
        this.geocoder_parent_address_id = geocoder_parent_address_id;
        this.address_status = address_status;
        this.message = message;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGeocoder_parent_address_id() {
        return geocoder_parent_address_id;
    }

    public void setGeocoder_parent_address_id(String geocoder_parent_address_id) {
        this.geocoder_parent_address_id = geocoder_parent_address_id;
    }

    public Boolean getAddress_status() {
        return address_status;
    }

    public void setAddress_status(Boolean address_status) {
        this.address_status = address_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // String fields are quoted and Booleans are not, so a null address prints as
        // address='null' while a null status prints as status=null.
        return "ApiCheckDeliveryAvailabilityByFranchiseIdResponseModel{" +
                "franchise_id='" + franchise_id + '\'' +
                ", status=" + status +
                ", address='" + address + '\'' +
                ", geocoder_parent_address_id='" + geocoder_parent_address_id + '\'' +
                ", address_status=" + address_status +
                ", message='" + message + '\'' +
                '}';
    }
}
