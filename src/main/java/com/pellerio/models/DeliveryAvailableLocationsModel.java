package com.pellerio.models;

/**
 * A place near the map position where delivery is available. lat and lng are text such as "12.97".
 */
public class DeliveryAvailableLocationsModel {
    private String placename;
    private String lat;
    private String lng;

    public String getPlacename() {
        return placename;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public String toString() {
        // AdapterNearByPlacesList logs the tapped place through this.
        return "DeliveryAvailableLocationsModel{" +
                "placename='" + placename + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }
}
