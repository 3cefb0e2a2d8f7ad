package com.pellerio.models;

/**
 * Cart summary shown as the badge and cart bar. noofitems is compared with 0, so it is boxed.
 */
public class CartBasicInfoModel {
    private String cartid;
    private Integer noofitems;
    private String total;

    public String getCartid() {
        return cartid;
    }

    public Integer getNoofitems() {
        return noofitems;
    }

    public String getTotal() {
        return total;
    }
}
