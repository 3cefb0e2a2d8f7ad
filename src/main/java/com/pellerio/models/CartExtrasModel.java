package com.pellerio.models;

/**
 * One extra charge on a cart or order, e.g. a tax: name, percentage and amount as text.
 */
public class CartExtrasModel {
    private String name;
    private String percentage;
    private String amount;

    public String getName() {
        return name;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getAmount() {
        return amount;
    }
}
