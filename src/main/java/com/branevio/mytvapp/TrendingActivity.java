/*
 * Shows a list of trending videos fetched over HTTP, along with a live-stream shortcut, a banner
 * ad slot and bottom navigation. onCreate binds the views, shows the progress bar, and uses the
 * shared Constants.SETTINGS to decide whether the live button shows and whether a banner is added.
 * It then makes one GET through makeStringRequest. The response body goes to saveDataInConstants,
 * which updates the global stream count and the live icon and fills trendingVideos; an adapter is
 * attached only when that returns true. Refresh recreates the whole activity, so the same sequence
 * runs again.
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

public class TrendingActivity extends AppCompatActivity {

    private RecyclerView trendingVideosRecyclerView;
    /**
     * Filled only by saveDataInConstants and read by the response listener right after it, so it
     * stays null until a response parses.
     */
    private Video[] trendingVideos;
    private ImageView btnLiveStream, btnRefresh;
    private TextView appActivityName;
    private ProgressBar mainProgressBar;
    private AdView adView;
    /**
     * A new queue is made on each makeStringRequest call; onDestroy stops it, which depends on
     * onCreate having already made the request.
     */
    private RequestQueue requestQueue;
    private LinearLayout addViewLinearLayoutMain;
    private BottomNavigationView navigationView;
    private String trendingVideosUrl = Constants.TRENDING_VIDEOS_URL;
    /**
     * Holds the boxed result of the last parse; saveDataInConstants returns only true or false, so
     * unboxing it in the listener cannot meet null.
     */
    private Boolean dataSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        btnLiveStream = findViewById(R.id.btn_live_stream);
        appActivityName = findViewById(R.id.app_activity_name);
        addViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        trendingVideosRecyclerView = findViewById(R.id.trendingVideosRecyclerView);
        mainProgressBar = findViewById(R.id.mainactivity_progress_bar);
        btnRefresh = findViewById(R.id.btn_refresh);

        // recreate() destroys and rebuilds this screen, so onCreate runs again and issues a fresh
        // request, while onDestroy releases the old queue and banner.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recreate();
            }
        });

        // Shown before the request starts; whichever listener runs, success or error, hides it
        // again.
        setProgressBarVisible();
        appActivityName.setText(getString(R.string.trending));

        // Only the value "1" hides the live button; a null SETTINGS or any other value leaves it
        // visible.
        if(Constants.SETTINGS != null && Constants.SETTINGS.getDisableLiveStream().equals("1")){
            setBtnLiveStreamHidden();
        }else {
            setBtnLiveStreamVisible();
        }
        btnLiveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TrendingActivity.this,StreamActivity.class);
                startActivity(i);
            }
        });

        // The RecyclerView needs a layout manager before the adapter arrives from the response, or
        // it lays out no rows.
        trendingVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The banner is built in code only when the ad flag is "1", added to the container and
        // then loaded, so a screen with ads off keeps an empty container and a null adView.
        if(Constants.SETTINGS != null && Constants.SETTINGS.getAdmob().equals("1")){
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constants.SETTINGS.getAdmobBannerId());
            adView.setLayoutParams(new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            addViewLinearLayoutMain.addView(adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListner);
        // Marks the second menu entry as checked; onResume repeats this so the mark returns when
        // the user comes back from another screen.
        navigationView.getMenu().getItem(1).setChecked(true);

        makeStringRequest(trendingVideosUrl);
    }

    /**
     * Volley delivers both callbacks on the main thread, so they can touch views directly. On
     * success the body is parsed and the list bound, or a "No Data Found" toast is shown. On a
     * network or server error the user is asked to check the connection and press Refresh.
     */
    private void makeStringRequest(String getUrl) {
        requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dataSaved = saveDataInConstants(response);
                        if(dataSaved){
                            VideosAdapter adapter = new VideosAdapter(TrendingActivity.this,trendingVideos,R.layout.video_item_layout);
                            trendingVideosRecyclerView.setAdapter(adapter);
                            setProgressBarHidden();
                        }else {
                            setProgressBarHidden();
                            makeToast("No Data Found",Toast.LENGTH_LONG);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressBarHidden();
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ",Toast.LENGTH_LONG);
            }

        });
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the body as a JSON object holding a "Streams" object and a "TrendingVideos" array.
     * The stream status is converted to an int and stored globally, for example "2" gives
     * STREAM_COUNT 2 and the active live icon, and "0" gives the inactive icon. This runs before
     * the video array is read, so the icon updates even when no videos come back. A missing key or
     * malformed JSON throws JSONException, which shows its text in a toast and returns false.
     */
    private Boolean saveDataInConstants(String response){
        try{
            JSONObject jObject = new JSONObject(response);
            JSONObject streamsObject = jObject.getJSONObject("Streams");
            Gson gson = new GsonBuilder().create();
            Stream stream = gson.fromJson(streamsObject.toString(),Stream.class);
            // Written to the shared Constants, so other screens that read STREAM_COUNT see the
            // latest value fetched here.
            Constants.STREAM_COUNT = Integer.valueOf(stream.getStreamStatus());
            if(Constants.STREAM_COUNT > 0){
                //Stream is available
                btnLiveStream.setBackgroundResource(R.drawable.ic_live_active);
            }else {
                //Stream is not available
                btnLiveStream.setBackgroundResource(R.drawable.ic_no_live);
            }
            JSONArray trendingVideosArray = jObject.getJSONArray("TrendingVideos");
            // Gson maps the array to Video[]; an empty array gives length 0, so the method falls
            // through and returns false.
            trendingVideos = gson.fromJson(trendingVideosArray.toString(),Video[].class);
            if(trendingVideos != null && trendingVideos.length > 0) {
                return true;
            }
        }catch (JSONException e){
            makeToast(e.toString(),Toast.LENGTH_LONG);
        }
        return false;
    }

    /**
     * These two helpers switch only between VISIBLE and INVISIBLE; a button that is GONE is left
     * as it is by both.
     */
    private void setBtnLiveStreamVisible(){
        if(btnLiveStream.getVisibility() == View.INVISIBLE){
            btnLiveStream.setVisibility(View.VISIBLE);
        }
    }

    private void setBtnLiveStreamHidden(){
        if(btnLiveStream.getVisibility() == View.VISIBLE){
            btnLiveStream.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The progress bar toggles between VISIBLE and GONE, so a hidden bar frees its layout space.
     */
    private void setProgressBarVisible(){
        if(mainProgressBar.getVisibility() == View.GONE){
            mainProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setProgressBarHidden(){
        if(mainProgressBar.getVisibility() == View.VISIBLE){
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Any duration other than LENGTH_LONG, including an arbitrary int, is shown as a short toast.
     */
    private void makeToast(String message, int duration){
        if(duration == Toast.LENGTH_LONG){
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Home, latest, categories and about each start their screen without finishing this one, so
     * back returns here. Trending returns true and does nothing, since this is that screen. Any
     * other id returns false, which leaves the item unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListner = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()){
                case R.id.navigation_home:
                    Intent i = new Intent(TrendingActivity.this,MainActivity.class);
                    startActivity(i);
                    return true;
                case R.id.navigation_trending:
                    return true;
                case R.id.navigation_latest:
                    Intent u = new Intent(TrendingActivity.this,LatestActivity.class);
                    startActivity(u);
                    return true;
                case R.id.navigation_categories:
                    Intent p = new Intent(TrendingActivity.this,CategoriesActivity.class);
                    startActivity(p);
                    return true;
                case R.id.navigation_about:
                    Intent a = new Intent(TrendingActivity.this,AboutActivity.class);
                    startActivity(a);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onResume () {
        super.onResume();
        if(navigationView != null) {
            navigationView.getMenu().getItem(1).setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Refresh and rotation build a new screen each time, so this one's queue and banner are
        // released here.
        if (adView != null) {
            adView.destroy();
        }
        // Stopping the queue halts its dispatcher threads, so pending responses are not delivered
        // to a destroyed screen.
        requestQueue.stop();
        super.onDestroy();
    }
}
