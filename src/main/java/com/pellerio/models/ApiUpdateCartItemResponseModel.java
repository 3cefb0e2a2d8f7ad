/*
 * Carries the result of a cart item update as one mutable object. The constructor fills all nine
 * fields at once, and each getter or setter reads or replaces a single field with no checks or
 * conversion. Money values are kept as strings, so any arithmetic or formatting is left to the
 * caller. toString renders every field for logging.
 */
package com.pellerio.models;

import java.util.List;

public class ApiUpdateCartItemResponseModel {
    private String id;
    /**
     * Both lists are stored and returned by reference, not copied, so a change made through
     * getCartItems or getExtras shows up here and in whatever list the caller first passed in.
     */
    private List<CartItemModel> cartItems;
    private String subtotal;
    private List<CartExtrasModel> extras;
    private String deliverycharge;
    private String total;
    /**
     * The boxed Integer and Boolean fields may hold null. Unboxing them into int or boolean, as in
     * if (getItem_cart_update_status()), throws a NullPointerException when the value is absent.
     */
    private Integer cartcount;
    private Boolean item_cart_update_status;
    private String item_cart_update_message;

    public ApiUpdateCartItemResponseModel(String id, List<CartItemModel> cartItems, String subtotal, List<CartExtrasModel> extras, String deliverycharge, String total, Integer cartcount, Boolean item_cart_update_status, String item_cart_update_message) {
        this.id = id;
        this.cartItems = cartItems;
        this.subtotal = subtotal;
        this.extras = extras;
        this.deliverycharge = deliverycharge;
        this.total = total;
        this.cartcount = cartcount;
        this.item_cart_update_status = item_cart_update_status;
        this.item_cart_update_message = item_cart_update_message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CartItemModel> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItemModel> cartItems) {
        this.cartItems = cartItems;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public List<CartExtrasModel> getExtras() {
        return extras;
    }

    public void setExtras(List<CartExtrasModel> extras) {
        this.extras = extras;
    }

    public String getDeliverycharge() {
        return deliverycharge;
    }

    public void setDeliverycharge(String deliverycharge) {
        this.deliverycharge = deliverycharge;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Integer getCartcount() {
        return cartcount;
    }

    public void setCartcount(Integer cartcount) {
        this.cartcount = cartcount;
    }

    public Boolean getItem_cart_update_status() {
        return item_cart_update_status;
    }

    public void setItem_cart_update_status(Boolean item_cart_update_status) {
        this.item_cart_update_status = item_cart_update_status;
    }

    public String getItem_cart_update_message() {
        return item_cart_update_message;
    }

    public void setItem_cart_update_message(String item_cart_update_message) {
        this.item_cart_update_message = item_cart_update_message;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while lists and boxed values are not.
        // Concatenation turns null into the text null, so a missing total prints as total='null'.
        return "ApiUpdateCartItemResponseModel{" +
                "id='" + id + '\'' +
                ", cartItems=" + cartItems +
                ", subtotal='" + subtotal + '\'' +
                ", extras=" + extras +
                ", deliverycharge='" + deliverycharge + '\'' +
                ", total='" + total + '\'' +
                ", cartcount=" + cartcount +
                ", item_cart_update_status=" + item_cart_update_status +
                ", item_cart_update_message='" + item_cart_update_message + '\'' +
                '}';
    }
}
