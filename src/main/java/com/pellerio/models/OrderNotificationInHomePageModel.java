package com.pellerio.models;

/**
 * One undelivered order shown on Home with the image of its current status.
 */
public class OrderNotificationInHomePageModel {
    private String id;
    private String total;
    private String active_image;

    public String getId() {
        return id;
    }

    public String getTotal() {
        return total;
    }

    public String getActive_image() {
        return active_image;
    }
}
