/*
 * Carries one cart item update: a product id, an Integer increment_status and a franchise id, set
 * through the constructor or setters and printed by toString. increment_status is a boxed Integer
 * with no range check, so null or any number is kept as given.
 */
package com.pellerio.models;

public class ApiUpdateCartItemRequestModel {

    private String product_id;
    private Integer increment_status;
    private String franchise_id;

    /**
     * product_id and franchise_id are both Strings around the Integer, so passing them in swapped
     * order compiles silently.
     */
    public ApiUpdateCartItemRequestModel(String product_id, Integer increment_status, String franchise_id) {
        this.product_id = product_id;
        this.increment_status = increment_status;
        this.franchise_id = franchise_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public Integer getIncrement_status() {
        return increment_status;
    }

    public void setIncrement_status(Integer increment_status) {
        this.increment_status = increment_status;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    @Override
    public String toString() {
        // Unboxing a null increment_status elsewhere throws NullPointerException, but here it
        // simply prints increment_status=null, unquoted.
        return "ApiUpdateCartItemRequestModel{" +
                "product_id='" + product_id + '\'' +
                ", increment_status=" + increment_status +
                ", franchise_id='" + franchise_id + '\'' +
                '}';
    }
}
