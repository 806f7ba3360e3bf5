/*
 * A search screen that sends the typed query to the "contents" endpoint. The request fires from
 * either the search button or the keyboard's search action. The JSON array reply is cached under
 * "contents", turned into Movie objects, and shown through a MovieAdapter in search_rv. Each
 * search replaces the previous results entirely.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.MovieAdapter;
import com.fendator.ofilmapp.model.Movie;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;

public class SearchActivity extends BaseActivity {
    EditText query;
    ImageView doSearchBtn;
    ImageView clearSearchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupBackBtn();
        setupNavigationBar();
        query = findViewById(R.id.query);
        doSearchBtn = findViewById(R.id.doSearchBtn);
        clearSearchBtn = findViewById(R.id.clearSearchBtn);

        doSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadContents(query.getText().toString());

            }
        });

        clearSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only empties the text field; the results already shown stay on screen.
                query.setText("");

            }
        });

        // Returning true consumes the keyboard search action. Any other action returns false, so
        // the system's default handling still applies.
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadContents(query.getText().toString());

                    return true;
                }
                return false;
            }
        });

    }


    public void updateContentsRV(JSONArray response) {

        List<Movie> movies = Movie.getMovies(response);

        // A new adapter is built for every reply instead of updating the existing one.
        prepareRecycler(this, R.id.search_rv,
                new MovieAdapter(this, movies), true, 3);

    }


    /**
     * The query is sent as typed, including when it is empty.
     */
    private void loadContents(String queryStr) {

        RequestParams params = new RequestParams();
        params.add("query", queryStr);

        HttpUtils.post("contents", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // The "contents" key is overwritten on each search, so it only ever holds the
                // latest results.
                Cache.set("contents", response);
                updateContentsRV(response);
            }
        });

    }


}
