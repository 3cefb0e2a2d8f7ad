package com.pellerio.models;

/**
 * A map position to check for service.
 */
public class ApiGetFranchIdByLatLngRequestModel {
    private Double lat;
    private Double lng;

    public ApiGetFranchIdByLatLngRequestModel(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
