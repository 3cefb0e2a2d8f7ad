package com.pellerio.models;

/**
 * Answer to an OTP request. validtime is the countdown in milliseconds that OtpActivity shows.
 */
public class ApiGenerateotpResponseModel {
    private Boolean status;
    private String message;
    private Integer validtime;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getValidtime() {
        return validtime;
    }
}
