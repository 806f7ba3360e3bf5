/*
 * Routes onward from this screen based on the stored login. With no USERNAME in SecurePreferences
 * it opens LoginActivity; otherwise it copies the username into Cache, posts it to getUser and
 * opens HomeActivity when the reply arrives. LoginConfirmActivity returns here after saving the
 * login, so the same check then leads home.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.SecurePreferences;

import cz.msebera.android.httpclient.Header;

import ir.metrix.Metrix;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private boolean isIran = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Metrix.newEvent("zosjr");

        setupBackBtn();

        getCountryAndStart();
    }

    private void start() {
        isIran = true;

        if (isIran) {

            // An exception from reading preferences or setting up the request is printed, and the
            // screen stays in place.
            try {
                String username = SecurePreferences.get(this, "USERNAME");
                if (username == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Cache.set("USERNAME", username);
                    // The stored username is sent as the phone field of the getUser request.
                    getUser(username);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(this, HomeGoogle.class);
            this.startActivity(intent);
        }
    }

    /**
     * Writes a fixed label under SUB_EXPIRE_DATE in Cache and opens HomeActivity; the reply's
     * content is not read here, so any JSON object reply leads home.
     */
    public void userLoaded(JSONObject jsonObject) {
        try {
            Cache.set("SUB_EXPIRE_DATE", "فعال");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
    }

    private void getUser(final String phone) {
        RequestParams params = new RequestParams();
        params.add("phone", phone);
        // Only a JSON object reply reaches userLoaded; no other callback is overridden, so any
        // other outcome leaves the user on this screen.
        HttpUtils.post("getUser", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MainActivity.this.userLoaded(response);
            }
        });
    }

    public void countryDefined(JSONObject jsonObject) {

        try {
            Log.d("shera", jsonObject.getString("countryCode"));
            isIran = jsonObject.getString("countryCode").equalsIgnoreCase("IR");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        start();
    }

    private void getCountryAndStart() {
        start();
    }
}
