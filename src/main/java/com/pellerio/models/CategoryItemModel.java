package com.pellerio.models;

/**
 * One category. id goes to SearchActivity as the "catid" String extra.
 */
public class CategoryItemModel {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
