/*
 * Holds one cart line as the server describes it. The constructor takes all twelve fields in
 * declaration order, and only getters follow, so an instance does not change after it is built.
 */
package com.pellerio.models;

/**
 * One cart line. Amounts are text, as the server sends them.
 */
public class CartItemModel {
    private String cartdetailid;
    private String id;
    private String name;
    private String image;
    private String size;
    private String catname;
    private String price;
    private String offer;
    private String price_after_offer;
    /**
     * The only numeric field; being boxed, it stays null when the answer has no qty, so unboxing
     * it then would throw.
     */
    private Integer qty;
    private String gst;
    /**
     * Stored as given, and nothing here derives it from price, offer, qty or gst.
     */
    private String producttotal;

    /**
     * All arguments but qty are Strings, so two swapped text arguments still compile and land in
     * the wrong fields.
     */
    public CartItemModel(String cartdetailid, String id, String name, String image, String size, String catname, String price, String offer, String price_after_offer, Integer qty, String gst, String producttotal) {
        this.cartdetailid = cartdetailid;
        this.id = id;
        this.name = name;
        this.image = image;
        this.size = size;
        this.catname = catname;
        this.price = price;
        this.offer = offer;
        this.price_after_offer = price_after_offer;
        this.qty = qty;
        this.gst = gst;
        this.producttotal = producttotal;
    }

    public String getCartdetailid() {
        return cartdetailid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }

    public String getCatname() {
        return catname;
    }

    public String getPrice() {
        return price;
    }

    public String getOffer() {
        return offer;
    }

    public String getPrice_after_offer() {
        return price_after_offer;
    }

    public Integer getQty() {
        return qty;
    }

    public String getGst() {
        return gst;
    }

    public String getProducttotal() {
        return producttotal;
    }
}
