/*
 * Wraps a single franchise id as the request for a user's pending order status; the value is
 * stored as given, null included, and toString prints it quoted.
 */
package com.pellerio.models;

public class ApiGetUserPendingOrderStatusRequestModel {
    private String franchise_id;

    public ApiGetUserPendingOrderStatusRequestModel(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    @Override
    public String toString() {
        return "ApiGetUserPendingOrderStatusRequestModel{" +
                "franchise_id='" + franchise_id + '\'' +
                '}';
    }
}
