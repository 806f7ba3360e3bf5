/*
 * A mutable holder for extra details of a content record: the id of a related content, season and
 * chapter counts, and descriptive text such as title, year, genre, credits, language, country,
 * IMDb, type and dubbing. The constructor sets all 16 fields, and each setter replaces one field
 * with no checks.
 */
package com.fendator.ofilmapp.model;

public class ContentDetail {
    private Long id;
    /**
     * A Long kept separately from id; nothing here checks that it points at an existing record.
     */
    private Long fkContentId;
    private Long ZoneID;
    /**
     * The season and chapter counts are boxed Integers, so they may be null, and unboxing one of
     * those throws NullPointerException.
     */
    private Integer NumberOfSeason;
    private Integer TotalChapters;
    private String enTitle;
    /**
     * year is a String here, so it must be parsed before any numeric comparison.
     */
    private String year;
    private String genre;
    private String director;
    private String author;
    private String star;
    private String language;
    private String country;
    /**
     * A single string, with no split into rating and count.
     */
    private String imdb;
    private String contentType;
    /**
     * A String rather than a boolean, so it holds whatever text the source supplied.
     */
    private String dubbed;

    /**
     * Takes the 16 values in field order; the eleven consecutive String parameters from enTitle to
     * dubbed mean swapped arguments still compile, so order matters.
     */
    public ContentDetail(Long id, Long fkContentId, Long zoneID, Integer numberOfSeason, Integer totalChapters, String enTitle, String year, String genre, String director, String author, String star, String language, String country, String imdb, String contentType, String dubbed) {
        this.id = id;
        this.fkContentId = fkContentId;
        // These capitalized fields differ in case from their parameters, so they are assigned
        // without "this.".
        ZoneID = zoneID;
        NumberOfSeason = numberOfSeason;
        TotalChapters = totalChapters;
        this.enTitle = enTitle;
        this.year = year;
        this.genre = genre;
        this.director = director;
        this.author = author;
        this.star = star;
        this.language = language;
        this.country = country;
        this.imdb = imdb;
        this.contentType = contentType;
        this.dubbed = dubbed;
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

    public Long getZoneID() {
        return ZoneID;
    }

    public void setZoneID(Long zoneID) {
        ZoneID = zoneID;
    }

    /**
     * May return null if no season count was given.
     */
    public Integer getNumberOfSeason() {
        return NumberOfSeason;
    }

    public void setNumberOfSeason(Integer numberOfSeason) {
        NumberOfSeason = numberOfSeason;
    }

    /**
     * May return null if no chapter count was given.
     */
    public Integer getTotalChapters() {
        return TotalChapters;
    }

    public void setTotalChapters(Integer totalChapters) {
        TotalChapters = totalChapters;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    /**
     * Text of the type, stored exactly as given.
     */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the raw dubbing text, or null if none was given.
     */
    public String getDubbed() {
        return dubbed;
    }

    public void setDubbed(String dubbed) {
        this.dubbed = dubbed;
    }
}
