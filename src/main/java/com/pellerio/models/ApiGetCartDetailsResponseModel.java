/*
 * Holds the full cart view returned for one request: the items and extras, the money amounts as
 * text, the saved and current delivery addresses, the payment options, wallet redemption state and
 * first-order discount state. It is a mutable data holder with 30 fields and no logic of its own.
 * Every value comes in through the long positional constructor or a setter and goes out through a
 * getter or toString. Nothing in the class derives one field from another, so consistency between
 * related fields rests entirely on whoever builds the object.
 */
package com.pellerio.models;

import java.util.List;

public class ApiGetCartDetailsResponseModel {
    private String id;
    /**
     * Stored as the list object passed in, not a copy, so the caller that built it and this model
     * share the same list.
     */
    private List<CartItemModel> cartItems;
    /**
     * subtotal, deliverycharge and total are Strings, so any sum or comparison needs parsing by
     * the caller; nothing here derives total from the other amounts or checks that they agree.
     */
    private String subtotal;
    private List<CartExtrasModel> extras;
    private String deliverycharge;
    private String wallet_amount_redeem;
    private String total;
    /**
     * Kept apart from cartItems: setting one never updates the other, so a cart holding three
     * items can still report whatever count it was given.
     */
    private Integer cartcount;
    /**
     * The address list and delivery_address_info are independent fields; nothing checks that the
     * single address is one of the listed ones, and replacing one leaves the other as it was.
     */
    private List<UserDeliveryAddressModel> userdeliveryaddress_list;
    private UserDeliveryAddressModel delivery_address_info;
    /**
     * Boolean wrapper that may be null; unboxing a null here in a condition throws
     * NullPointerException, which applies equally to every Boolean field in this class.
     */
    private Boolean usercurrentdelivery_status;
    private List<PaymentOptionsModel> payment_options;
    private String upiid;
    private String currency;
    private String customer;
    /**
     * Integer wrapper, so it may be null; assigning it to an int unboxes it and throws
     * NullPointerException when unset, the same as cartcount.
     */
    private Integer requestcode;
    private String no_upi_message;
    private String user_cancelled_payment_message;

    ///WALLET AMOUNTS
    private String rt1;
    private String rt2;
    /**
     * The three redeem messages are separate Strings with no ordering or selection logic here;
     * which one is shown is decided outside this class.
     */
    private String redeem_msg1;
    private String redeem_msg2;
    private String redeem_msg3;
    /**
     * The available and redeemed flags are independent, so any mix of true, false and null can be
     * stored; nothing here prevents redeemed being true while available is false.
     */
    private Boolean wallet_amount_available_status;
    private Boolean wallet_amount_redeemed_status;
    private String wallet_amount_redeemed_msg;
    private String redeem_from_wallet_popup_message;

    ///FIRST ORDER discount
    private String firstorderdiscount;
    private Boolean firstorderstatus;
    private String firstordermsg;

    /**
     * Takes all 30 values positionally in field order, with long runs of adjacent Strings, so
     * swapping two of them compiles without error and silently misplaces data. No null checks are
     * made and the lists are stored by reference, not copied.
     */
    public ApiGetCartDetailsResponseModel(String id, List<CartItemModel> cartItems, String subtotal, List<CartExtrasModel> extras, String deliverycharge, String wallet_amount_redeem,
                                          String total, Integer cartcount, List<UserDeliveryAddressModel> userdeliveryaddress_list, UserDeliveryAddressModel delivery_address_info, Boolean usercurrentdelivery_status, List<PaymentOptionsModel> payment_options, String upiid, String currency, String customer, Integer requestcode, String no_upi_message, String user_cancelled_payment_message, String rt1, String rt2, String redeem_msg1, String redeem_msg2, String redeem_msg3, Boolean wallet_amount_available_status, Boolean wallet_amount_redeemed_status, String wallet_amount_redeemed_msg, String redeem_from_wallet_popup_message, String firstorderdiscount, Boolean firstorderstatus, String firstordermsg) {
        this.id = id;
        this.cartItems = cartItems;
        this.subtotal = subtotal;
        this.extras = extras;
        this.deliverycharge = deliverycharge;
        this.wallet_amount_redeem = wallet_amount_redeem;
        this.total = total;
        this.cartcount = cartcount;
        this.userdeliveryaddress_list = userdeliveryaddress_list;
        this.delivery_address_info = delivery_address_info;
        this.usercurrentdelivery_status = usercurrentdelivery_status;
        this.payment_options = payment_options;
        this.upiid = upiid;
        this.currency = currency;
        this.customer = customer;
        this.requestcode = requestcode;
        this.no_upi_message = no_upi_message;
        this.user_cancelled_payment_message = user_cancelled_payment_message;
        this.rt1 = rt1;
        this.rt2 = rt2;
        this.redeem_msg1 = redeem_msg1;
        this.redeem_msg2 = redeem_msg2;
        this.redeem_msg3 = redeem_msg3;
        this.wallet_amount_available_status = wallet_amount_available_status;
        this.wallet_amount_redeemed_status = wallet_amount_redeemed_status;
        this.wallet_amount_redeemed_msg = wallet_amount_redeemed_msg;
        this.redeem_from_wallet_popup_message = redeem_from_wallet_popup_message;
        this.firstorderdiscount = firstorderdiscount;
        this.firstorderstatus = firstorderstatus;
        this.firstordermsg = firstordermsg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this model;
     * returns null if the model was built with null.
     */
    public List<CartItemModel> getCartItems() {
        return cartItems;
    }

    /**
     * Replaces the reference only; a list previously obtained from getCartItems keeps its contents
     * but is no longer the one held here.
     */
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

    public String getWallet_amount_redeem() {
        return wallet_amount_redeem;
    }

    public void setWallet_amount_redeem(String wallet_amount_redeem) {
        this.wallet_amount_redeem = wallet_amount_redeem;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * May return null, so compare or unbox it only after a null check.
     */
    public Integer getCartcount() {
        return cartcount;
    }

    public void setCartcount(Integer cartcount) {
        this.cartcount = cartcount;
    }

    public List<UserDeliveryAddressModel> getUserdeliveryaddress_list() {
        return userdeliveryaddress_list;
    }

    public void setUserdeliveryaddress_list(List<UserDeliveryAddressModel> userdeliveryaddress_list) {
        this.userdeliveryaddress_list = userdeliveryaddress_list;
    }

    public UserDeliveryAddressModel getDelivery_address_info() {
        return delivery_address_info;
    }

    public void setDelivery_address_info(UserDeliveryAddressModel delivery_address_info) {
        this.delivery_address_info = delivery_address_info;
    }

    public Boolean getUsercurrentdelivery_status() {
        return usercurrentdelivery_status;
    }

    public void setUsercurrentdelivery_status(Boolean usercurrentdelivery_status) {
        this.usercurrentdelivery_status = usercurrentdelivery_status;
    }

    /**
     * Returns the shared list, or null if none was given; an empty list and null are kept distinct
     * here.
     */
    public List<PaymentOptionsModel> getPayment_options() {
        return payment_options;
    }

    public void setPayment_options(List<PaymentOptionsModel> payment_options) {
        this.payment_options = payment_options;
    }

    public String getUpiid() {
        return upiid;
    }

    public void setUpiid(String upiid) {
        this.upiid = upiid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Integer getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(Integer requestcode) {
        this.requestcode = requestcode;
    }

    public String getNo_upi_message() {
        return no_upi_message;
    }

    public void setNo_upi_message(String no_upi_message) {
        this.no_upi_message = no_upi_message;
    }

    public String getUser_cancelled_payment_message() {
        return user_cancelled_payment_message;
    }

    public void setUser_cancelled_payment_message(String user_cancelled_payment_message) {
        this.user_cancelled_payment_message = user_cancelled_payment_message;
    }

    public String getRt1() {
        return rt1;
    }

    public void setRt1(String rt1) {
        this.rt1 = rt1;
    }

    public String getRt2() {
        return rt2;
    }

    public void setRt2(String rt2) {
        this.rt2 = rt2;
    }

    public String getRedeem_msg1() {
        return redeem_msg1;
    }

    public void setRedeem_msg1(String redeem_msg1) {
        this.redeem_msg1 = redeem_msg1;
    }

    public String getRedeem_msg2() {
        return redeem_msg2;
    }

    public void setRedeem_msg2(String redeem_msg2) {
        this.redeem_msg2 = redeem_msg2;
    }

    public String getRedeem_msg3() {
        return redeem_msg3;
    }

    public void setRedeem_msg3(String redeem_msg3) {
        this.redeem_msg3 = redeem_msg3;
    }

    public Boolean getWallet_amount_available_status() {
        return wallet_amount_available_status;
    }

    public void setWallet_amount_available_status(Boolean wallet_amount_available_status) {
        this.wallet_amount_available_status = wallet_amount_available_status;
    }

    public Boolean getWallet_amount_redeemed_status() {
        return wallet_amount_redeemed_status;
    }

    public void setWallet_amount_redeemed_status(Boolean wallet_amount_redeemed_status) {
        this.wallet_amount_redeemed_status = wallet_amount_redeemed_status;
    }

    public String getWallet_amount_redeemed_msg() {
        return wallet_amount_redeemed_msg;
    }

    public void setWallet_amount_redeemed_msg(String wallet_amount_redeemed_msg) {
        this.wallet_amount_redeemed_msg = wallet_amount_redeemed_msg;
    }

    public String getRedeem_from_wallet_popup_message() {
        return redeem_from_wallet_popup_message;
    }

    public void setRedeem_from_wallet_popup_message(String redeem_from_wallet_popup_message) {
        this.redeem_from_wallet_popup_message = redeem_from_wallet_popup_message;
    }

    public String getFirstorderdiscount() {
        return firstorderdiscount;
    }

    public void setFirstorderdiscount(String firstorderdiscount) {
        this.firstorderdiscount = firstorderdiscount;
    }

    public Boolean getFirstorderstatus() {
        return firstorderstatus;
    }

    public void setFirstorderstatus(Boolean firstorderstatus) {
        this.firstorderstatus = firstorderstatus;
    }

    public String getFirstordermsg() {
        return firstordermsg;
    }

    public void setFirstordermsg(String firstordermsg) {
        this.firstordermsg = firstordermsg;
    }

    /**
     * Lists and nested address objects are printed through their own toString, so the output grows
     * with the number of items, extras, addresses and payment options in the cart.
     */
    @Override
    public String toString() {
        // String fields are quoted and wrapper fields are not: a null upiid prints as
        // upiid='null', while a null cartcount prints as cartcount=null.
        return "ApiGetCartDetailsResponseModel{" +
                "id='" + id + '\'' +
                ", cartItems=" + cartItems +
                ", subtotal='" + subtotal + '\'' +
                ", extras=" + extras +
                ", deliverycharge='" + deliverycharge + '\'' +
                ", wallet_amount_redeem='" + wallet_amount_redeem + '\'' +
                ", total='" + total + '\'' +
                ", cartcount=" + cartcount +
                ", userdeliveryaddress_list=" + userdeliveryaddress_list +
                ", delivery_address_info=" + delivery_address_info +
                ", usercurrentdelivery_status=" + usercurrentdelivery_status +
                ", payment_options=" + payment_options +
                ", upiid='" + upiid + '\'' +
                ", currency='" + currency + '\'' +
                ", customer='" + customer + '\'' +
                ", requestcode=" + requestcode +
                ", no_upi_message='" + no_upi_message + '\'' +
                ", user_cancelled_payment_message='" + user_cancelled_payment_message + '\'' +
                ", rt1='" + rt1 + '\'' +
                ", rt2='" + rt2 + '\'' +
                ", redeem_msg1='" + redeem_msg1 + '\'' +
                ", redeem_msg2='" + redeem_msg2 + '\'' +
                ", redeem_msg3='" + redeem_msg3 + '\'' +
                ", wallet_amount_available_status=" + wallet_amount_available_status +
                ", wallet_amount_redeemed_status=" + wallet_amount_redeemed_status +
                ", wallet_amount_redeemed_msg='" + wallet_amount_redeemed_msg + '\'' +
                ", redeem_from_wallet_popup_message='" + redeem_from_wallet_popup_message + '\'' +
                ", firstorderdiscount='" + firstorderdiscount + '\'' +
                ", firstorderstatus=" + firstorderstatus +
                ", firstordermsg='" + firstordermsg + '\'' +
                '}';
    }
}
