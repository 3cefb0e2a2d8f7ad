package com.pellerio.models;

/**
 * A review of one order. rating is the RatingBar value as text, e.g. "3.5".
 */
public class ApiSubmitOrderReviewRequestModel {
    private String id;
    private String comment;
    private String rating;

    public ApiSubmitOrderReviewRequestModel(String id, String comment, String rating) {
        this.id = id;
        this.comment = comment;
        this.rating = rating;
    }
}
