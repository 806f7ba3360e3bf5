/*
 * Builds the home screen. onCreate sends HttpUtils requests for the slider, four fixed movie
 * lists, the category list and the prize status, and each reply fills its own views when it
 * arrives. Slides, categories and per-category lists are read from the shared Cache first and
 * fetched only on a miss, while the four fixed lists are requested on every call. Category loading
 * fills the static categoryMap and up to six category rows, and the slot handlers read that map to
 * open MovieListActivity. Every navigation method passes its arguments to the next screen by
 * writing Cache keys before starting it, not through Intent extras.
 */
package com.fendator.ofilmapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.MovieAdapter;
import com.fendator.ofilmapp.adapter.SliderAdapterExample;
import com.fendator.ofilmapp.model.Category;
import com.fendator.ofilmapp.model.Movie;
import com.fendator.ofilmapp.model.SliderItem;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.Constant;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.SecurePreferences;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    SliderView sliderView;
    /**
     * Shown or hidden by prizeChecked from the server's prize status, and left as the layout sets
     * it until that reply arrives.
     */
    TextView prizeBtn;
    /**
     * Wraps the viewed row; updateTopsRV hides it when the viewed reply is an empty array.
     */
    RelativeLayout viewedLayout;
    private SliderAdapterExample adapter;//slider

    /**
     * Static, so it is shared by every HomeActivity instance. Keys are screen slots 4–9, taken as
     * row position + 4 in updateCategoriesRV. It stays null until categories have loaded, and
     * showCategoryMovies does nothing while it is null.
     */
    private static Map<Integer, Category> categoryMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_home);

        prizeBtn=findViewById(R.id.prizeBtn);
        viewedLayout=findViewById(R.id.viewedLayout);

        setupNavigationBar();

        // None of these requests waits for another, so replies can arrive in any order; each reply
        // touches only its own views, and categoryMap is written only by the categories reply.
        loadSlides();
        loadTops("newest");
        loadTops("viewed");
        loadTops("recentlyUpdated");
        loadTops("iraniM");
        loadCategories();

        // Passes the user id stored by LoginConfirmActivity after a verified code, unchanged.
        prizeCheck(SecurePreferences.get(this,"USER_ID"));
    }

    public void goToSub(View view) {

        Intent intent = new Intent(this, Sub1Activity.class);
        this.startActivity(intent);
    }

    public void prize(View view) {
        // The stored USERNAME is sent as the phone field of the prize request.
        prize(SecurePreferences.get(this,"USER_ID"),SecurePreferences.get(this,"USERNAME"));
    }

    public void showAllTops1(View view) {

        // MovieListActivity reads its list kind and title from these Cache keys, so they must be
        // written before startActivity.
        Cache.set("MovieListActivity.tops", "newest");
        Cache.set("MovieListActivity.title", "جدیدترین ها");
        Intent intent = new Intent(this, MovieListActivity.class);
        this.startActivity(intent);
    }

    public void showAllTops2(View view) {

        Cache.set("MovieListActivity.tops", "viewed");
        Cache.set("MovieListActivity.title", "مشاهده شده ها");
        Intent intent = new Intent(this, MovieListActivity.class);
        this.startActivity(intent);
    }

    public void showAllTops3(View view) {

        Cache.set("MovieListActivity.tops", "recentlyUpdated");
        Cache.set("MovieListActivity.title", "به روزشده ها");
        Intent intent = new Intent(this, MovieListActivity.class);
        this.startActivity(intent);
    }

    public void showAllIraniM(View view) {

        Cache.set("MovieListActivity.tops", "iraniM");
        Cache.set("MovieListActivity.title", "فیلم ایرانی");
        Intent intent = new Intent(this, MovieListActivity.class);
        this.startActivity(intent);
    }

    /**
     * The numbers 4–9 are categoryMap keys, so showAllTops4 opens the category in the first row and
     * showAllTops9 the one in the sixth.
     */
    public void showAllTops4(View view) {

        showCategoryMovies(4);
    }

    public void showAllTops5(View view) {

        showCategoryMovies(5);
    }

    public void showAllTops6(View view) {

        showCategoryMovies(6);
    }

    public void showAllTops7(View view) {

        showCategoryMovies(7);
    }

    public void showAllTops8(View view) {

        showCategoryMovies(8);
    }

    public void showAllTops9(View view) {

        showCategoryMovies(9);
    }

    /**
     * Only a slot that categoryMap holds opens a list; the category id and title travel through
     * Cache, and an empty slot leaves the user on this screen.
     */
    public void showCategoryMovies(Integer index) {

        if (categoryMap != null) {
            final Category category = categoryMap.get(index);
            if (category != null) {
                Cache.set("MovieListActivity.category", category.getId());
                Cache.set("MovieListActivity.title", category.getTitle());
                Intent intent = new Intent(this, MovieListActivity.class);
                this.startActivity(intent);
            }
        }
    }

    public void showMovies(View view) {
        // Selects the list by parent type instead of by tops or category; showSeries does the same
        // with the series id.
        Cache.set("MovieListActivity.type", Constant.PARENT_ID_MOVIE);
        Cache.set("MovieListActivity.title", "فیلم");
        Intent intent = new Intent(this, MovieListActivity.class);
        this.startActivity(intent);
    }

    public void showSeries(View view) {
        Cache.set("MovieListActivity.type", Constant.PARENT_ID_SERIES);
        Cache.set("MovieListActivity.title", "سریال");
        Intent intent = new Intent(this, MovieListActivity.class);
        this.startActivity(intent);
    }

    public void updateTopsRV(String type, JSONArray json) {

        Log.d("shera", json.toString());
        // Movie.getMovies turns the reply array into the poster list, and a new MovieAdapter is
        // built for it on each reply.
        List<Movie> posters = Movie.getMovies(json);

        //recycler view
        final MovieAdapter adapter = new MovieAdapter(this, posters);

        // unknown types fall back to the third list
        int resourceId = R.id.movie_rv_3;
        switch (type) {
            case "newest":
                resourceId = R.id.movie_rv_1;
                break;
            case "viewed":
                resourceId = R.id.movie_rv_2;
                // Only the viewed row is hidden when empty; the other rows stay visible with no
                // items.
                if(posters.isEmpty())
                    viewedLayout.setVisibility(View.GONE);
                break;
            case "recentlyUpdated":
                resourceId = R.id.movie_rv_3;
                break;
            case "iraniM":
                resourceId = R.id.movie_rv_iranM;
                break;
        }

        prepareRecycler(this, resourceId, adapter, false,1);

    }

    /**
     * Builds a query suffix from the stored login. For user id 12 and username u it yields
     * "&userId=12&username=u"; if either is missing it yields an empty string, so the request goes
     * out without user fields.
     */
    public static String getCustomerLogParams(Context context) {
        String userName = SecurePreferences.get(context, "USERNAME");
        String userId = SecurePreferences.get(context, "USER_ID");
        if (userId != null && userName != null) {
            return "&userId="+userId+"&username="+userName;
        } else {
            return "";
        }
    }

    private void loadTops(final String type) {
        // Maps the list type to a service string: newest and recentlyUpdated are sent as they are,
        // viewed becomes "tops&t=viewed" plus the user suffix, iraniM becomes "tops&t=iraniM", and
        // any other type becomes "tops&type=" plus the type.
        String params = "newest";
        if (!type.equals("newest")) {
            if(type.equals("recentlyUpdated"))
                params = "recentlyUpdated";
            else {
                if (type.equals("viewed"))
                    params = "tops&t=" + type + HomeActivity.getCustomerLogParams(this);
                else {
                    if (type.equals("iraniM")) {
                        params = "tops&t=" + type;
                    }else
                        params = "tops&type=" + type;
                }
            }
        }
        // Copied to a final local because the anonymous handler below can capture only final or
        // effectively final variables, and params is reassigned above.
        final String serviceUrl = params;


        HttpUtils.post(params, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray json) {
                // The reply is stored under the service string as key; loadTops itself does not
                // read it back and requests again on every call.
                Cache.set(serviceUrl, json);
                updateTopsRV(type, json);
            }
        });
    }

    private void loadSlides() {

        // Cache-first: a stored slides array is shown at once and no request is made.
        if (Cache.get("slides") != null)
            updateSlides((JSONArray) Cache.get("slides"));
        else {
            HttpUtils.post("slides", null, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray json) {
                    Cache.set("slides", json);
                    updateSlides(json);
                }
            });
        }
    }

    public void updateSlides(JSONArray json) {
        List<SliderItem> sliderItems = SliderItem.getSliderItems(json);
        // A new adapter is built on every call, so the slider shows exactly the latest array.
        adapter = new SliderAdapterExample(this);
        adapter.renewItems(sliderItems);

        //slider image
        sliderView = findViewById(R.id.imageSlider);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(5); //set scroll delay in seconds
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    private void prizeChecked(JSONObject prizeCheck) {
        try {
            // Result "1" hides the button and any other value shows it. A reply without a string
            // result throws inside the try, and the button keeps its current visibility.
            if (prizeCheck.getString("result").equals("1")) {
                prizeBtn.setVisibility(View.GONE);
            } else {
                prizeBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prizeCheck(final String clientID) {
        RequestParams params = new RequestParams();
        params.add("cId", clientID);
        // The JSON object reply is handed to prizeChecked; only that onSuccess variant is
        // overridden here.
        HttpUtils.post("prizeCheck", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                HomeActivity.this.prizeChecked(response);
            }
        });
    }

    private void prizeDone(final String clientID, JSONObject prizeCheck) {
        try {
            // Shows the server's result text as given, then repeats the status check so the button
            // reflects the new state.
            Toast.makeText(this, prizeCheck.getString("result"), Toast.LENGTH_LONG).show();
            prizeCheck(clientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prize(final String clientID,String clientPhone) {

        RequestParams params = new RequestParams();
        params.add("cId", clientID);
        params.add("phone", clientPhone);
        // The same client id is passed on to prizeDone so that it can re-run prizeCheck after the
        // claim.
        HttpUtils.post("prize", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                HomeActivity.this.prizeDone(clientID, response);
            }
        });

    }

    public void updateCatsRV(int n, JSONArray json) {

        List<Movie> posters = Movie.getMovies(json);

        //recycler view
        final MovieAdapter adapter = new MovieAdapter(this, posters);

        // Maps row index n to its recycler, 0 to movie_rv_4 through 5 to movie_rv_9, so row n
        // holds categoryMap key n + 4; an index outside 0–5 also lands on movie_rv_9.
        int resourceId = R.id.movie_rv_9;
        switch (n) {
            case 0:
                resourceId = R.id.movie_rv_4;
                break;
            case 1:
                resourceId = R.id.movie_rv_5;
                break;
            case 2:
                resourceId = R.id.movie_rv_6;
                break;
            case 3:
                resourceId = R.id.movie_rv_7;
                break;
            case 4:
                resourceId = R.id.movie_rv_8;
                break;
            case 5:
                resourceId = R.id.movie_rv_9;
                break;
        }

        prepareRecycler(this, resourceId, adapter, false,1);

    }

    private void loadCats(final int n, final long id) {

        // The category id makes the string unique per category; for example id 17 gives
        // "contents&type=0&tops=0&catId=17", which serves both as the request and as the Cache
        // key.
        final String serviceUrl = "contents&type=0&tops=0&catId=" + id;

        if (Cache.get(serviceUrl) != null) {
            //holding already made request data in cache for faster access
            updateCatsRV(n, (JSONArray) Cache.get(serviceUrl));
        } else {
            HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray json) {

                    Cache.set(serviceUrl, json);//cache request data

                    updateCatsRV(n, json);
                }
            });
        }
    }

    /**
     * Replaces categoryMap completely. An entry that fails to parse is skipped, and the next
     * entries take its row and map key.
     */
    public void updateCategoriesRV(JSONArray json) {

        categoryMap = new HashMap<>();
        List<Category> categories = new LinkedList<>();

        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject jsonObject = json.getJSONObject(i);
                Category category = new Category(jsonObject.getLong("id"), "https://img.catalog.example" + jsonObject.getString("imageUrl"), jsonObject.getString("title"));
                categories.add(category);
                // The key is taken after add, so the first parsed category gets 4 (size 1 + 3) and
                // the third gets 6, matching row index i + 4 used by loadCats and the title switch
                // below.
                categoryMap.put(categories.size() + 3, category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Fills up to six rows from the first six parsed categories; rows past the list stay empty.
        for (int i = 0; i < 6 && i < categories.size(); i++) {

            // Row i and categoryMap key i + 4 name the same category, so a tap on a row's handler
            // opens the list shown in that row.
            loadCats(i, categories.get(i).getId());

            // Index 5 has no case and keeps this default, giving row six its title view catTitle9.
            int categoryTitleResId = R.id.catTitle9;
            switch (i) {
                case 0: {
                    categoryTitleResId = R.id.catTitle4;
                    break;
                }
                case 1: {
                    categoryTitleResId = R.id.catTitle5;
                    break;
                }
                case 2: {
                    categoryTitleResId = R.id.catTitle6;
                    break;
                }
                case 3: {
                    categoryTitleResId = R.id.catTitle7;
                    break;
                }
                case 4: {
                    categoryTitleResId = R.id.catTitle8;
                    break;
                }
            }

            TextView categoryTitle = findViewById(categoryTitleResId);
            categoryTitle.setText(categories.get(i).getTitle());
        }

    }

    private void loadCategories() {

        // Cache-first like loadSlides; on a hit, categoryMap and the rows are rebuilt from the
        // stored array without a request.
        if (Cache.get("categories") != null)
            updateCategoriesRV((JSONArray) Cache.get("categories"));
        else {
            HttpUtils.post("categories", null, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray json) {
                    Cache.set("categories", json);
                    updateCategoriesRV(json);
                }
            });
        }
    }
}
