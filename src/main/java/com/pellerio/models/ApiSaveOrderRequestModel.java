/*
 * Collects the values for one save order request: seven Strings and two Boolean flags, given
 * positionally to the constructor and exposed through matching getters and setters. Values are
 * stored without checks, so every field may be null and each flag has three states. toString
 * prints the whole request, with the Strings in single quotes and the flags bare.
 */
package com.pellerio.models;

public class ApiSaveOrderRequestModel {

        private String txnRef;
        private String txnId;
        /**
         * responseCode and status are free-form Strings. Nothing here compares, parses or
         * restricts them, so any text, including null, is kept as given.
         */
        private String responseCode;
        private String status;
        private String payment_type;
        private String user_delivery_address_id;
        private String cartid;
        /**
         * wallet_redeemed_status and firstorderstatus are Boolean wrappers. Unboxing either in a
         * condition throws NullPointerException when it is null, so Boolean.TRUE.equals is the
         * null-tolerant way to read them.
         */
        private Boolean wallet_redeemed_status;
        private Boolean firstorderstatus;

    /**
     * Seven of the nine parameters are Strings in a row. Swapping, say, txnRef and txnId, or
     * user_delivery_address_id and cartid, compiles silently, so match the field order when
     * calling.
     */
    public ApiSaveOrderRequestModel(String txnRef, String txnId, String responseCode, String status, String payment_type, String user_delivery_address_id, String cartid, Boolean wallet_redeemed_status, Boolean firstorderstatus) {
        this.txnRef = txnRef;
        this.txnId = txnId;
        this.responseCode = responseCode;
        this.status = status;
        this.payment_type = payment_type;
        this.user_delivery_address_id = user_delivery_address_id;
        this.cartid = cartid;
        this.wallet_redeemed_status = wallet_redeemed_status;
        this.firstorderstatus = firstorderstatus;
    }

    public String getTxnRef() {
        return txnRef;
    }

    public void setTxnRef(String txnRef) {
        this.txnRef = txnRef;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getUser_delivery_address_id() {
        return user_delivery_address_id;
    }

    public void setUser_delivery_address_id(String user_delivery_address_id) {
        this.user_delivery_address_id = user_delivery_address_id;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public Boolean getWallet_redeemed_status() {
        return wallet_redeemed_status;
    }

    public void setWallet_redeemed_status(Boolean wallet_redeemed_status) {
        this.wallet_redeemed_status = wallet_redeemed_status;
    }

    public Boolean getFirstorderstatus() {
        return firstorderstatus;
    }

    public void setFirstorderstatus(Boolean firstorderstatus) {
        this.firstorderstatus = firstorderstatus;
    }

    @Override
    public String toString() {
        // The flags print without quotes, for example wallet_redeemed_status=true or
        // firstorderstatus=null. A null String prints inside quotes, for example txnId='null'.
        return "ApiSaveOrderRequestModel{" +
                "txnRef='" + txnRef + '\'' +
                ", txnId='" + txnId + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", status='" + status + '\'' +
                ", payment_type='" + payment_type + '\'' +
                ", user_delivery_address_id='" + user_delivery_address_id + '\'' +
                ", cartid='" + cartid + '\'' +
                ", wallet_redeemed_status=" + wallet_redeemed_status +
                ", firstorderstatus=" + firstorderstatus +
                '}';
    }
}
