/*
 * Holds the status view of one order: the status entries, the order details, the delivery address,
 * review state, a delivery flag, two polling integers and first-order discount state. It is a
 * mutable data holder with no logic; everything is set through the constructor or setters and read
 * back unchanged. The review flag and review details, and the two first-order fields, are stored
 * independently, so any agreement between them depends on whoever fills the object.
 */
package com.pellerio.models;

import java.util.List;

public class ApiGetOrderStatusByOrderIdResponseModel {
    /**
     * Kept in the order given and by reference; nothing here sorts, copies or checks the entries,
     * and an empty list and null stay distinct.
     */
    private List<OrderStatusModel> orderStatusDetails;
    private OrderDetailsModel orderdetails;
    private UserDeliveryAddressModel userdeliveryaddress;
    /**
     * Independent of review_details: nothing requires the details to be non-null when this flag is
     * true, or null when it is false.
     */
    private Boolean submit_review_status;
    private UserReviewObjectModel review_details;
    private Boolean delivery_status;
    /**
     * Both polling values are Integer wrappers with no unit or range enforced here; either may be
     * null, and unboxing a null throws NullPointerException.
     */
    private Integer polling_start_time_out;
    /**
     * The field name polling_intervel is used as it stands by its getter and setter, so renaming
     * the field alone would leave those accessor names unchanged.
     */
    private Integer polling_intervel;
    /**
     * These share names with the first-order fields of the cart details response but are separate
     * objects; nothing copies values between the two models.
     */
    private Boolean firstorderstatus;
    private String firstordermsg;

    /**
     * Assigns all ten values positionally with no checks; the nested address, order details and
     * review objects are stored by reference.
     */
    public ApiGetOrderStatusByOrderIdResponseModel(List<OrderStatusModel> orderStatusDetails, OrderDetailsModel orderdetails, UserDeliveryAddressModel userdeliveryaddress, Boolean submit_review_status, UserReviewObjectModel review_details, Boolean delivery_status, Integer polling_start_time_out, Integer polling_intervel, Boolean firstorderstatus, String firstordermsg) {
        this.orderStatusDetails = orderStatusDetails;
        this.orderdetails = orderdetails;
        this.userdeliveryaddress = userdeliveryaddress;
        this.submit_review_status = submit_review_status;
        this.review_details = review_details;
        this.delivery_status = delivery_status;
        this.polling_start_time_out = polling_start_time_out;
        this.polling_intervel = polling_intervel;
        this.firstorderstatus = firstorderstatus;
        this.firstordermsg = firstordermsg;
    }

    public List<OrderStatusModel> getOrderStatusDetails() {
        return orderStatusDetails;
    }

    public void setOrderStatusDetails(List<OrderStatusModel> orderStatusDetails) {
        this.orderStatusDetails = orderStatusDetails;
    }

    public OrderDetailsModel getOrderdetails() {
        return orderdetails;
    }

    public void setOrderdetails(OrderDetailsModel orderdetails) {
        this.orderdetails = orderdetails;
    }

    public UserDeliveryAddressModel getUserdeliveryaddress() {
        return userdeliveryaddress;
    }

    public void setUserdeliveryaddress(UserDeliveryAddressModel userdeliveryaddress) {
        this.userdeliveryaddress = userdeliveryaddress;
    }

    public Boolean getSubmit_review_status() {
        return submit_review_status;
    }

    public void setSubmit_review_status(Boolean submit_review_status) {
        this.submit_review_status = submit_review_status;
    }

    public UserReviewObjectModel getReview_details() {
        return review_details;
    }

    public void setReview_details(UserReviewObjectModel review_details) {
        this.review_details = review_details;
    }

    public Boolean getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(Boolean delivery_status) {
        this.delivery_status = delivery_status;
    }

    public Integer getPolling_start_time_out() {
        return polling_start_time_out;
    }

    public void setPolling_start_time_out(Integer polling_start_time_out) {
        this.polling_start_time_out = polling_start_time_out;
    }

    public Integer getPolling_intervel() {
        return polling_intervel;
    }

    public void setPolling_intervel(Integer polling_intervel) {
        this.polling_intervel = polling_intervel;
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

    @Override
    public String toString() {
        // Nested objects and the status list are printed through their own toString; only
        // firstordermsg is quoted, so a null there prints as firstordermsg='null'.
        return "ApiGetOrderStatusByOrderIdResponseModel{" +
                "orderStatusDetails=" + orderStatusDetails +
                ", orderdetails=" + orderdetails +
                ", userdeliveryaddress=" + userdeliveryaddress +
                ", submit_review_status=" + submit_review_status +
                ", review_details=" + review_details +
                ", delivery_status=" + delivery_status +
                ", polling_start_time_out=" + polling_start_time_out +
                ", polling_intervel=" + polling_intervel +
                ", firstorderstatus=" + firstorderstatus +
                ", firstordermsg='" + firstordermsg + '\'' +
                '}';
    }
}
