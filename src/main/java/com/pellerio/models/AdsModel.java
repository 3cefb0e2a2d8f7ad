package com.pellerio.models;

/**
 * One ad; image is a file name under the uploads path.
 */
public class AdsModel {
    private String image;

    public String getImage() {
        return image;
    }
}
