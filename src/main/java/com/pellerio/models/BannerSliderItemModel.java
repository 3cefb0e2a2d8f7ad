package com.pellerio.models;

/**
 * One home banner; image is a file name under the uploads path.
 */
public class BannerSliderItemModel {
    private String image;

    public String getImage() {
        return image;
    }
}
