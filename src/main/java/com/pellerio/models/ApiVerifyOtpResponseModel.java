package com.pellerio.models;

/**
 * Answer to an OTP check. token is saved under AppCommon.app_token when status is true.
 */
public class ApiVerifyOtpResponseModel {
    private Boolean status;
    private String message;
    private String token;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
