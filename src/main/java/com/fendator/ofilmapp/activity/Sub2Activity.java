/*
 * Shows the checkout for one plan. It reads the plan id from Cache under PARAM_SUB_ID and posts
 * it, with platform "ANDROID" and the stored username, to "charge". The reply fills the title,
 * price, discount, VAT and total fields, and its payment URL is kept. pay then opens that URL in a
 * browser. Because url starts empty, pay does nothing until a reply has been applied.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.SecurePreferences;
import com.fendator.ofilmapp.tools.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class Sub2Activity extends BaseActivity {
    public static final String PARAM_SUB_ID = "Sub2Activity.subId";
    TextView subTitle;
    TextView subPrice;
    TextView subDiscount;
    TextView subVat;
    Button doPay;

    Long subId;
    /**
     * Stays empty until updateSubscription sets it, which is what the guard in pay tests.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub2);
        setupBackBtn();

        subTitle = findViewById(R.id.subTitle);
        subPrice = findViewById(R.id.subPrice);
        subDiscount = findViewById(R.id.subDiscount);
        subVat = findViewById(R.id.subVat);
        doPay = findViewById(R.id.doPay);
        subId = (Long) Cache.get(PARAM_SUB_ID);
        loadSubscription(subId);

    }

    public void pay(View view) {

        // Tapping before the reply arrives is ignored.
        if (!Util.isEmpty(url)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        }


    }

    public void updateSubscription(JSONObject response) {
        try {
            Log.d("devlog", response.toString());
            subTitle.setText(response.getString("title"));
            // Each amount gets the currency suffix, so a price of 50000 shows as "50000" followed
            // by that label.
            subPrice.setText(response.getInt("price") + " تومان");
            subDiscount.setText(response.getInt("discount") + " تومان");
            subVat.setText(response.getInt("vat") + " تومان");
            doPay.setText(response.getInt("totalPrice") + " تومان / پرداخت");

            // Read last, so if any earlier field is missing the JSONException skips it and url
            // stays empty, leaving pay inactive.
            url = response.getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    private void loadSubscription(Long id) {

        RequestParams params = new RequestParams();
        params.add("id", String.valueOf(id));
        params.add("platform", "ANDROID");
        params.add("username", SecurePreferences.get(this, "USERNAME"));

        HttpUtils.post("charge", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                updateSubscription(response);
            }
        });


    }


}
