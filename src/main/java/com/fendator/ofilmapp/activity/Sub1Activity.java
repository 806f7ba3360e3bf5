/*
 * Lists subscription plans. onCreate uses the JSON array cached under "subscriptionPlans" when one
 * exists; otherwise it fetches the plans and caches the reply. Each record becomes a Subscription
 * shown through SubscriptionAdapter. While the cached array remains, reopening the screen makes no
 * request.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.SubscriptionAdapter;
import com.fendator.ofilmapp.model.Subscription;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sub1Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub1);
        setupBackBtn();

        loadSubscriptions();

    }

    public void updateSubscriptionRV(JSONArray response) {

        List<Subscription> subscriptions = new LinkedList<Subscription>();

        // A record that fails to parse is skipped alone: one missing "price" is dropped while the
        // rest are still listed.
        for (int i = 0; i < response.length(); i++) {

            try {
                JSONObject rec = response.getJSONObject(i);

                Long id = rec.getLong("id");
                int orderIndex = rec.getInt("orderIndex");
                String title = rec.getString("title");

                int price = rec.getInt("price");
                int discountPercent = rec.getInt("discountPercent");
                int activeDays = rec.getInt("activeDays");
                // Every plan is built with this flag set to true.
                Boolean default_ = true;

                Subscription sub = new Subscription(id, orderIndex, title, price, discountPercent, activeDays, default_);
                subscriptions.add(sub);

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        prepareRecycler(this, R.id.subscription_rv, new SubscriptionAdapter(this, subscriptions), true, 1);

    }


    private void loadSubscriptions() {

        // The cast assumes a JSONArray, which is the type this class stores under the key below.
        if (Cache.get("subscriptionPlans") != null) {

            updateSubscriptionRV((JSONArray) Cache.get("subscriptionPlans"));

        } else {

            // No request parameters are sent.
            HttpUtils.post("subscriptionPlans", null, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    Cache.set("subscriptionPlans", response);
                    updateSubscriptionRV(response);
                }
            });


        }


    }


}
