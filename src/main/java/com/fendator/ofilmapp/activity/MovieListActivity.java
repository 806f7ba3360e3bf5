/*
 * Lists contents chosen by the request the caller left in Cache, checked in order: the saved
 * my-list ids, a content type, a "tops" selector, then a category. Each key that is used, and the
 * title key, is removed after reading, so a later opening does not repeat the request. Both
 * loaders always post to the server and store the reply under its request string. They pass the
 * JSON array to updateContentsRV, which builds the list through Movie.getMovies.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.MovieAdapter;
import com.fendator.ofilmapp.model.Movie;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.Constant;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.SecurePreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;

public class MovieListActivity extends BaseActivity {

    public static final String PARAM_TITLE = "MovieListActivity.title";
    public static final String PARAM_CONTENT_TYPE = "MovieListActivity.type";
    public static final String PARAM_TOPS = "MovieListActivity.tops";
    public static final String PARAM_CATEGORY = "MovieListActivity.category";
    public static final String PARAM_MY_LIST = "MovieListActivity.myList";

    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);

        title = findViewById(R.id.title);
        setupBackBtn();

        // Only the first key present is used and removed; any lower-priority keys stay in Cache
        // for a later opening.
        if (Cache.get(PARAM_MY_LIST) != null) {
            loadContentsByIds(SecurePreferences.get(this, "myList"));
            Cache.remove(PARAM_MY_LIST);
        } else if (Cache.get(PARAM_CONTENT_TYPE) != null) {
            // Casting to long means callers must store a Long under these keys.
            loadContents((long) Cache.get(PARAM_CONTENT_TYPE), "0", 0L);
            Cache.remove(PARAM_CONTENT_TYPE);
        } else if (Cache.get(PARAM_TOPS) != null) {
            loadContents(0, (String) Cache.get(PARAM_TOPS), 0L);
            Cache.remove(PARAM_TOPS);
        } else if (Cache.get(PARAM_CATEGORY) != null) {
            loadContents(0, "0", (long) Cache.get(PARAM_CATEGORY));
            Cache.remove(PARAM_CATEGORY);
        }

        if (Cache.get(PARAM_TITLE) != null) {
            title.setText((String) Cache.get(PARAM_TITLE));
            Cache.remove(PARAM_TITLE);
        } else {
            title.setText("فهرست");
        }
    }

    public void updateContentsRV(JSONArray res) {
        List<Movie> movies = Movie.getMovies(res);

        prepareRecycler(this, R.id.movie_list_rv_1, new MovieAdapter(this, movies), true, 3);
    }

    private void loadContents(long type, String tops, long catId) {
        // Maps the type id to "movie" or "series"; any other value, including the 0 passed by the
        // tops and category branches, becomes "0".
        String contentType = (type == Constant.PARENT_ID_MOVIE) ? "movie" : (
                type == Constant.PARENT_ID_SERIES) ? "series" : "0";
        final String serviceUrl;

        if (tops == null) {
            tops = "";
        }

        // "newest" and "recentlyUpdated" have their own endpoints, so the type and category are
        // ignored for them.
        if (tops.equals("newest"))
            serviceUrl = "newest";
        else if (tops.equals("recentlyUpdated"))
            serviceUrl = "recentlyUpdated";
        else
            serviceUrl = "contents&type=" + contentType + "&tops=" + tops + "&catId=" + catId + HomeActivity.getCustomerLogParams(this);

        HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray res) {
                Cache.set(serviceUrl, res);
                updateContentsRV(res);
            }
        });

    }

    /**
     * The stored id string is put into the request as it stands; its format is whatever MyListDAO
     * wrote.
     */
    private void loadContentsByIds(String ids) {
        final String serviceUrl = "contentsByIds&ids=" + ids;

        HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray res) {
                Cache.set(serviceUrl, res);
                updateContentsRV(res);
            }
        });

    }
}
