/*
 * Second step of phone login. The entered code is checked locally with
 * RegisterConfirmActivity.validateCode, then posted with the phone number that LoginFormActivity
 * left in Cache under PARAM_PHONE. The server reply goes to done, which saves the username and id
 * to SecurePreferences and opens MainActivity, or else shows an invalid-code toast.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class LoginConfirmActivity extends BaseActivity {

    /**
     * Cache key shared with LoginFormActivity, which writes the phone number here before starting
     * this screen.
     */
    public static final String PARAM_PHONE = "LoginConfirmActivity.phone";

    EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_confirm);

        setupBackBtn();

        code = findViewById(R.id.code);
    }

    public void doLogin(View view) {

        final String codeString = code.getText().toString();
        final String error = RegisterConfirmActivity.validateCode(codeString);
        // validateCode returns null for an acceptable code and otherwise an error message, which
        // is shown in a snackbar instead of sending.
        if (error == null) {
            verifyLoginOrRegister((String) Cache.get(PARAM_PHONE), codeString);

        } else {
            showSnackbar(view, error);
        }
    }

    public void done(JSONObject jsonObject) {

        try {
            Log.d("dev",jsonObject.toString());
            // isNull is true both for a missing key and for a JSON null, so either case counts as
            // a rejected code.
            if (!jsonObject.isNull("username")){
                final String userName = jsonObject.getString("username");
                // Both values are read before anything is saved, so a reply without a numeric id
                // throws JSONException and nothing is stored.
                final String clientID = String.valueOf(jsonObject.getLong("id"));

                SecurePreferences.put(this, "USERNAME", userName);
                SecurePreferences.put(this, "USER_ID", clientID);

                Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
            }else
                Toast.makeText(this, "کد نامعتبر", Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void verifyLoginOrRegister(final String phone, final String code) {

        final RequestParams params = new RequestParams();
        params.add("phone", phone);
        params.add("code", code);

        HttpUtils.post("verifyLoginOrRegister", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LoginConfirmActivity.this.done(response);
            }
        });
    }
}
