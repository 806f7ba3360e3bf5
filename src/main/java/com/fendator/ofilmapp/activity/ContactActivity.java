package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.fendator.ofilmapp.R;

public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Rebinds the back button to activity_contact after the base layout is replaced.
        setupBackBtn();
    }

}
