/*
 * The second registration step reads a verification code and requires it to be at least 4
 * characters. It posts the code, together with the phone that RegisterActivity left in Cache, to
 * "verifyLoginOrRegister". A reply that carries a username has its username and id stored in
 * SecurePreferences, and then MainActivity opens. RegisterActivity must have written PARAM_PHONE
 * to Cache before this screen is used.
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
import com.fendator.ofilmapp.tools.SecurePreferences;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterConfirmActivity extends BaseActivity {

    /**
     * The Cache key that RegisterActivity writes the phone number under.
     */
    public static final String PARAM_PHONE = "RegisterConfirmActivity.phone";
    EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_confirm);
        setupBackBtn();
        code = findViewById(R.id.code);

    }

    public void doRegister(View view) {

        String codeVal = code.getText().toString();
        String msg = validateCode(codeVal);

        if (msg != null)
            showSnackbar(view, msg);
        else
            verifyLoginOrRegister((String) Cache.get(PARAM_PHONE), codeVal);


    }

    /**
     * Checks minimum length only: "1234" passes and "123" fails.
     */
    public static String validateCode(String code) {
        if (code.length() < 4)
            return "کد نامعتبر";

        return null;
    }


    public void done(JSONObject response) {
        try {

            // isNull is true for both a missing key and a JSON null, so either case is treated as
            // a wrong code.
            if (!response.isNull("username")) {

                String username = response.getString("username");
                // The long id is turned into text by concatenation, so 42 becomes "42" before it
                // is stored.
                String user_id = response.getLong("id") + "";

                // Sub2Activity and SubHistoryActivity later read "USERNAME" from
                // SecurePreferences.
                SecurePreferences.put(this, "USERNAME", username);
                SecurePreferences.put(this, "USER_ID", user_id);

                startActivity(new Intent(this, MainActivity.class));


            } else {
                Toast.makeText(this, "کد نامعتبر", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void verifyLoginOrRegister(final String phoneStr, String verifyCodeStr) {

        RequestParams params = new RequestParams();
        params.add("phone", phoneStr);
        params.add("code", verifyCodeStr);

        HttpUtils.post("verifyLoginOrRegister", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                done(response);
            }
        });


    }


}
