/*
 * Shows the videos of one category, fetched by a single GET whose URL is the category-detail base
 * plus the "cat_id" extra, with the "cat_name" extra as the screen title. onCreate binds the
 * views, sets up the live-stream button (hidden when the global settings disable it), an optional
 * banner and the bottom bar, and calls makeStringRequest last. The response goes through
 * saveDataInConstants, which also writes the global live stream count and switches the live icon
 * before the list adapter is set. Refresh rebuilds the activity through recreate(), so each
 * attempt is a fresh onCreate with a new request queue, and every bottom-bar choice and the live
 * button start another screen and finish this one.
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
import com.branevio.mytvapp.adapters.VideosAdapter;
import com.branevio.mytvapp.pojo.Stream;
import com.branevio.mytvapp.pojo.Video;
import com.branevio.mytvapp.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetailActivity extends AppCompatActivity {

    /**
     * Built once in onCreate from the intent extras and passed to makeStringRequest.
     */
    private String categoryDetailUrl;
    private RecyclerView categoryDetailRecyclerView;
    private ProgressBar mainProgressBar;
    private ImageView btnLiveStream, btnRefresh;
    private TextView appActivityName;
    /**
     * Filled by saveDataInConstants from the "CategoryVideos" array and then handed to the
     * adapter; it stays null until a response parses.
     */
    private Video[] categoryDetailVideos;       // API Response
    /**
     * Boxed result of the latest parse, read only right after it is set in onResponse.
     */
    private Boolean dataSaved;

    private LinearLayout addViewLinearLayoutMain;
    private AdView adView;
    private RequestQueue requestQueue;

    private BottomNavigationView navigationView;
    /**
     * Each of the five known items opens its screen and finishes this one, returning true so the
     * bar marks the item as selected; any other id returns false and the selection does not
     * change.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListner =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            startActivity(new Intent(CategoryDetailActivity.this, MainActivity.class));
                            finish();
                            return true;
                        case R.id.navigation_trending:
                            startActivity(new Intent(CategoryDetailActivity.this, TrendingActivity.class));
                            finish();
                            return true;
                        case R.id.navigation_categories:
                            startActivity(new Intent(CategoryDetailActivity.this, CategoriesActivity.class));
                            finish();
                            return true;
                        case R.id.navigation_latest:
                            startActivity(new Intent(CategoryDetailActivity.this, LatestActivity.class));
                            finish();
                            return true;
                        case R.id.navigation_about:
                            startActivity(new Intent(CategoryDetailActivity.this, AboutActivity.class));
                            finish();
                            return true;
                    }
                    return false;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        btnLiveStream = findViewById(R.id.btn_live_stream);
        appActivityName = findViewById(R.id.app_activity_name);
        addViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        categoryDetailRecyclerView = findViewById(R.id.categoryDetailRecyclerView);
        mainProgressBar = findViewById(R.id.mainactivity_progress_bar);
        btnRefresh = findViewById(R.id.btn_refresh);

        // Callers must supply the "cat_id" and "cat_name" extras; getExtras() returns null when
        // the intent carries no extras at all.
        Bundle extras = getIntent().getExtras();
        // The id is appended straight onto the base constant with no separator added here, so with
        // a "cat_id" of "7" the URL is the base string followed by "7".
        categoryDetailUrl = Constants.CATEGORY_DETAIL_URL + extras.getString("cat_id");

        // recreate() destroys and rebuilds the activity, so onDestroy stops the old queue and the
        // new onCreate sends a fresh request.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recreate();
            }
        });

//      Make Progress Bar Visible
        setProgressBarVisible();

        appActivityName.setText(extras.getString("cat_name"));

        // The live button is hidden only when settings are loaded and their disable flag is
        // exactly "1"; with no settings it stays visible.
        if (Constants.SETTINGS != null) {
            if (Constants.SETTINGS.getDisableLiveStream().equals("1")) {
                setBtnLiveStreamHidden();
            } else {
                setBtnLiveStreamVisible();
            }
        } else {
            setBtnLiveStreamVisible();
        }

        // Finishing here takes this category screen off the back stack once the stream screen
        // opens.
        btnLiveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryDetailActivity.this, StreamActivity.class);
                startActivity(intent);
                finish();
            }
        });

        categoryDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The banner is created only when settings exist and the AdMob flag is "1"; otherwise
        // adView stays null, which onDestroy checks before destroying it.
        if (Constants.SETTINGS != null) {
            if (Constants.SETTINGS.getAdmob().equals("1")) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Constants.SETTINGS.getAdmobBannerId());
                adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                addViewLinearLayoutMain.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }

        navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListner);
        // The same index is checked again in onResume so the highlight is restored whenever this
        // screen comes back to the front.
        navigationView.getMenu().getItem(3).setChecked(true);

        // Sent last so that every view the callbacks touch is already bound.
        makeStringRequest(categoryDetailUrl);
    }

    /**
     * Creates a new queue on each call and keeps it in requestQueue for onDestroy to stop. Volley
     * delivers both listeners on the main thread, so they change views directly. A response that
     * parses to at least one video sets the adapter; an empty list, bad JSON or a network error
     * instead hides the progress bar and shows a long toast.
     */
    private void makeStringRequest(String url) {

//        Make the Http Connection with the Server and get the Response;
        requestQueue = Volley.newRequestQueue(CategoryDetailActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Besides returning the flag, this call fills categoryDetailVideos, which
                        // the adapter below reads.
                        dataSaved = saveDataInConstants(response);
                        if (dataSaved) {
                            VideosAdapter categoryDetailAdapter = new VideosAdapter(CategoryDetailActivity.this, categoryDetailVideos, R.layout.video_item_layout);
                            categoryDetailRecyclerView.setAdapter(categoryDetailAdapter);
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
     * Expects a JSON object holding a "Streams" object and a "CategoryVideos" array. The stream
     * status string becomes an int in the global STREAM_COUNT and picks the live icon: "2" gives
     * the active icon, while "0" gives the no-live icon. When "Streams" is absent, getJSONObject
     * throws before the videos are read, the exception text is shown as a toast and false is
     * returned.
     */
    private Boolean saveDataInConstants(String response) {
        Gson gson;
        Boolean found = false;
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONObject streamJsonObject = jsonObject.getJSONObject("Streams");
            GsonBuilder builder = new GsonBuilder();
            gson = builder.create();
            Stream stream = gson.fromJson(streamJsonObject.toString(), Stream.class);
            Constants.STREAM_COUNT = Integer.valueOf(stream.getStreamStatus());
            if (Constants.STREAM_COUNT > 0) {
                btnLiveStream.setBackgroundResource(R.drawable.ic_live_active);
            } else {
                btnLiveStream.setBackgroundResource(R.drawable.ic_no_live);
            }

            // An empty array yields a zero-length result, so found stays false and the caller
            // shows "No Data Found".
            JSONArray categoryDetailVideosArray = jsonObject.getJSONArray("CategoryVideos");

            categoryDetailVideos = gson.fromJson(categoryDetailVideosArray.toString(), Video[].class);
            if (categoryDetailVideos != null && categoryDetailVideos.length > 0)
                found = true;
        } catch (JSONException jsonException) {
            makeToast(jsonException.toString(), 1);
        }
        return found;
    }

    /**
     * Changes only INVISIBLE to VISIBLE; a button in any other state is left as it is.
     */
    private void setBtnLiveStreamVisible() {
        if (btnLiveStream.getVisibility() == View.INVISIBLE) {
            btnLiveStream.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only VISIBLE to INVISIBLE, so the button keeps its space in the layout.
     */
    private void setBtnLiveStreamHidden() {
        if (btnLiveStream.getVisibility() == View.VISIBLE) {
            btnLiveStream.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Changes only GONE to VISIBLE; an INVISIBLE bar is not shown by this method.
     */
    private void setProgressBarVisible() {
        if (mainProgressBar.getVisibility() == View.GONE) {
            mainProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE, the state setProgressBarVisible checks for, so the two methods toggle each other.
     */
    private void setProgressBarHidden() {
        if (mainProgressBar.getVisibility() == View.VISIBLE) {
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A length of 1 selects LENGTH_LONG and any other value selects LENGTH_SHORT.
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
        // navigationView is null only when onCreate did not reach its assignment.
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
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
