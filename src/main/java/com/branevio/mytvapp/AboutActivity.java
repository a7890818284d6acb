/*
 * Shows the about tab. It fills five text views from the shared Constants.SETTINGS when they have
 * been loaded, and wires the bottom bar so its other items start their own tab's activity.
 * Settings are read once, in onCreate, so if SETTINGS is still null the fields keep the text the
 * layout gives them. Item index 4 of the bar is checked at creation and again on every resume.
 */
package com.branevio.mytvapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branevio.mytvapp.utils.Constants;

/**
 * About tab: the app's name, tagline, description, contact and email from the loaded settings.
 */
public class AboutActivity extends AppCompatActivity {

    private TextView appActivityName, tvAppName, tvTagline, tvDescription, tvContact, tvEmail;
    private BottomNavigationView navigationView;
    /**
     * Each item other than about starts its tab with a plain intent, which leaves this screen on
     * the back stack. Returning true lets the bar mark the item, and an unknown id returns false,
     * so the bar leaves it unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListner =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            startActivity(new Intent(AboutActivity.this, MainActivity.class));
                            return true;
                        case R.id.navigation_trending:
                            startActivity(new Intent(AboutActivity.this, TrendingActivity.class));
                            return true;
                        case R.id.navigation_latest:
                            startActivity(new Intent(AboutActivity.this, LatestActivity.class));
                            return true;
                        case R.id.navigation_categories:
                            startActivity(new Intent(AboutActivity.this, CategoriesActivity.class));
                            return true;
                        case R.id.navigation_about:
                            return true;
                    }
                    return false;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        appActivityName = findViewById(R.id.app_activity_name);
        tvAppName = findViewById(R.id.about_app_name);
        tvTagline = findViewById(R.id.about_tagline);
        tvDescription = findViewById(R.id.about_description);
        tvContact = findViewById(R.id.about_contact);
        tvEmail = findViewById(R.id.about_email);

        appActivityName.setText(getString(R.string.about));
        // With no loaded settings the fields keep their layout text. Nothing here fetches the
        // settings.
        if (Constants.SETTINGS != null) {
            tvAppName.setText(Constants.SETTINGS.getAppName());
            tvTagline.setText(Constants.SETTINGS.getAppTagline());
            tvDescription.setText(Constants.SETTINGS.getAppDescription());
            tvContact.setText(Constants.SETTINGS.getAppContact());
            tvEmail.setText(Constants.SETTINGS.getAppEmail());
        }

        navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListner);
        // Index 4 is the about item's position in the bar's menu, so it must follow the menu's
        // order.
        navigationView.getMenu().getItem(4).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks index 4 on each return, because the earlier tap that left this screen checked
        // another item.
        if (navigationView != null)
            navigationView.getMenu().getItem(4).setChecked(true);
    }
}
