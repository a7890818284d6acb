/*
 * Lists the newest videos, fetched by one GET to the fixed latest-videos URL. onCreate binds the
 * views, sets up the live-stream button (hidden when the global settings disable it), an optional
 * banner and the bottom bar, then calls makeStringRequest last. The response goes through
 * saveDataInConstants, which reads the "LatestVideos" array, updates the global live stream count
 * and switches the live icon before the adapter is set. Bottom-bar choices and the live button
 * open another screen on top without finishing this one, and refresh rebuilds the activity through
 * recreate().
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

public class LatestActivity extends AppCompatActivity {

    /**
     * Taken from the constant when the field is initialised and not changed afterwards.
     */
    private String latestVideosUrl = Constants.LATEST_VIDEOS_URL;
    private RecyclerView latestVideosRecyclerView;
    private ProgressBar mainProgressBar;
    private ImageView btnLiveStream, btnRefresh;
    private TextView appActivityName;
    /**
     * Filled by saveDataInConstants and then passed to the adapter; null until a response parses.
     */
    private Video[] latestVideos;       // API Response
    /**
     * Boxed result of the latest parse, read only inside onResponse.
     */
    private Boolean dataSaved;

    private LinearLayout addViewLinearLayoutMain;
    private AdView adView;
    private RequestQueue requestQueue;

    private BottomNavigationView navigationView;
    /**
     * The other screens start on top of this one, which stays on the back stack. Selecting the
     * Latest item starts nothing and returns true, so the bar just keeps it marked, and an unknown
     * id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListner =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            startActivity(new Intent(LatestActivity.this, MainActivity.class));
                            return true;
                        case R.id.navigation_trending:
                            startActivity(new Intent(LatestActivity.this, TrendingActivity.class));
                            return true;
                        case R.id.navigation_categories:
                            startActivity(new Intent(LatestActivity.this, CategoriesActivity.class));
                            return true;
                        case R.id.navigation_latest:
                            return true;
                        case R.id.navigation_about:
                            startActivity(new Intent(LatestActivity.this, AboutActivity.class));
                            return true;
                    }
                    return false;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);

        btnLiveStream = findViewById(R.id.btn_live_stream);
        appActivityName = findViewById(R.id.app_activity_name);
        addViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        latestVideosRecyclerView = findViewById(R.id.latestVideosRecyclerView);
        mainProgressBar = findViewById(R.id.mainactivity_progress_bar);
        btnRefresh = findViewById(R.id.btn_refresh);

        // recreate() runs onDestroy, which stops the old queue, then a new onCreate, which sends a
        // fresh request.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recreate();
            }
        });

//      Make Progress Bar Visible
        setProgressBarVisible();

        appActivityName.setText(getString(R.string.latest));

        // Hidden only when settings are loaded and the disable flag equals "1"; with no settings
        // loaded the button stays visible.
        if (Constants.SETTINGS != null) {
            if (Constants.SETTINGS.getDisableLiveStream().equals("1")) {
                setBtnLiveStreamHidden();
            } else {
                setBtnLiveStreamVisible();
            }
        } else {
            setBtnLiveStreamVisible();
        }

        // Opens the stream screen without finishing, so back from it returns to this list.
        btnLiveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LatestActivity.this, StreamActivity.class);
                startActivity(intent);
            }
        });

        latestVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // adView stays null unless settings exist and the AdMob flag is "1", and onDestroy checks
        // for that.
        if (Constants.SETTINGS != null) {
            if (Constants.SETTINGS.getAdmob().equals("1")) {
                // Show AdMob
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
        // Index 2 is checked again in onResume so the highlight is restored when this screen
        // returns to the front.
        navigationView.getMenu().getItem(2).setChecked(true);

        // Sent after every view is bound, because the callbacks update the list, progress bar and
        // live button.
        makeStringRequest(latestVideosUrl);
    }

    /**
     * Each call creates its own queue and stores it for onDestroy to stop, and Volley runs both
     * listeners on the main thread. The bar is hidden on every outcome; a long toast reports an
     * empty or unparsable response or a network error.
     */
    private void makeStringRequest(String url) {

//        Make the Http Connection with the Server and get the Response;
        requestQueue = Volley.newRequestQueue(LatestActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This call also assigns latestVideos, which the adapter below depends on.
                        dataSaved = saveDataInConstants(response);
                        if (dataSaved) {
                            VideosAdapter latestVideosRecyclerAdapter = new VideosAdapter(LatestActivity.this, latestVideos, R.layout.video_item_layout);
                            latestVideosRecyclerView.setAdapter(latestVideosRecyclerAdapter);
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
     * Reads the "Streams" object first, so a missing or malformed one throws before the videos are
     * read, and the exception text is shown in a toast with false returned. The stream status
     * becomes the global STREAM_COUNT: "3" sets the active live icon, while "0" sets the no-live
     * icon. Returns true only when "LatestVideos" holds at least one entry.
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

            // An empty array leaves found false, and the caller then shows "No Data Found".
            JSONArray latestVideosArray = jsonObject.getJSONArray("LatestVideos");

            latestVideos = gson.fromJson(latestVideosArray.toString(), Video[].class);
            if (latestVideos != null && latestVideos.length > 0)
                found = true;
        } catch (JSONException jsonException) {
            makeToast(jsonException.toString(), 1);
        }
        return found;
    }

    /**
     * Only an INVISIBLE button is made visible; other states are left alone.
     */
    private void setBtnLiveStreamVisible() {
        if (btnLiveStream.getVisibility() == View.INVISIBLE) {
            btnLiveStream.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    private void setBtnLiveStreamHidden() {
        if (btnLiveStream.getVisibility() == View.VISIBLE) {
            btnLiveStream.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only a GONE bar is shown, matching the state setProgressBarHidden sets.
     */
    private void setProgressBarVisible() {
        if (mainProgressBar.getVisibility() == View.GONE) {
            mainProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paired with setProgressBarVisible through the GONE state.
     */
    private void setProgressBarHidden() {
        if (mainProgressBar.getVisibility() == View.VISIBLE) {
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A length of 1 gives LENGTH_LONG; any other value gives LENGTH_SHORT.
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
        // Guards against onCreate not having reached the navigation setup.
        if (navigationView != null)
            navigationView.getMenu().getItem(2).setChecked(true);
    }

    @Override
    protected void onDestroy() {
        // Refresh and rotation build a new screen each time, so this one's queue and banner are
        // released here.
        if (adView != null) {
            adView.destroy();
        }
        // requestQueue is set in makeStringRequest, which onCreate calls at its end.
        requestQueue.stop();
        super.onDestroy();
    }
}
