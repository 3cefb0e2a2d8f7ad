/*
 * Holds the single franchise_id value for a user profile request. It is stored as given, with no
 * check, and toString prints it in quotes, so a null shows as 'null'.
 */
package com.pellerio.models;

public class ApiUserprofileRequestModel {
    private String franchise_id;

    public ApiUserprofileRequestModel(String franchise_id) {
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
        return "ApiUserprofileRequestModel{" +
                "franchise_id='" + franchise_id + '\'' +
                '}';
    }
}
