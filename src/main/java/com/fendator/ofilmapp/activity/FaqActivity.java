/*
 * Shows the FAQ screen layout, then rebinds the back button against that new layout.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.fendator.ofilmapp.R;

public class FaqActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        setupBackBtn();
    }

}
