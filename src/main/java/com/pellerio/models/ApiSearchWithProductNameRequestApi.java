package com.pellerio.models;

/**
 * One page of the product search: name filters by text, catid by category (empty or null for all).
 */
public class ApiSearchWithProductNameRequestApi {
    private String name;
    private Integer start;
    private String franchise_id;
    private String catid;

    public ApiSearchWithProductNameRequestApi(String name, Integer start, String franchise_id, String catid) {
        this.name = name;
        this.start = start;
        this.franchise_id = franchise_id;
        this.catid = catid;
    }
}
