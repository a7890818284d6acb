/*
 * Home screen that lists videos fetched from the server and offers a live-stream button. onCreate
 * binds the views, shows the progress bar and applies the shared Constants.SETTINGS: the app name,
 * whether the live button shows, and an optional banner ad. It then wires the bottom navigation
 * and sends one GET request. The response goes to saveDataInConstants, which writes
 * Constants.STREAM_COUNT, picks the live icon and fills randomVideos; the callback then hands
 * those videos to a VideosAdapter and hides the progress bar. When SETTINGS is null, the name
 * stays as laid out, the live button shows and no ad is added.
 */
package com.branevio.mytvapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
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

public class MainActivity extends AppCompatActivity {

    private ImageView btnLiveStream;
    private TextView appActivityName;
    private ProgressBar mainProgressBar;
    private ImageView btnRefresh;

    private BottomNavigationView navigationView;


    /**
     * Copied from Constants when the instance is created, so later changes to the constant do not
     * reach this screen.
     */
    private String randomVideosUrl = Constants.RANDOM_VIDEOS_URL;



    private RecyclerView randomVideosRecyclerView;

    private LinearLayout addViewLinearLayoutMain;
    /**
     * Written by the response callback with the result of saveDataInConstants.
     */
    private Boolean dataSaved;

    /**
     * Stays null until a response parses; the response callback reads it right after
     * saveDataInConstants fills it.
     */
    private Video[] randomVideos;



    /**
     * Only created when the settings' admob flag is "1", otherwise null, which is why onDestroy
     * checks it.
     */
    private AdView adView;
    /**
     * Replaced by each makeStringRequest call; onDestroy stops whichever queue is held here.
     */
    private RequestQueue queue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnLiveStream = findViewById(R.id.btn_live_stream);
        appActivityName = findViewById(R.id.app_activity_name);
        addViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        randomVideosRecyclerView = findViewById(R.id.randomVideosRecyclerView);
        mainProgressBar = findViewById(R.id.mainactivity_progress_bar);

        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate destroys and rebuilds this activity, so onCreate runs again and sends a
                // fresh request, while onDestroy stops the old queue.
                recreate();
            }
        });
        // Shown before the request goes out; both the response and the error callbacks hide it on
        // every path.
        makeProgressBarVisible();

        // The completion listener is empty, so the banner below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        //set activity name
        if (Constants.SETTINGS != null) {
            appActivityName.setText(Constants.SETTINGS.getAppName());
        }

        // A value of "1" hides the button; any other value, or missing settings, shows it. Hiding
        // uses INVISIBLE, so the button keeps its space in the layout.
        if (Constants.SETTINGS != null && Constants.SETTINGS.getDisableLiveStream().equals("1")){
            // hide live stream button
            makeBtnLiveStreamHidden();
        }
        else{
            // show live stream button
            makeBtnLiveStreamVisible();
        }

        btnLiveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(MainActivity.this, StreamActivity.class);
                    startActivity(intent);

            }
        });

        randomVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The banner is built in code and added full width to the container only when the flag is
        // "1", using the unit id from settings.
        if (Constants.SETTINGS != null && Constants.SETTINGS.getAdmob().equals("1")){
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constants.SETTINGS.getAdmobBannerId());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(layoutParams);
            addViewLinearLayoutMain.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        navigationView = findViewById(R.id.bottom_navigation);
        // The listener field is initialized while the instance is constructed, before onCreate
        // runs, so it is not null here.
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListner);
        Menu menu = navigationView.getMenu();
        // Item 0 is marked as the current screen.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);

        // Sent last, so every view the callbacks touch is already bound.
        makeStringRequest(randomVideosUrl);
    } //onCreate End


    /**
     * Each call creates a new Volley queue, which onDestroy stops. Volley delivers responses on the
     * main thread, so the callbacks update views directly.
     */
    private void makeStringRequest(String url){

        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

               // True only when the response parsed and held at least one video.
               dataSaved = saveDataInConstants(response);
               if (dataSaved){
                   VideosAdapter videosAdapter = new VideosAdapter(MainActivity.this, randomVideos, R.layout.video_item_layout);
                   randomVideosRecyclerView.setAdapter(videosAdapter);
                    makeProgressBarHidden();
               }
               else {
                   makeProgressBarHidden();
                   // A duration of 1 gives a long toast.
                   makeToast("No Data Found", 1);
               }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               makeProgressBarHidden();
               makeToast("Kindly Check Your Internet Connection and then Click Refresh ", 1);
            }
        }) ;

        queue.add(stringRequest);

    }

    // saves the live stream count in Constants and loads the random videos
    private Boolean saveDataInConstants(String obj) {

        try {
            // A missing "Streams" object or "RandomVideos" array throws JSONException, which the
            // catch below turns into false.
            JSONObject jsonObject = new JSONObject(obj);

            //Saving stream count
            JSONObject streamsJsonObject = jsonObject.getJSONObject("Streams");
            GsonBuilder streamBuilder = new GsonBuilder();
            Gson streamGson = streamBuilder.create(); // gson object used to extract or save the required value in Stream model class
            Stream stream = streamGson.fromJson(streamsJsonObject.toString(),Stream.class);
            // The status string becomes the shared count; for example "3" gives 3 and shows the
            // active icon, while "0" gives 0 and shows the no-live icon.
            Constants.STREAM_COUNT = Integer.valueOf(stream.getStreamStatus());
            if (Constants.STREAM_COUNT > 0){
                // show the active live icon
                btnLiveStream.setBackgroundResource(R.drawable.ic_live_active);

            }
            else{
                // show the no live icon
                btnLiveStream.setBackgroundResource(R.drawable.ic_no_live);
            }

            // Saving Random Videos
            JSONArray randomVideosArray = jsonObject.getJSONArray("RandomVideos");

            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // Gson maps each array element to a Video; an empty array gives length 0, so the
            // method returns false and the caller shows "No Data Found".
            randomVideos = gson.fromJson(randomVideosArray.toString(), Video[].class);

            return randomVideos != null && randomVideos.length > 0;

        } catch (JSONException e) {


            // The exception text is shown to the user as a long toast.
            makeToast(e.toString(), 1);
            return false;
        }

    }




    @Override
    protected void onResume() {
        super.onResume();

        // Other navigation items open other screens and become the checked item, so home is
        // checked again when this screen returns.
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            menu.getItem(0).setChecked(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Refresh and rotation build a new screen each time, so this one's queue and banner are
        // released here.
        if (adView != null) {
            adView.destroy();
        }
        queue.stop();
        super.onDestroy();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListner = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected; home does nothing because this is
            // already the home screen, and an unknown id returns false, leaving the selection
            // unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    return true;
                case R.id.navigation_categories:
                    Intent categoryIntent = new Intent(MainActivity.this, CategoriesActivity.class);
                    startActivity(categoryIntent);
                    return true;
                case R.id.navigation_latest:
                    Intent latestIntent = new Intent(MainActivity.this, LatestActivity.class);
                    startActivity(latestIntent);
                    return true;
                case R.id.navigation_trending:
                    Intent trendingIntent = new Intent(MainActivity.this, TrendingActivity.class);
                    startActivity(trendingIntent);
                    return true;
                case R.id.navigation_about:
                    Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(aboutIntent);
                    return true;
            }
            return false;
        }


    };

    /**
     * Only switches from INVISIBLE, so a button that is GONE stays GONE.
     */
    private void makeBtnLiveStreamVisible() {
            if (btnLiveStream.getVisibility() == View.INVISIBLE){
                btnLiveStream.setVisibility(View.VISIBLE);
            }
    }

    private void makeBtnLiveStreamHidden() {
        if (btnLiveStream.getVisibility() == View.VISIBLE){
            btnLiveStream.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The progress bar moves only between GONE and VISIBLE; makeProgressBarHidden is the reverse
     * step.
     */
    private void makeProgressBarVisible() {
        if (mainProgressBar.getVisibility() == View.GONE){
            mainProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void makeProgressBarHidden() {
        if (mainProgressBar.getVisibility() == View.VISIBLE){
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly 1 gives a long toast; any other value gives a short one.
     */
    private void makeToast(String msg, int duration){
        if (duration == 1){
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
        }

    }


}
