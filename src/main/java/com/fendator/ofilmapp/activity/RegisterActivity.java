/*
 * Collects a phone number, checks it locally, and posts it to the "loginOrRegister" endpoint. When
 * the reply reports success, it saves the number in Cache under
 * RegisterConfirmActivity.PARAM_PHONE and opens that confirm screen. Control runs doRegister, then
 * validatePhone, then registerOrLogin, then the asynchronous callback into done. The rules popup
 * is opened and closed through the base-class helpers set up in onCreate.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so doRegister depends on onCreate having run.
     */
    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupBackBtn();
        // Gives the base-class helper the root, overlay and popup ids that onClickRule and
        // onClickCloseRule later toggle.
        setupPopup(R.id.activity_register,R.id.popup_overlay,R.id.popup);
        phone = findViewById(R.id.phone);



    }

    public void goToLogin(View view) {

        startActivity(new Intent(this, LoginFormActivity.class));

    }

    public void doRegister(View view) {

        String phoneNumber = phone.getText().toString();
        // A null result means the number passed; any other value is the message to show.
        String msg = validatePhone(phoneNumber);

        if (msg != null)
            showSnackbar(view, msg);
        else
            registerOrLogin(phoneNumber);


    }

    /**
     * Returns null when valid, otherwise an error message. Only length of at least 11 and the "09"
     * prefix are checked: "09123456789" passes, while "9123456789" fails on length.
     */
    public static String validatePhone(String mobile) {
        if (mobile.length() < 11)
            return "شماره نامعتبر";

        if (!mobile.startsWith("09"))
            return "شماره نامعتبر";

        return null;
    }


    public void onClickRule(View view) {

        openPopup();
    }

    public void onClickCloseRule(View view) {
        closePopup();

    }



    /**
     * Any "result" other than "success" shows a toast. A reply without "result" throws
     * JSONException, which is only printed, so the user sees nothing.
     */
    public void done(String phoneStr, JSONObject response) {
        try {
            if (response.getString("result").equals("success")) {
                // The phone must be in Cache before the next screen starts, because
                // RegisterConfirmActivity reads it back from there.
                Cache.set(RegisterConfirmActivity.PARAM_PHONE, phoneStr);
                startActivity(new Intent(this, RegisterConfirmActivity.class));
            } else {
                Toast.makeText(RegisterActivity.this, "شماره تلفن نامعتبر", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * phoneStr is final so the anonymous handler can pass it on to done.
     */
    private void registerOrLogin(final String phoneStr) {

        RequestParams params = new RequestParams();
        params.add("phone", phoneStr);

        // Only the JSON-object success callback is overridden, so a failed request or a non-object
        // body never reaches done.
        HttpUtils.post("loginOrRegister", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                done(phoneStr, response);
            }
        });


    }





}
