/*
 * Wraps one list of OrderNotificationInHomePageModel entries as the pending order status response;
 * the list is stored by reference, not copied.
 */
package com.pellerio.models;

import java.util.List;

public class ApiGetUserPendingOrderStatusResponseModel {
    private List<OrderNotificationInHomePageModel> response;

    public ApiGetUserPendingOrderStatusResponseModel(List<OrderNotificationInHomePageModel> response) {
        this.response = response;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here; returns null if the
     * model was built with null.
     */
    public List<OrderNotificationInHomePageModel> getResponse() {
        return response;
    }

    public void setResponse(List<OrderNotificationInHomePageModel> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ApiGetUserPendingOrderStatusResponseModel{" +
                "response=" + response +
                '}';
    }
}
