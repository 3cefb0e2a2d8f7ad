package com.pellerio.models;

/**
 * One page of the home screen: start is the offset of the first product, lat and lng the stored current location as text.
 */
public class ApiHomePageDetailsRequestModel {
    private String franchise_id;
    private Integer start;
    private String fcm_token;
    private String lat;
    private String lng;
    private String app_version;

    public ApiHomePageDetailsRequestModel(String franchise_id, Integer start, String fcm_token, String lat, String lng, String app_version) {
        this.franchise_id = franchise_id;
        this.start = start;
        this.fcm_token = fcm_token;
        this.lat = lat;
        this.lng = lng;
        this.app_version = app_version;
    }
}
