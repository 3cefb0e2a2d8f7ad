package com.pellerio.models;

/**
 * Phone number and the OTP the user typed, both sent as given.
 */
public class ApiVerifyOtpRequestModel {
    private String phone;
    private String otp;

    public ApiVerifyOtpRequestModel(String phone, String otp) {
        this.phone = phone;
        this.otp = otp;
    }
}
