package com.fendator.ofilmapp.model;

/**
 * One built-in free video: its title and the URL it plays from.
 */
public class GoogleMovie {
    private String title;
    private String url;

    public GoogleMovie(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
