/*
 * Carries a phone value and its phonekey as a two-field mutable request holder; both are stored
 * exactly as passed, with no validation or trimming.
 */
package com.pellerio.models;

public class ApiGenerateotpRequestModel {
    private String phone;
    private String phonekey;

    public ApiGenerateotpRequestModel(String phone, String phonekey) {
        this.phone = phone;
        this.phonekey = phonekey;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonekey() {
        return phonekey;
    }

    public void setPhonekey(String phonekey) {
        this.phonekey = phonekey;
    }

    @Override
    public String toString() {
        // Prints both values in full, each wrapped in single quotes.
        return "ApiGenerateotpRequestModel{" +
                "phone='" + phone + '\'' +
                ", phonekey='" + phonekey + '\'' +
                '}';
    }
}
