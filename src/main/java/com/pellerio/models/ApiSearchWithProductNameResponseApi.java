/*
 * Holds one page of product name search results: a total count, the list of food items, a
 * pagination value, the cart model and a category placeholder text. All are stored by reference
 * from the constructor. totalcount is not derived from data, so it can differ from data.size(),
 * and getData returns the stored list itself, so changes through it affect this object.
 */
package com.pellerio.models;

import java.util.List;

public class ApiSearchWithProductNameResponseApi {

    private Integer totalcount;
    private List<FoodItemModel> data;
    private Integer pagination;
    private CartBasicInfoModel cartinfo;
    private String category_placeholder;

    /**
     * Here the count comes before the list, the reverse of the home page model's foods then
     * foodcount. Values copied between the two must be placed by name, not position.
     */
    public ApiSearchWithProductNameResponseApi(Integer totalcount, List<FoodItemModel> data, Integer pagination, CartBasicInfoModel cartinfo, String category_placeholder) {
        this.totalcount = totalcount;
        this.data = data;
        this.pagination = pagination;
        this.cartinfo = cartinfo;
        this.category_placeholder = category_placeholder;
    }

    public Integer getTotalcount() {
        return totalcount;
    }

    /**
     * The setter accepts any Integer, including null or a negative value, without checking it
     * against data.
     */
    public void setTotalcount(Integer totalcount) {
        this.totalcount = totalcount;
    }

    public List<FoodItemModel> getData() {
        return data;
    }

    public void setData(List<FoodItemModel> data) {
        this.data = data;
    }

    public Integer getPagination() {
        return pagination;
    }

    public void setPagination(Integer pagination) {
        this.pagination = pagination;
    }

    public CartBasicInfoModel getCartinfo() {
        return cartinfo;
    }

    public void setCartinfo(CartBasicInfoModel cartinfo) {
        this.cartinfo = cartinfo;
    }

    public String getCategory_placeholder() {
        return category_placeholder;
    }

    public void setCategory_placeholder(String category_placeholder) {
        this.category_placeholder = category_placeholder;
    }

    @Override
    public String toString() {
        // data and cartinfo render through their own toString, so an empty list prints data=[] and
        // a null list prints data=null. Only category_placeholder is quoted.
        return "ApiSearchWithProductNameResponseApi{" +
                "totalcount=" + totalcount +
                ", data=" + data +
                ", pagination=" + pagination +
                ", cartinfo=" + cartinfo +
                ", category_placeholder='" + category_placeholder + '\'' +
                '}';
    }
}
