/*
 * Shows the about screen layout and, since it replaces the base layout, binds the back button
 * again.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.fendator.ofilmapp.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setupBackBtn();
    }

}
