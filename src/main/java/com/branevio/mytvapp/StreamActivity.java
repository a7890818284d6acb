/*
 * Shows one live stream at a time from a list fetched over the network, and lets the user step
 * through the list, share it, rate the app, open social links and start playback. onCreate binds
 * the views, starts a Volley GET and sets up banner and interstitial ads. The response listener
 * parses the JSON into the streams array, and setDataToUi copies the current stream into the views
 * and into static fields in Constants. playStream and the social buttons later read those statics.
 * The bottom navigation changes streamIndex and calls setDataToUi again, while the progress bar
 * covers each load until a stream is drawn.
 */
package com.branevio.mytvapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.GsonBuilder;
import com.branevio.mytvapp.pojo.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.branevio.mytvapp.utils.Constants.SERVER_IMG_FIRST;
import static com.branevio.mytvapp.utils.Constants.SETTINGS;
import static com.branevio.mytvapp.utils.Constants.STREAM_COUNT;
import static com.branevio.mytvapp.utils.Constants.STREAM_TYPE;
import static com.branevio.mytvapp.utils.Constants.STREAM_URL;
import static com.branevio.mytvapp.utils.Constants.STREAMS_URL;
import static com.branevio.mytvapp.utils.Constants.ST_FACEBOOK;
import static com.branevio.mytvapp.utils.Constants.ST_TWITTER;
import static com.branevio.mytvapp.utils.Constants.ST_WEBSITE;
import static com.branevio.mytvapp.utils.Constants.ST_YOUTUBE;
import static com.branevio.mytvapp.utils.Constants.YOUTUBE_IMG_BACK;
import static com.branevio.mytvapp.utils.Constants.YOUTUBE_IMG_FIRST;

public class StreamActivity extends AppCompatActivity {

    private ProgressBar streaProgressBar;
    private ImageView streamThumb;
    private ImageView streamPlayBtn;
    private TextView tvAppName,tvChannelName,tvChannelSlogan,tvChannelDescrition;
    private ImageView btnFacebook;
    private ImageView btnTwitter;
    private ImageView btnYoutube;
    private ImageView btnWebsite;
    private ImageView btnRefreshStream;
    private ImageView btnHome;
    private BottomNavigationView streamNavigationView;
    /**
     * Position in streams of the stream now shown; it starts at 0, so the first stream in the
     * response is shown first.
     */
    private int streamIndex = 0;
    /**
     * Holds the last valid index (streams.length - 1), not the count; the previous/next
     * wrap-around compares against it.
     */
    private int streamLength = 0;
    /**
     * Result of the last parse; true only when the status count was non-zero and the AllStreams
     * array was read.
     */
    private Boolean dataSaved = false;
    /**
     * Stays null until a response parses; the share handler checks for that case.
     */
    private Stream[] streams;
    private String streamsContentUrl = STREAMS_URL;
    private InterstitialAd mInterstitialAd;
    private LinearLayout adLinearLayout;
    private AdView adView;
    private RequestQueue requestQueue;


    /**
     * Handles the bottom navigation; returning true marks the tapped item as handled.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnStreamNavigationItemSelectedListner=
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()){
                case R.id.navigation_previous:
                        setStreamProgressBarVisible();
                        // Stepping back from the first stream wraps to the last: with 3 streams
                        // streamLength is 2, so index 0 becomes 2.
                        if(streamIndex==0){
                            streamIndex = streamLength;
                            setDataToUi(streams[streamIndex]);}
                        else if(streamIndex>0){
                            streamIndex--;
                            setDataToUi(streams[streamIndex]);
                        }
                    return true;
                case R.id.navigation_next:
                    setStreamProgressBarVisible();
                    // Stepping forward past the last stream wraps to the first: with streamLength
                    // 2, index 2 becomes 0, while index 1 becomes 2.
                    if(streamIndex < streamLength){
                        streamIndex++;
                        setDataToUi(streams[streamIndex]);}
                    else if(streamIndex >= streamLength){
                        streamIndex = 0;
                        setDataToUi(streams[streamIndex]);
                    }
                    return true;
                case R.id.navigation_share:
                    // The message names whichever stream is currently shown, taken from
                    // streamIndex.
                    // Before a stream list has arrived there is no stream to name or share.
                    if (streams == null) {
                        return true;
                    }
                    // The title comes from streams[streamIndex], so the shared text follows
                    // whatever previous/next last selected.
                    String shareMessage= "Watch Live Stream of "+streams[streamIndex].getStreamTitle()+"  on \"" + SETTINGS.getAppName() +
                            "\" App. Get app from Play Store Now. http://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    return true;
                case R.id.navigation_rate_app:
                // Rate and feedback fall through to the same case, so both open the app's store
                // page.
                case R.id.navigation_feedback:
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off this app's back stack, and the other two
                    // flags open it as a separate task/document.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Used when nothing on the device handles the market: scheme; the same
                        // page then opens over http in a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    return true;
            }
            // Any other menu item is reported as unhandled.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);

        streaProgressBar = findViewById(R.id.streams_progress_bar);
        streamThumb = findViewById(R.id.stream_thumb);
        streamPlayBtn = findViewById(R.id.stream_play_btn);
        tvAppName = findViewById(R.id.tv_app_name);
        tvChannelName = findViewById(R.id.tv_channel_name);
        tvChannelSlogan = findViewById(R.id.tv_channel_slogan);
        tvChannelDescrition = findViewById(R.id.tv_channel_description);
        btnFacebook = findViewById(R.id.btn_facebook);
        btnTwitter = findViewById(R.id.btn_twitter);
        btnYoutube = findViewById(R.id.btn_youtube);
        btnWebsite = findViewById(R.id.btn_website);
        btnRefreshStream = findViewById(R.id.btn_refresh);
        btnHome = findViewById(R.id.btn_home);
        adLinearLayout = findViewById(R.id.adview_linear_layout);
        streamNavigationView = findViewById(R.id.bottom_navigation_stream);
        streamNavigationView.setOnNavigationItemSelectedListener(mOnStreamNavigationItemSelectedListner);

        // The spinner stays up until the response listener or the error listener hides it.
        setStreamProgressBarVisible();
        // Previous and next stay hidden until the response shows more than one stream.
        setNextPreviousIconsHidden();

        // Starts the Mobile Ads SDK; the completion callback is left empty, so ads are requested
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        tvAppName.setText(SETTINGS.getAppName());

        btnRefreshStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recreate() rebuilds the activity, so onCreate runs again and issues a new
                // request for the stream list.
                recreate();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this screen, so Back from MainActivity does not return here.
                startActivity(new Intent(StreamActivity.this, MainActivity.class));
                finish();
            }
        });

        // The request is asynchronous; its listeners run later on the main thread, after the rest
        // of onCreate has set up buttons and ads.
        makeStringRequest(streamsContentUrl);

        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ST_FACEBOOK is read at click time, so the link follows whatever setDataToUi last
                // stored for the current stream.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ST_FACEBOOK)));
            }
        });

        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ST_TWITTER)));
            }
        });

        btnYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ST_YOUTUBE)));
            }
        });

        btnWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ST_WEBSITE)));
            }
        });

        //loading AdView Banner Ad
        if(SETTINGS!=null && SETTINGS.getAdmob().equals("1")){
            // The banner is built in code and added to adLinearLayout only when the Admob setting
            // equals "1".
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SETTINGS.getAdmobBannerId());
            adView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adLinearLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        //load Intrestitial Ad
        mInterstitialAd = new InterstitialAd(this);
        if(SETTINGS!=null && SETTINGS.getAdmob().equals("1")){
            mInterstitialAd.setAdUnitId(SETTINGS.getAdmobIntrestitialId());
            mInterstitialAd.loadAd(new AdRequest.Builder().build());}

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // The next ad is requested before playback starts, so a later play tap may find
                // one ready; playback itself continues here after the ad is dismissed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                playStream();
            }
        });

        /**
         * On Click stream Play Button
         */
        streamPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With ads on, a loaded ad is shown and playback waits for onAdClosed; if none is
                // ready, a load starts and the stream plays at once.
                if(SETTINGS!=null && SETTINGS.getAdmob().equals("1")  ){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        playStream();
                    }
                }else {
                    playStream();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Refresh and rotation build a new screen each time, so this one's queue and banner are
        // released here.
        if (adView != null) {
            // The banner is destroyed only when ads were on, because otherwise adView was never
            // created.
            adView.destroy();
        }
        // requestQueue is assigned by makeStringRequest, which onCreate always calls, so it is set
        // by the time this runs.
        requestQueue.stop();
        super.onDestroy();
    }

    private void playStream() {
        // STREAM_TYPE is written by setDataToUi: 1 opens the YouTube player, 0 opens ExoPlayer,
        // and any other value only shows a toast.
        if (STREAM_TYPE == 1) {
            startActivity(new Intent(this, YtPlayerActivity.class));
        } else if (STREAM_TYPE == 0) {
            startActivity(new Intent(this, ExoPlayerActivity.class));
        }else {
            makeToast("Stream Type is InValid",1);
        }
    }

    /**
     * To Get String Response
     * @param url
     */
    private void makeStringRequest(String url) {

        // Each call creates a fresh queue, and onDestroy stops the one held here.
        requestQueue = Volley.newRequestQueue(this);

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Parsing also fills streams as a side effect, so streams is read only after this
                // call.
                dataSaved = saveDataInConstants(response);
                if (dataSaved == false) {
                   setStreamProgressBarHidden();
                   // A screen the user has already left has no window left to show the dialog in.
                   if (!isFinishing()) {
                       // The dialog offers Home or Refresh when the status count is zero or the
                       // JSON fails to parse.
                       makeAlertDialog();
                   }
                } else if (streams != null) {
                    // For example, 4 streams give streamLength 3, so valid indices run from 0 to
                    // 3.
                    streamLength = streams.length-1;
                    // A single stream hides previous and next, since stepping would only wrap back
                    // to the same stream.
                    if (streams.length == 1){
                        setNextPreviousIconsHidden();
                        setDataToUi(streams[streamIndex]);
                    }

                    if (streams.length > 1) {
                        setNextPreviousIconsVisible();
                        setDataToUi(streams[streamIndex]);
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setStreamProgressBarHidden();
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ",1);
            }
        };

        StringRequest request = new StringRequest(Request.Method.GET,url,listener,errorListener);
        requestQueue.add(request);

    }

    /**
     * Besides filling the views, this writes the stream's type, link and social URLs into static
     * Constants fields, which playStream and the social buttons read later.
     */
    private void setDataToUi(Stream stream){

        tvChannelName.setText(stream.getStreamTitle());
        tvChannelSlogan.setText(stream.getStreamSolgan());
        tvChannelDescrition.setText(stream.getStreamDescription());
        // The type arrives as a string and must be numeric for Integer.valueOf to parse it.
        STREAM_TYPE = Integer.valueOf(stream.getStreamType());
        STREAM_URL = stream.getStreamLink();

        if(STREAM_TYPE ==1){

            // The thumbnail is built from the link's "v" query parameter: a link ending in ?v=abc
            // gives YOUTUBE_IMG_FIRST + "abc" + YOUTUBE_IMG_BACK.
            String Url = YOUTUBE_IMG_FIRST +
                    Uri.parse(stream.getStreamLink()).
                            getQueryParameter("v") + YOUTUBE_IMG_BACK;
            Glide.with(this).load(Uri.parse(Url)).into(streamThumb);

        }else {
            // Streams of any type other than 1 use a server-hosted image, named by the stream's
            // thumb field after the SERVER_IMG_FIRST prefix.
            String Url = SERVER_IMG_FIRST+stream.getStreamThumb();
            Glide.with(this).load(Uri.parse(Url)).into(streamThumb);
        }

        // The flag "1" makes the social buttons use the app-wide links from SETTINGS, and any
        // other value uses this stream's own links.
        if(stream.getIsSameSocialUrl().equals("1")){

            ST_FACEBOOK = SETTINGS.getAppFacebookLink();
            ST_TWITTER = SETTINGS.getAppTwitterLink();
            ST_YOUTUBE = SETTINGS.getAppYoutubeLink();
            ST_WEBSITE = SETTINGS.getAppWebsiteLink();

        }else {
            ST_FACEBOOK = stream.getStreamFacebookUrl();
            ST_TWITTER = stream.getStreamTwitterUrl();
            ST_YOUTUBE = stream.getStreamYoutubeUrl();
            ST_WEBSITE = stream.getStreamWebsiteUrl();
        }

        // Hides the spinner that the previous/next handlers or onCreate turned on.
        setStreamProgressBarHidden();
    }

    /**
     * Returns true only when both JSON parts are read; a parse error shows its text in a toast and
     * returns false.
     */
    private Boolean saveDataInConstants(String response) {

        try {

            // getting total Streams count in Streams
            JSONObject jsonObject = new JSONObject(response);
            // The "Streams" object is mapped onto Stream only to read its status field, which is
            // used as the stream count.
            JSONObject childJsonObject = jsonObject.getJSONObject("Streams");
            GsonBuilder gsonBuilder = new GsonBuilder();
            Stream stream = gsonBuilder.create().fromJson(childJsonObject.toString(), Stream.class);
            STREAM_COUNT = Integer.valueOf(stream.getStreamStatus());

            // A count of zero means no stream is available, and AllStreams is then not read at
            // all.
            if (STREAM_COUNT==0) {
                return false;
            }
            //get AllStreams array
            JSONArray streamArray = jsonObject.getJSONArray("AllStreams");
            // Gson maps the whole AllStreams array in one call, replacing any earlier streams
            // array.
            streams = gsonBuilder.create().fromJson(streamArray.toString(), Stream[].class);

            return true;

        } catch (JSONException e) {
            makeToast(e.toString(),1);
            return false;

        }
    }

    /**
     * To Show Toast
     * @param message
     * @param type 1 for a long toast, otherwise short
     */
    private void makeToast(String message, int type) {
        if (type == 1) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * To show Alert info
     */
    private void makeAlertDialog(){
        // The dialog is not cancelable, so the user must pick Home or Refresh to leave it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Stream Info");
        builder.setMessage("No Stream is Available at current time.");
        builder.setCancelable(false);
        builder.setPositiveButton("Home", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(StreamActivity.this,MainActivity.class));
                finish();
            }
        });
        builder.setNegativeButton("Refresh", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Refresh rebuilds the activity and therefore repeats the stream request.
                recreate();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void setNextPreviousIconsHidden() {
        // The null check allows this to run before the navigation view is bound.
        if(streamNavigationView!=null){
            // Positions 0 and 4 in the bottom menu are treated here as the previous and next
            // items.
            streamNavigationView.getMenu().getItem(0).setVisible(false);
            streamNavigationView.getMenu().getItem(4).setVisible(false);
        }

    }

    private void setNextPreviousIconsVisible() {
        if(streamNavigationView!=null){
            streamNavigationView.getMenu().getItem(0).setVisible(true);
            streamNavigationView.getMenu().getItem(4).setVisible(true);
        }

    }

    private void setStreamProgressBarVisible() {
        // The spinner is changed only from GONE, so a spinner set to INVISIBLE elsewhere is left
        // as it is.
        if(streaProgressBar.getVisibility()==View.GONE){
            streaProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setStreamProgressBarHidden() {
        // The hide helper uses GONE rather than INVISIBLE, which matches the GONE check in
        // setStreamProgressBarVisible.
        if(streaProgressBar.getVisibility()==View.VISIBLE){
            streaProgressBar.setVisibility(View.GONE);
        }
    }
}
