package com.pellerio.models;

/**
 * One payment choice. key is one of "gpay", "phonepay", "COD", "cancel"; payment_package is the UPI app's package.
 */
public class PaymentOptionsModel {
    private String key;
    private String name;
    private String image;
    private String payment_package;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPayment_package() {
        return payment_package;
    }
}
