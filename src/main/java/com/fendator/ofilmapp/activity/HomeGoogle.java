/*
 * Offers two fixed categories and opens GoogleMovieListActivity for the chosen one, passing the
 * category and a title through Cache keys that are set just before the activity starts.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;

public class HomeGoogle extends AppCompatActivity {

    /**
     * Values written to the GoogleMovieListActivity.category Cache key; each handler pairs one
     * with a title of the same text.
     */
    public static final String CAT_DRIVER = "Driver";
    public static final String CAT_ENTERTAINMENT = "Entertainment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_google);



    }

    public void gMovieListDriver(View view) {
        Cache.set("GoogleMovieListActivity.category",CAT_DRIVER);
        Cache.set("GoogleMovieListActivity.title","Driver");
        Intent intent = new Intent(this, GoogleMovieListActivity.class);
        this.startActivity(intent);
    }

    public void gMovieListEntertainment(View view) {
        Cache.set("GoogleMovieListActivity.category",CAT_ENTERTAINMENT);
        Cache.set("GoogleMovieListActivity.title","Entertainment");
        Intent intent = new Intent(this, GoogleMovieListActivity.class);
        this.startActivity(intent);
    }


}
