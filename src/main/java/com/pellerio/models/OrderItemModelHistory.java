/*
 * Carries one past order as read-only text. With no constructor or setter, its fields can only be
 * filled by reflection, as Gson does by field name.
 */
package com.pellerio.models;

/**
 * One past order in the profile list.
 */
public class OrderItemModelHistory {
    private String id;
    private String ordernumber;
    private String total;
    private String order_status;
    private String date;

    public String getId() {
        return id;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getTotal() {
        return total;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getDate() {
        return date;
    }
}
