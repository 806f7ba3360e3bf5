/*
 * Shows the my-list layout with the back button and the navigation bar.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.fendator.ofilmapp.R;

public class MyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setupBackBtn();
        setupNavigationBar();
    }
}
