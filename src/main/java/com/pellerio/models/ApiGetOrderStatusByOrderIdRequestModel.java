package com.pellerio.models;

/**
 * The id of the order whose status is asked for.
 */
public class ApiGetOrderStatusByOrderIdRequestModel {
    private String id;

    public ApiGetOrderStatusByOrderIdRequestModel(String id) {
        this.id = id;
    }
}
