/*
 * Base for the app's screens: it routes every context through ViewPump, binds the back button and
 * the five bottom navigation buttons that open other screens, and supplies helpers for recycler
 * views, alert dialogs and snackbars. It also tracks one popup overlay, whose popupShown flag
 * makes back close the popup before leaving the screen. Subclasses call super.onCreate, set their
 * own layout, then run the setup methods that layout supports; setupPopup must come before
 * openPopup or closePopup.
 */
package com.fendator.ofilmapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Stays null when the current layout has no back button.
     */
    protected ImageView backBtn = null;

    protected LinearLayout homeBtn;
    protected LinearLayout myListBtn;
    protected LinearLayout categoryBtn;
    protected LinearLayout searchBtn;
    protected LinearLayout profileBtn;

    /**
     * Set only by setupPopup; openPopup and closePopup use them directly.
     */
    protected ViewGroup mainLayout;
    protected ViewGroup popup_overlay;
    protected ViewGroup popup;
    protected boolean popupShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setupBackBtn();
    }

    /**
     * All five button ids must exist in the current layout: findViewById returns null for a
     * missing id and setOnClickListener would then throw, with nothing here catching it.
     */
    protected void setupNavigationBar() {
        homeBtn = findViewById(R.id.homeBtn);
        myListBtn = findViewById(R.id.myListBtn);
        categoryBtn = findViewById(R.id.categoryBtn);
        searchBtn = findViewById(R.id.searchBtn);
        profileBtn = findViewById(R.id.profileBtn);

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, HomeActivity.class));
            }
        });

        myListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen gets its mode and title through the shared Cache rather than
                // Intent extras, so both keys are set before starting it.
                Cache.set("MovieListActivity.myList", "1");
                Cache.set("MovieListActivity.title", "لیست من");
                startActivity(new Intent(BaseActivity.this, MovieListActivity.class));
            }
        });

        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, CategoryActivity.class));
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, SearchActivity.class));
            }
        });

        profileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, ProfileActivity.class));
            }
        });
    }

    /**
     * this method find backBtn and adds listener to it on every activity
     * should be called at the end of each activity's onCreate
     */
    protected void setupBackBtn() {
        // A layout without backBtn makes findViewById return null and setOnClickListener throw;
        // the catch turns that into backBtn = null. Call this after each setContentView, since an
        // earlier call bound the previous layout's button.
        try {
            backBtn = findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            backBtn = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump take part in view inflation for every screen extending this class.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Vertical with columns 1 gives a plain list, and vertical with columns 3 gives a three-column
     * grid; horizontal ignores columns and gives one row. viewGroupId must name a RecyclerView in
     * the current layout.
     */
    public static void prepareRecycler(AppCompatActivity activity, int viewGroupId, RecyclerView.Adapter adapter, boolean vertical, int columns) {
        RecyclerView recyclerView = activity.findViewById(viewGroupId);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager;

        if (vertical) {
            layoutManager = (columns == 1) ? new LinearLayoutManager(activity) : new GridLayoutManager(activity, columns);
        } else { // horizontal
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    protected void showMessage(String title, String message) {
        // The empty OK listener is enough, because a positive button dismisses the AlertDialog by
        // itself.
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    protected void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    protected void setupPopup(int _mainLayout, int _popup_overlay, int _popup) {
        mainLayout = findViewById(_mainLayout);
        popup_overlay = findViewById(_popup_overlay);
        popup = findViewById(_popup);

        popupShown = false;
    }

    protected void openPopup() {
        mainLayout.setClickable(false);

        popup_overlay.setVisibility(View.VISIBLE);
        popup.setVisibility(View.VISIBLE);

        popupShown = true;
    }

    @Override
    public void onBackPressed() {
        // With a popup open, back only closes it; the next back press behaves normally.
        if (popupShown) {
            closePopup();
        } else {
            super.onBackPressed();
        }
    }

    protected void closePopup() {
        mainLayout.setClickable(true);

        // INVISIBLE, unlike GONE, keeps the popup's space in the layout, so nearby views do not
        // shift.
        popup_overlay.setVisibility(View.INVISIBLE);
        popup.setVisibility(View.INVISIBLE);

        popupShown = false;
    }
}
