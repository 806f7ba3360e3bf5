package com.fendator.ofilmapp.model;

/**
 * One image of a content's gallery.
 */
public class Gallery {
    private String imageUrl;

    public Gallery(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
