/*
 * Entry screen for signing in: one handler opens RegisterActivity and the other opens
 * LoginFormActivity, and onCreate sets up the back button through BaseActivity.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendator.ofilmapp.R;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setupBackBtn();
    }

    public void doRegister(View view) {

        Intent intent = new Intent(this, RegisterActivity.class);
        this.startActivity(intent);
    }

    public void doLogin(View view) {

        Intent intent = new Intent(this, LoginFormActivity.class);
        this.startActivity(intent);
    }

}
