/*
 * Shows the cached username and one of two subscription panels. The panel is chosen by whether
 * SUB_EXPIRE_DATE is present in Cache. The other methods are click handlers that open the related
 * screens or sign out.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.SecurePreferences;

public class ProfileActivity extends BaseActivity {
    RelativeLayout activeSub;
    RelativeLayout inactiveSub;
    TextView subRemained;
    TextView username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupBackBtn();
        setupNavigationBar();

        subRemained = findViewById(R.id.subRemained);
        username = findViewById(R.id.username);

        // Shows whatever string is cached under USERNAME; with no entry the text view is given
        // null.
        username.setText((String) Cache.get("USERNAME"));

        activeSub = findViewById(R.id.activeSub);
        inactiveSub = findViewById(R.id.inactiveSub);
        // Any cached expiry value counts as an active subscription; the value itself is only
        // logged.
        if (Cache.get("SUB_EXPIRE_DATE") == null) {
            activeSub.setVisibility(View.GONE);
            inactiveSub.setVisibility(View.VISIBLE);
        } else {
            activeSub.setVisibility(View.VISIBLE);
            inactiveSub.setVisibility(View.GONE);
            Log.d("dev", (String) Cache.get("SUB_EXPIRE_DATE"));
        }
    }

    public void goToSubHistory(View view) {
        startActivity(new Intent(this, SubHistoryActivity.class));
    }

    public void goToFaq(View view) {
        startActivity(new Intent(this, FaqActivity.class));
    }

    public void goToContact(View view) {
        startActivity(new Intent(this, ContactActivity.class));
    }

    public void goToAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Deletes the stored USERNAME, then closes every activity in this task. If removal throws, the
     * error is only printed and the app stays open.
     */
    public void exit(View view) {
        try {
            SecurePreferences.removeValue(this, "USERNAME");
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToSub(View view) {
        startActivity(new Intent(this, Sub1Activity.class));
    }
}
