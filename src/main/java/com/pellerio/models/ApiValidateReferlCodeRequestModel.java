/*
 * Wraps the single referelcode string for a validation request. The value is stored exactly as
 * given, with no trimming or format check, and toString shows it in single quotes.
 */
package com.pellerio.models;

public class ApiValidateReferlCodeRequestModel {
    private String referelcode;

    public ApiValidateReferlCodeRequestModel(String referelcode) {
        this.referelcode = referelcode;
    }

    public String getReferelcode() {
        return referelcode;
    }

    public void setReferelcode(String referelcode) {
        this.referelcode = referelcode;
    }

    @Override
    public String toString() {
        return "ApiValidateReferlCodeRequestModel{" +
                "referelcode='" + referelcode + '\'' +
                '}';
    }
}
