package com.pellerio.models;

/**
 * The review already given for an order. rating is text such as "4.0".
 */
public class UserReviewObjectModel {
    private String rating;
    private String comment;

    public String getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
