/*
 * A mutable holder for one playable media entry of a content record: its title, season name,
 * episode number, duration, and thumbnail and media URLs. The Persian subtitle URL and the cost
 * message are set only through their setters, so they are null until assigned.
 */
package com.fendator.ofilmapp.model;

public class ContentMedia {
    private Long id;
    private Long fkContentId;
    private String title;
    private String seasonName;
    /**
     * Boxed Long, so the episode number may be null.
     */
    private Long episode;
    /**
     * Boxed Long; the unit of the duration is not defined in this class.
     */
    private Long duration;
    private String thumbUrl;
    private String mediaUrl;
    private String subFaUrl;
    private String costMessage;

    /**
     * Sets 8 of the 10 fields; subFaUrl and costMessage stay null until their setters are called.
     */
    public ContentMedia(Long id, Long fkContentId, String title, String seasonName, Long episode, Long duration, String thumbUrl, String mediaUrl) {
        this.id = id;
        this.fkContentId = fkContentId;
        this.title = title;
        this.seasonName = seasonName;
        this.episode = episode;
        this.duration = duration;
        this.thumbUrl = thumbUrl;
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns null unless setSubFaUrl was called.
     */
    public String getSubFaUrl() {
        return subFaUrl;
    }

    public void setSubFaUrl(String subFaUrl) {
        this.subFaUrl = subFaUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFkContentId() {
        return fkContentId;
    }

    public void setFkContentId(Long fkContentId) {
        this.fkContentId = fkContentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public Long getEpisode() {
        return episode;
    }

    public void setEpisode(Long episode) {
        this.episode = episode;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns null unless setCostMessage was called.
     */
    public String getCostMessage() {
        return costMessage;
    }

    public void setCostMessage(String costMessage) {
        this.costMessage = costMessage;
    }
}
