/*
 * Carries the data shown for a referral share, kept in six strings. Even the count and the wallet
 * amount are strings, so no arithmetic or range check happens here. Every field is stored exactly
 * as given by the constructor or a setter, and toString prints them all for logging.
 */
package com.pellerio.models;

public class Referel {
    private String reffer_code;
    private String description;
    /**
     * Because number_of_referal is a String, "3" and "03" are distinct values. A caller must parse
     * it, and handle NumberFormatException, before comparing or adding counts.
     */
    private String number_of_referal;
    private String wallet_amount;
    private String url;
    private String message_to_share;

    /**
     * All parameters are Strings passed by position, so swapping two of them, such as url and
     * message_to_share, still compiles and goes unnoticed.
     */
    public Referel(String reffer_code, String description, String number_of_referal, String wallet_amount, String url, String message_to_share) {
        this.reffer_code = reffer_code;
        this.description = description;
        this.number_of_referal = number_of_referal;
        this.wallet_amount = wallet_amount;
        this.url = url;
        this.message_to_share = message_to_share;
    }

    public String getReffer_code() {
        return reffer_code;
    }

    public void setReffer_code(String reffer_code) {
        this.reffer_code = reffer_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNumber_of_referal() {
        return number_of_referal;
    }

    public void setNumber_of_referal(String number_of_referal) {
        this.number_of_referal = number_of_referal;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage_to_share() {
        return message_to_share;
    }

    public void setMessage_to_share(String message_to_share) {
        this.message_to_share = message_to_share;
    }

    @Override
    public String toString() {
        // All six fields print in single quotes, so a null url shows as url='null'.
        return "Referel{" +
                "reffer_code='" + reffer_code + '\'' +
                ", description='" + description + '\'' +
                ", number_of_referal='" + number_of_referal + '\'' +
                ", wallet_amount='" + wallet_amount + '\'' +
                ", url='" + url + '\'' +
                ", message_to_share='" + message_to_share + '\'' +
                '}';
    }
}
