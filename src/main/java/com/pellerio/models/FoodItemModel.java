/*
 * Describes one food item as ten fields, filled by a single constructor and changed one at a time
 * through setters. The prices, the offer and product_price_to_cart are plain strings, so nothing
 * here relates price, offer and price_after_offer. Any agreement between those values depends on
 * whoever builds the object. toString lists the fields in constructor order for logging.
 */
package com.pellerio.models;

public class FoodItemModel {
    private String id;
    private String name;
    private String image;
    /**
     * Amounts held as String keep whatever text was given, e.g. "120.00" or "120". Comparing or
     * summing them needs parsing by the caller, and a non-numeric value only fails at that point.
     */
    private String price;
    private String offer;
    private String price_after_offer;
    /**
     * qty is the only numeric field and it is boxed, so it may be null. Code such as getQty() + 1
     * throws a NullPointerException in that case.
     */
    private Integer qty;
    private String product_price_to_cart;
    private String madeBy;
    private String fssai_number;

    public FoodItemModel(String id, String name, String image, String price, String offer, String price_after_offer, Integer qty, String product_price_to_cart, String madeBy, String fssai_number) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.price = price;
        this.offer = offer;
        this.price_after_offer = price_after_offer;
        this.qty = qty;
        this.product_price_to_cart = product_price_to_cart;
        this.madeBy = madeBy;
        this.fssai_number = fssai_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getPrice_after_offer() {
        return price_after_offer;
    }

    public void setPrice_after_offer(String price_after_offer) {
        this.price_after_offer = price_after_offer;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getProduct_price_to_cart() {
        return product_price_to_cart;
    }

    public void setProduct_price_to_cart(String product_price_to_cart) {
        this.product_price_to_cart = product_price_to_cart;
    }

    public String getMadeBy() {
        return madeBy;
    }

    public void setMadeBy(String madeBy) {
        this.madeBy = madeBy;
    }

    public String getFssai_number() {
        return fssai_number;
    }

    public void setFssai_number(String fssai_number) {
        this.fssai_number = fssai_number;
    }

    @Override
    public String toString() {
        // Every field except qty is quoted, so a quantity of 3 prints as qty=3 while the name
        // prints as name='...'.
        return "FoodItemModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", offer='" + offer + '\'' +
                ", price_after_offer='" + price_after_offer + '\'' +
                ", qty=" + qty +
                ", product_price_to_cart='" + product_price_to_cart + '\'' +
                ", madeBy='" + madeBy + '\'' +
                ", fssai_number='" + fssai_number + '\'' +
                '}';
    }
}
