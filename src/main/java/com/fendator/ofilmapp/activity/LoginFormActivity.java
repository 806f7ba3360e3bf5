/*
 * First step of phone login: the typed number is checked with RegisterActivity.validatePhone and
 * posted to loginOrRegister. On a "success" result the number is left in Cache under
 * LoginConfirmActivity.PARAM_PHONE and the code screen opens; any other result shows an
 * invalid-number toast.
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

public class LoginFormActivity extends BaseActivity {

    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_form);

        setupBackBtn();

        phone = findViewById(R.id.phone);
    }

    public void goToRegister(View view) {

        Intent intent = new Intent(this, RegisterActivity.class);
        this.startActivity(intent);
    }


    public void doLogin(View view) {
        final String phoneString = phone.getText().toString();
        // validatePhone returns null when the number is acceptable; otherwise its message goes to
        // a snackbar and no request is sent.
        final String error = RegisterActivity.validatePhone(phoneString);
        if (error == null) {
            registerOrLogin(phoneString);
        } else {
            showSnackbar(view, error);
        }
    }

    /**
     * The phone comes from the request closure, not the text field, so the cached number is the
     * one actually sent even if the field changed in the meantime.
     */
    public void done(final String phone, JSONObject jsonObject) {
        try {
            // A reply without a string result throws JSONException, which is caught, and the
            // screen stays as it is with no message.
            if (jsonObject.getString("result").equals("success")) {
                Cache.set(LoginConfirmActivity.PARAM_PHONE, phone);
                Intent intent = new Intent(this, LoginConfirmActivity.class);
                this.startActivity(intent);
            }else
                Toast.makeText(this, "شماره تلفن نامعتبر", Toast.LENGTH_LONG).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void registerOrLogin(final String phone) {

        final RequestParams params = new RequestParams();
        params.add("phone", phone);

        HttpUtils.post("loginOrRegister", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LoginFormActivity.this.done(phone, response);
            }
        });
    }
}
