package com.pellerio.models;

/**
 * Answer to a review submission.
 */
public class ApiSubmitOrderReviewResponseModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
