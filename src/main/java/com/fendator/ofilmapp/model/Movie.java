package com.fendator.ofilmapp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * A content as the list services give it: id, Persian title and poster.
 */
public class Movie {
    private Long id;
    private String title;
    private String imageUrl;

    public Movie(Long id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    /**
     * One Movie per record, the image path prefixed with the same host as MovieActivity gives it.
     * A record that fails to parse is skipped; the others still come.
     */
    public static List<Movie> getMovies(JSONArray json) {
        List<Movie> movies = new LinkedList<>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject rec = json.getJSONObject(i);
                movies.add(new Movie(rec.getLong("id"), rec.getString("FaName"), "https://img.cinema-app.example" + rec.getString("Image")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return movies;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
