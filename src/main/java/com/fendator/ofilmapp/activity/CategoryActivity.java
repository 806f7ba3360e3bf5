/*
 * Shows the categories in a single-column list, taking the JSON array from Cache when present and
 * otherwise posting to the categories endpoint and caching the reply for later opens.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.CategoryAdapter;
import com.fendator.ofilmapp.model.Category;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        setupBackBtn();
        setupNavigationBar();

        loadCategories();
    }

    /**
     * Each element must hold id, imageUrl and title; an element missing any of them is logged and
     * skipped, so the list can be shorter than the array. Called from the HTTP success callback as
     * well as directly.
     */
    public void updateCategoriesRV(JSONArray jsonArray) {
        List<Category> categories = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                categories.add(new Category(jsonObject.getLong("id"), jsonObject.getString("imageUrl"), jsonObject.getString("title")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // init recycler view with categories
        prepareRecycler(this, R.id.category_rv, new CategoryAdapter(CategoryActivity.this, categories), true, 1);
    }

    private void loadCategories() {
        // The cached value is the same JSONArray stored below, so a second visit builds the list
        // without a network call.
        JSONArray cachedJsonArray = (JSONArray) Cache.get("categories");
        if (cachedJsonArray != null) {
            updateCategoriesRV(cachedJsonArray);
        } else {
            HttpUtils.post("categories", null, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                    Cache.set("categories", jsonArray);

                    updateCategoriesRV(jsonArray);
                }
            });
        }
    }

}
