/*
 * Immutable holder for one cast member's name and photo URL, which CastAdapter reads when binding
 * a card.
 */
package com.fendator.ofilmapp.model;

/**
 * One cast member: name and photo.
 */
public class Cast {
    private String name;
    private String imageUrl;

    public Cast(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
