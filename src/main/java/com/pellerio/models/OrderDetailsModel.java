/*
 * Gathers the money figures, line item lists and identifiers of one order. They are set together
 * by the constructor and can be replaced singly by setters. Amounts are strings, so this object
 * does not check that total follows from subtotal and the other amounts. It reuses CartItemModel
 * for order lines and CartExtrasModel for extras.
 */
package com.pellerio.models;

import java.util.List;

public class OrderDetailsModel {
    private String id;
    private String subtotal;
    private String deliverycharge;
    private String total;
    /**
     * The capitalised field name differs from the constructor and setter parameter orderItems only
     * by case, which is why those assignments need no this. prefix. If either name were changed to
     * match the other exactly, the assignment would set the parameter to itself and leave the
     * field null.
     */
    private List<CartItemModel> OrderItems;
    private String ordernumber;
    private String wallet_amount;
    /**
     * Both lists are held by reference, not copied, so later changes to a passed-in list are
     * visible through getOrderItems and getExtras.
     */
    private List<CartExtrasModel> extras;
    private String firstorderdiscount;

    public OrderDetailsModel(String id, String subtotal, String deliverycharge, String total, List<CartItemModel> orderItems, String ordernumber, String wallet_amount, List<CartExtrasModel> extras, String firstorderdiscount) {
        this.id = id;
        this.subtotal = subtotal;
        this.deliverycharge = deliverycharge;
        this.total = total;
        OrderItems = orderItems;
        this.ordernumber = ordernumber;
        this.wallet_amount = wallet_amount;
        this.extras = extras;
        this.firstorderdiscount = firstorderdiscount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDeliverycharge() {
        return deliverycharge;
    }

    public void setDeliverycharge(String deliverycharge) {
        this.deliverycharge = deliverycharge;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CartItemModel> getOrderItems() {
        return OrderItems;
    }

    public void setOrderItems(List<CartItemModel> orderItems) {
        OrderItems = orderItems;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public List<CartExtrasModel> getExtras() {
        return extras;
    }

    public void setExtras(List<CartExtrasModel> extras) {
        this.extras = extras;
    }

    public String getFirstorderdiscount() {
        return firstorderdiscount;
    }

    public void setFirstorderdiscount(String firstorderdiscount) {
        this.firstorderdiscount = firstorderdiscount;
    }

    @Override
    public String toString() {
        // The list label in the output is OrderItems, matching the field, so log readers see that
        // spelling rather than the getter's.
        return "OrderDetailsModel{" +
                "id='" + id + '\'' +
                ", subtotal='" + subtotal + '\'' +
                ", deliverycharge='" + deliverycharge + '\'' +
                ", total='" + total + '\'' +
                ", OrderItems=" + OrderItems +
                ", ordernumber='" + ordernumber + '\'' +
                ", wallet_amount='" + wallet_amount + '\'' +
                ", extras=" + extras +
                ", firstorderdiscount='" + firstorderdiscount + '\'' +
                '}';
    }
}
