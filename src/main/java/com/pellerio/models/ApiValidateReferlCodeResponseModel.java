package com.pellerio.models;

/**
 * Answer to a referral code check.
 */
public class ApiValidateReferlCodeResponseModel {
    private Boolean status;
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
