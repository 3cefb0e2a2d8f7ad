/*
 * Pairs an order history list with a phone number string as one user profile result. Both are set
 * by the constructor and can be replaced by setters with no checks.
 */
package com.pellerio.models;

import java.util.List;

public class ApiUserprofileResponseModel {

    /**
     * The list is kept by reference, so edits to the list passed in, or to the one returned by
     * getOrderlist, are seen here too. toString prints it through each element's own toString.
     */
    private List<OrderItemModelHistory> orderlist;
    private String user_phone_number;

    public ApiUserprofileResponseModel(List<OrderItemModelHistory> orderlist, String user_phone_number) {
        this.orderlist = orderlist;
        this.user_phone_number = user_phone_number;
    }

    public List<OrderItemModelHistory> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderItemModelHistory> orderlist) {
        this.orderlist = orderlist;
    }

    public String getUser_phone_number() {
        return user_phone_number;
    }

    public void setUser_phone_number(String user_phone_number) {
        this.user_phone_number = user_phone_number;
    }

    @Override
    public String toString() {
        return "ApiUserprofileResponseModel{" +
                "orderlist=" + orderlist +
                ", user_phone_number='" + user_phone_number + '\'' +
                '}';
    }
}
