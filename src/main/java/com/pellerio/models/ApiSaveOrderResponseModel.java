package com.pellerio.models;

/**
 * Answer to a saved order. id is the order id that OrderStatusActivity reads as a String extra.
 */
public class ApiSaveOrderResponseModel {
    private String id;
    private String message;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
