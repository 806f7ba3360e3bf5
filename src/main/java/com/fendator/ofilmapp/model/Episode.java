package com.fendator.ofilmapp.model;

/**
 * One episode of a season; fkContentMediaId is the media id that VideoActivity plays.
 */
public class Episode {
    private Long fkContentMediaId;
    private String image;
    private String title;
    private String mediaUrl;

    public Episode(Long fkContentMediaId, String image, String title, String mediaUrl) {
        this.fkContentMediaId = fkContentMediaId;
        this.image = image;
        this.title = title;
        this.mediaUrl = mediaUrl;
    }

    public Long getFkContentMediaId() {
        return fkContentMediaId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
