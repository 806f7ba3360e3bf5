/*
 * Holds one home slider page and builds a list of them from a JSON array. getSliderItems reads id,
 * title, description and imageUrl from each record and prefixes the image path with a fixed host.
 * A record that throws JSONException is skipped, and the rest keep their order.
 */
package com.fendator.ofilmapp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * One home slider page; its id is the id of the content it opens.
 */
public class SliderItem {
    private Long id;
    private String title;
    private String description;
    private String imageUrl;

    public SliderItem(Long id, String title, String description, String imageUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * A record that fails to parse is skipped; the others still come.
     */
    public static List<SliderItem> getSliderItems(JSONArray json) {
        // A LinkedList, so items are appended in array order.
        List<SliderItem> items = new LinkedList<>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject rec = json.getJSONObject(i);
                // Throws, and so skips the record, when any of the four keys is missing or id is
                // not numeric. For example, records [valid, lacking description, valid] yield two
                // items.
                items.add(new SliderItem(rec.getLong("id"), rec.getString("title"), rec.getString("description"),
                        "https://img.cinema-app.example" + rec.getString("imageUrl")));
            } catch (JSONException e) {
                // The failure is only printed; the caller cannot tell that records were dropped.
                e.printStackTrace();
            }
        }
        return items;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
