/*
 * Lists the categories. onCreate binds the views, sets up the live button, an optional banner and
 * the bottom bar, then makeStringRequest fetches the categories URL through a Volley queue that
 * this screen owns. On a reply, saveDataInConstants parses the JSON, writes the shared stream
 * count, picks the live icon and fills the categories field, which is then handed to a
 * CategoriesAdapter; either way the progress bar is hidden. A failed request shows a toast asking
 * for a refresh, and refresh recreates the whole activity, so the fetch runs again from onCreate.
 * onDestroy releases the banner and stops the queue.
 */
package com.branevio.mytvapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.branevio.mytvapp.adapters.CategoriesAdapter;
import com.branevio.mytvapp.pojo.Category;
import com.branevio.mytvapp.pojo.Stream;
import com.branevio.mytvapp.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab listing the categories fetched from the backend; a row opens CategoryDetailActivity for that
 * category.
 */
public class CategoriesActivity extends AppCompatActivity {

    /**
     * Read once, when the activity is constructed.
     */
    private String categoriesUrl = Constants.CATEGORIES_URL;
    private RecyclerView categoriesRecyclerView;
    private ProgressBar mainProgressBar;
    private ImageView btnLiveStream, btnRefresh;
    private TextView appActivityName;
    /**
     * Set only by saveDataInConstants. It stays null until a reply containing a Categories array
     * parses.
     */
    private Category[] categories;       // API Response
    /**
     * Holds the result of the last parse and is null until the first reply is handled.
     */
    private Boolean dataSaved;

    private LinearLayout addViewLinearLayoutMain;
    private AdView adView;
    private RequestQueue requestQueue;

    private BottomNavigationView navigationView;
    /**
     * Same routing as the other tabs. The categories item returns true without starting anything,
     * and an unknown id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListner =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            startActivity(new Intent(CategoriesActivity.this, MainActivity.class));
                            return true;
                        case R.id.navigation_trending:
                            startActivity(new Intent(CategoriesActivity.this, TrendingActivity.class));
                            return true;
                        case R.id.navigation_latest:
                            startActivity(new Intent(CategoriesActivity.this, LatestActivity.class));
                            return true;
                        case R.id.navigation_categories:
                            return true;
                        case R.id.navigation_about:
                            startActivity(new Intent(CategoriesActivity.this, AboutActivity.class));
                            return true;
                    }
                    return false;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        btnLiveStream = findViewById(R.id.btn_live_stream);
        appActivityName = findViewById(R.id.app_activity_name);
        addViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        categoriesRecyclerView = findViewById(R.id.categoriesRecyclerView);
        mainProgressBar = findViewById(R.id.mainactivity_progress_bar);
        btnRefresh = findViewById(R.id.btn_refresh);

        // recreate() destroys this instance and builds a new one, so onCreate runs again: the
        // progress bar is shown, a new queue is made and a new request is sent.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recreate();
            }
        });

        // Shown before the request, so it stays up until one of the two response handlers hides
        // it.
        setProgressBarVisible();

        appActivityName.setText(getString(R.string.categories));

        // The button is hidden only when settings are loaded and the disable-live-stream setting
        // is exactly "1". With no settings it stays visible.
        if (Constants.SETTINGS != null && Constants.SETTINGS.getDisableLiveStream().equals("1")) {
            setBtnLiveStreamHidden();
        } else {
            setBtnLiveStreamVisible();
        }

        // The live icon set later by saveDataInConstants shows whether any stream was counted.
        btnLiveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoriesActivity.this, StreamActivity.class));
            }
        });

        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A banner is added only when settings are loaded and the admob setting is exactly "1".
        // The AdView is built in code and appended to the ad container, so that container has no
        // child otherwise.
        if (Constants.SETTINGS != null && Constants.SETTINGS.getAdmob().equals("1")) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constants.SETTINGS.getAdmobBannerId());
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addViewLinearLayoutMain.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListner);
        // Index 3 is the categories item in the bar's menu order.
        navigationView.getMenu().getItem(3).setChecked(true);

        // Sent last, so every view the response handlers touch is already bound.
        makeStringRequest(categoriesUrl);
    }

    private void makeStringRequest(String url) {
        // A new queue is made for each request and kept in the field so onDestroy can stop it.
        // Volley calls both listeners on the main thread, which is why they can change views
        // directly.
        requestQueue = Volley.newRequestQueue(CategoriesActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that fails to parse, or that has an empty Categories array,
                        // gives false and the "No Data Found" toast; the list then gets no
                        // adapter.
                        dataSaved = saveDataInConstants(response);
                        if (dataSaved) {
                            CategoriesAdapter categoriesAdapter = new CategoriesAdapter(CategoriesActivity.this, categories, R.layout.category_item_layout);
                            categoriesRecyclerView.setAdapter(categoriesAdapter);
                            setProgressBarHidden();
                        } else {
                            setProgressBarHidden();
                            makeToast("No Data Found", 1);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressBarHidden();
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ", 1);
            }
        }
        );
        requestQueue.add(stringRequest);
    }

    /**
     * Sets STREAM_COUNT and the live icon from "Streams", then fills categories from "Categories".
     * Returns true only when at least one category was parsed.
     */
    private Boolean saveDataInConstants(String response) {
        Boolean found = false;
        try {
            // Both "Streams" (an object) and "Categories" (an array) must be present. A missing
            // key throws JSONException, which skips the remaining steps, toasts the exception text
            // and returns false.
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new GsonBuilder().create();
            Stream stream = gson.fromJson(jsonObject.getJSONObject("Streams").toString(), Stream.class);
            // stream_status is parsed as a decimal integer: for example "2" gives STREAM_COUNT 2
            // and the active icon, while "0" gives 0 and the no-live icon. The count is shared and
            // outlives this screen.
            Constants.STREAM_COUNT = Integer.valueOf(stream.getStreamStatus());
            if (Constants.STREAM_COUNT > 0) {
                btnLiveStream.setBackgroundResource(R.drawable.ic_live_active);
            } else {
                btnLiveStream.setBackgroundResource(R.drawable.ic_no_live);
            }

            JSONArray categoriesArray = jsonObject.getJSONArray("Categories");
            // Gson maps each element through Category's serialized names. A JSON null gives a null
            // array, which the check below treats as nothing found.
            categories = gson.fromJson(categoriesArray.toString(), Category[].class);
            if (categories != null && categories.length > 0)
                found = true;
        } catch (JSONException jsonException) {
            makeToast(jsonException.toString(), 1);
        }
        return found;
    }

    /**
     * Acts only on INVISIBLE, the state that setBtnLiveStreamHidden leaves, so a button set to
     * GONE elsewhere would stay gone.
     */
    private void setBtnLiveStreamVisible() {
        if (btnLiveStream.getVisibility() == View.INVISIBLE) {
            btnLiveStream.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space in the header.
     */
    private void setBtnLiveStreamHidden() {
        if (btnLiveStream.getVisibility() == View.VISIBLE) {
            btnLiveStream.setVisibility(View.INVISIBLE);
        }
    }

    private void setProgressBarVisible() {
        if (mainProgressBar.getVisibility() == View.GONE) {
            mainProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE. The detail screens are checked for GONE in the same way.
     */
    private void setProgressBarHidden() {
        if (mainProgressBar.getVisibility() == View.VISIBLE) {
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A length of 1 gives a long toast, and any other value a short one. The application context
     * is used rather than the activity.
     */
    private void makeToast(String message, int length) {
        if (length == 1)
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks index 3 on return, because the tap that left this screen checked another item.
        if (navigationView != null)
            navigationView.getMenu().getItem(3).setChecked(true);
    }

    @Override
    protected void onDestroy() {
        // Refresh and rotation build a new screen each time, so this one's queue and banner are
        // released here.
        if (adView != null) {
            adView.destroy();
        }
        // makeStringRequest runs in every onCreate, so the queue exists by this point. Stopping it
        // ends its dispatcher threads.
        requestQueue.stop();
        super.onDestroy();
    }
}
