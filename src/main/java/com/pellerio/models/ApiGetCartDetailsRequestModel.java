/*
 * Bundles the four identifiers sent when asking for cart details: a geocode parent address id, a
 * delivery address id, a franchise id and a cart id. All are plain Strings set through the
 * constructor or setters, with no checks on format or presence, so any of them may be null.
 */
package com.pellerio.models;

public class ApiGetCartDetailsRequestModel {
    private String app_customer_geocode_parent_address_id;
    private String app_customer_delivery_address_id;
    private String franchise_id;
    private String cartid;

    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles; the
     * order is geocode parent address id, delivery address id, franchise id, then cart id.
     */
    public ApiGetCartDetailsRequestModel(String app_customer_geocode_parent_address_id, String app_customer_delivery_address_id, String franchise_id, String cartid) {
        this.app_customer_geocode_parent_address_id = app_customer_geocode_parent_address_id;
        this.app_customer_delivery_address_id = app_customer_delivery_address_id;
        this.franchise_id = franchise_id;
        this.cartid = cartid;
    }

    public String getApp_customer_geocode_parent_address_id() {
        return app_customer_geocode_parent_address_id;
    }

    public void setApp_customer_geocode_parent_address_id(String app_customer_geocode_parent_address_id) {
        this.app_customer_geocode_parent_address_id = app_customer_geocode_parent_address_id;
    }

    public String getApp_customer_delivery_address_id() {
        return app_customer_delivery_address_id;
    }

    public void setApp_customer_delivery_address_id(String app_customer_delivery_address_id) {
        this.app_customer_delivery_address_id = app_customer_delivery_address_id;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    @Override
    public String toString() {
        // Each value is quoted, so an unset cartid prints as cartid='null', which looks the same
        // as a cart id holding the text null.
        return "ApiGetCartDetailsRequestModel{" +
                "app_customer_geocode_parent_address_id='" + app_customer_geocode_parent_address_id + '\'' +
                ", app_customer_delivery_address_id='" + app_customer_delivery_address_id + '\'' +
                ", franchise_id='" + franchise_id + '\'' +
                ", cartid='" + cartid + '\'' +
                '}';
    }
}
