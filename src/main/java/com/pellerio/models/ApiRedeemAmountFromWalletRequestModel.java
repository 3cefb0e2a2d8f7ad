/*
 * Carries the three String identifiers of a wallet redeem request. They are set together through
 * the constructor or one at a time through setters, and toString prints all three in single
 * quotes. Nothing validates the values, so any of them may be null or empty.
 */
package com.pellerio.models;

public class ApiRedeemAmountFromWalletRequestModel {

    private String cartid;
    private String app_customer_delivery_address_id;
    private String app_customer_geocode_parent_address_id;

    /**
     * All three parameters are Strings. Passing the delivery address id and the geocode parent
     * address id in swapped order compiles silently, so keep this order.
     */
    public ApiRedeemAmountFromWalletRequestModel(String cartid, String app_customer_delivery_address_id, String app_customer_geocode_parent_address_id) {
        this.cartid = cartid;
        this.app_customer_delivery_address_id = app_customer_delivery_address_id;
        this.app_customer_geocode_parent_address_id = app_customer_geocode_parent_address_id;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getApp_customer_delivery_address_id() {
        return app_customer_delivery_address_id;
    }

    public void setApp_customer_delivery_address_id(String app_customer_delivery_address_id) {
        this.app_customer_delivery_address_id = app_customer_delivery_address_id;
    }

    public String getApp_customer_geocode_parent_address_id() {
        return app_customer_geocode_parent_address_id;
    }

    public void setApp_customer_geocode_parent_address_id(String app_customer_geocode_parent_address_id) {
        this.app_customer_geocode_parent_address_id = app_customer_geocode_parent_address_id;
    }

    @Override
    public String toString() {
        // A null value prints in quotes, for example cartid='null', which in a log reads the same
        // as the literal text null.
        return "ApiRedeemAmountFromWalletRequestModel{" +
                "cartid='" + cartid + '\'' +
                ", app_customer_delivery_address_id='" + app_customer_delivery_address_id + '\'' +
                ", app_customer_geocode_parent_address_id='" + app_customer_geocode_parent_address_id + '\'' +
                '}';
    }
}
