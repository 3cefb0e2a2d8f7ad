/*
 * Describes one step of an order's progress: status text and code, two Boolean flags, a
 * description and two image references. All seven values are set through the constructor or
 * setters without checks, and toString prints every one of them.
 */
package com.pellerio.models;

public class OrderStatusModel {
    private String order_status;
    /**
     * status_code is a String, so codes must be compared with equals, not ==, and "01" and "1"
     * count as different codes.
     */
    private String status_code;
    /**
     * status and submit_review_status are boxed Booleans that can be true, false or null. A test
     * such as if (model.getStatus()) throws a NullPointerException on null, while
     * Boolean.TRUE.equals(model.getStatus()) treats null as false.
     */
    private Boolean status;
    private Boolean submit_review_status;
    private String description;
    /**
     * Both image fields are stored as the strings given, and nothing in this class chooses between
     * them.
     */
    private String active_image;
    private String inactive_image;

    public OrderStatusModel(String order_status, String status_code, Boolean status, Boolean submit_review_status, String description, String active_image, String inactive_image) {
        this.order_status = order_status;
        this.status_code = status_code;
        this.status = status;
        this.submit_review_status = submit_review_status;
        this.description = description;
        this.active_image = active_image;
        this.inactive_image = inactive_image;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getSubmit_review_status() {
        return submit_review_status;
    }

    public void setSubmit_review_status(Boolean submit_review_status) {
        this.submit_review_status = submit_review_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActive_image() {
        return active_image;
    }

    public void setActive_image(String active_image) {
        this.active_image = active_image;
    }

    public String getInactive_image() {
        return inactive_image;
    }

    public void setInactive_image(String inactive_image) {
        this.inactive_image = inactive_image;
    }

    @Override
    public String toString() {
        // Flags print unquoted and text fields quoted, e.g. status=true beside order_status='...'.
        return "OrderStatusModel{" +
                "order_status='" + order_status + '\'' +
                ", status_code='" + status_code + '\'' +
                ", status=" + status +
                ", submit_review_status=" + submit_review_status +
                ", description='" + description + '\'' +
                ", active_image='" + active_image + '\'' +
                ", inactive_image='" + inactive_image + '\'' +
                '}';
    }
}
