/*
 * A mutable data holder for one catalogue title: its identifiers, names in two languages, image
 * and cover references, IMDb data, release year, type, storyline, age limit, translation type, and
 * the credits held as single strings. The constructor fills every field except categories, which
 * stays null until setCategories is called. Every other member is a plain getter or setter with no
 * checks or conversion.
 */
package com.fendator.ofilmapp.model;

import java.util.List;

public class Content {
    /**
     * id is a nullable Long, separate from originalId, which is kept as text.
     */
    private Long id;
    private String originalId;
    private String FaName;
    private String EnName;
    private String Image;
    private String Cover;
    private String ImdbID;
    /**
     * The IMDb rate and rate count are strings, so any numeric use must parse them first and
     * handle text that does not parse.
     */
    private String ImdbRate;
    private String ImdbRateCount;
    /**
     * Boxed Integer, so it can be null; unboxing a null throws NullPointerException.
     */
    private Integer ReleaseYear;
    private String contentType;
    private String FaStoryline;
    private Integer AgeLimit;
    private String TranslateType;
    private String Countries;
    /**
     * Countries, directors and stars are each a single string, not a list.
     */
    private String Directores;
    private String Stars;
    /**
     * Not set by the constructor, so it stays null until setCategories is called.
     */
    private List<Category> categories;

    /**
     * Takes 17 values in field order, leaving out categories. Long runs of adjacent String
     * parameters mean swapped arguments still compile, so calls must follow this exact order.
     */
    public Content(Long id, String originalId, String faName, String enName, String image, String cover, String imdbID, String imdbRate, String imdbRateCount, Integer releaseYear, String contentType, String faStoryline, Integer ageLimit, String translateType, String countries, String directores, String stars) {
        this.id = id;
        this.originalId = originalId;
        // Capitalized fields need no "this." because their names differ in case from the
        // parameters; originalId and contentType share their parameter names and therefore need
        // it.
        FaName = faName;
        EnName = enName;
        Image = image;
        Cover = cover;
        ImdbID = imdbID;
        ImdbRate = imdbRate;
        ImdbRateCount = imdbRateCount;
        ReleaseYear = releaseYear;
        this.contentType = contentType;
        FaStoryline = faStoryline;
        AgeLimit = ageLimit;
        TranslateType = translateType;
        Countries = countries;
        Directores = directores;
        Stars = stars;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getFaName() {
        return FaName;
    }

    public void setFaName(String faName) {
        FaName = faName;
    }

    public String getEnName() {
        return EnName;
    }

    public void setEnName(String enName) {
        EnName = enName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getImdbID() {
        return ImdbID;
    }

    public void setImdbID(String imdbID) {
        ImdbID = imdbID;
    }

    public String getImdbRate() {
        return ImdbRate;
    }

    public void setImdbRate(String imdbRate) {
        ImdbRate = imdbRate;
    }

    public String getImdbRateCount() {
        return ImdbRateCount;
    }

    public void setImdbRateCount(String imdbRateCount) {
        ImdbRateCount = imdbRateCount;
    }

    public Integer getReleaseYear() {
        return ReleaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        ReleaseYear = releaseYear;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFaStoryline() {
        return FaStoryline;
    }

    public void setFaStoryline(String faStoryline) {
        FaStoryline = faStoryline;
    }

    /**
     * Returns null when no age limit was given.
     */
    public Integer getAgeLimit() {
        return AgeLimit;
    }

    public void setAgeLimit(Integer ageLimit) {
        AgeLimit = ageLimit;
    }

    public String getTranslateType() {
        return TranslateType;
    }

    public void setTranslateType(String translateType) {
        TranslateType = translateType;
    }

    public String getCountries() {
        return Countries;
    }

    public void setCountries(String countries) {
        Countries = countries;
    }

    public String getDirectores() {
        return Directores;
    }

    public void setDirectores(String directores) {
        Directores = directores;
    }

    public String getStars() {
        return Stars;
    }

    public void setStars(String stars) {
        Stars = stars;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object, and the
     * result is null until set.
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
