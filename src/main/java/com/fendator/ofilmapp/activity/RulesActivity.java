/*
 * Shows the rules layout with the base-class back button and does nothing else.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.fendator.ofilmapp.R;

public class RulesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        setupBackBtn();

    }
}
