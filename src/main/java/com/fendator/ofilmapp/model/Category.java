/*
 * Immutable category record. CategoryAdapter shows its title and image, and passes the id and
 * title through Cache to MovieListActivity.
 */
package com.fendator.ofilmapp.model;

/**
 * A content category with its image and title.
 */
public class Category {
    /**
     * A boxed Long, so it may be null.
     */
    private Long id;
    private String imageUrl;
    private String title;

    public Category(Long id, String imageUrl, String title) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
