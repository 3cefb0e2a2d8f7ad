/*
 * Holds the result of resolving a latitude/longitude to a franchise: the franchise id, status
 * flags, the resolved address with its geocoder parent id, a message, a list of delivery locations
 * and an integer nearest_location_finder. It is a plain mutable holder with no logic; values come
 * in through the constructor or setters and leave through getters or toString.
 */
package com.pellerio.models;

import java.util.List;

public class ApiGetFranchIdByLatLngResponseModel {
    private String franchise_id;
    private Boolean status;
    private String address;
    private Boolean address_status;
    private String message;
    private String geocoder_parent_address_id;
    /**
     * Stored by reference, not copied, so changes made through the list returned by
     * getFranchiselocations show up in this model; may be null, which is not the same as empty.
     */
    private List<DeliveryAvailableLocationsModel> franchiselocations;
    /**
     * Integer wrapper kept as received; nothing here interprets it, and unboxing a null value
     * throws NullPointerException.
     */
    private Integer nearest_location_finder;

    /**
     * Here geocoder_parent_address_id comes after message, while the delivery-availability
     * response model takes it before address_status, so the two constructors cannot share argument
     * lists. No checks are made on any argument.
     */
    public ApiGetFranchIdByLatLngResponseModel(String franchise_id, Boolean status, String address, Boolean address_status, String message, String geocoder_parent_address_id, List<DeliveryAvailableLocationsModel> franchiselocations, Integer nearest_location_finder) {
        this.franchise_id = franchise_id;
        this.status = status;
        this.address = address;
        this.address_status = address_status;
        this.message = message;
        this.geocoder_parent_address_id = geocoder_parent_address_id;
        this.franchiselocations = franchiselocations;
        this.nearest_location_finder = nearest_location_finder;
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

    public String getGeocoder_parent_address_id() {
        return geocoder_parent_address_id;
    }

    public void setGeocoder_parent_address_id(String geocoder_parent_address_id) {
        this.geocoder_parent_address_id = geocoder_parent_address_id;
    }

    public List<DeliveryAvailableLocationsModel> getFranchiselocations() {
        return franchiselocations;
    }

    public void setFranchiselocations(List<DeliveryAvailableLocationsModel> franchiselocations) {
        this.franchiselocations = franchiselocations;
    }

    public Integer getNearest_location_finder() {
        return nearest_location_finder;
    }

    public void setNearest_location_finder(Integer nearest_location_finder) {
        this.nearest_location_finder = nearest_location_finder;
    }

    @Override
    public String toString() {
        // Only String fields are quoted; the location list is printed through its own toString
        // and, in turn, the toString of each element, so a long list gives a long line.
        return "ApiGetFranchIdByLatLngResponseModel{" +
                "franchise_id='" + franchise_id + '\'' +
                ", status=" + status +
                ", address='" + address + '\'' +
                ", address_status=" + address_status +
                ", message='" + message + '\'' +
                ", geocoder_parent_address_id='" + geocoder_parent_address_id + '\'' +
                ", franchiselocations=" + franchiselocations +
                ", nearest_location_finder=" + nearest_location_finder +
                '}';
    }
}
