/*
 * Shows one video from the shared Constants.VIDEOS_DATA array, chosen by the "pos" intent extra,
 * and lets the user step through that array with wrap-around, play the video, open social links,
 * and rate, share or give feedback. setDataToUi fills the views and also writes the global
 * STREAM_TYPE and STREAM_URL. playStream and the player screens read those globals, so Play always
 * acts on the video last shown. VIDEOS_DATA must be filled by an earlier screen before this one
 * starts.
 */
package com.branevio.mytvapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branevio.mytvapp.pojo.Video;
import com.branevio.mytvapp.utils.Constants;

public class VideoDetailActivity extends AppCompatActivity {

    private ImageView btnFacebook,btnWebsite,btnTwitter,btnYoutube;
    private BottomNavigationView videoDetailNavigationView;
    private TextView videoDetailTitle,videoDetailCategoryTitle,videoDetailDescription,tvViews,tvDuration;
    private ImageView videoDetailThub,videoDetailCategoryThumb;
    private RelativeLayout btnVideoPlay;
    private AdView adView;
    private Video[] vidData;
    private LinearLayout adViewLinearLayoutVideoDetail;
    /**
     * selectedVideoIndex is the position currently shown; videosLength is the last valid index
     * (length minus one), not the count, so five videos give 4.
     */
    private int selectedVideoIndex,videosLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        btnVideoPlay = findViewById(R.id.btnPlayVideoDetail);
        videoDetailThub = findViewById(R.id.video_detail_thumb);
        videoDetailCategoryThumb = findViewById(R.id.video_detail_category_thumb);
        videoDetailTitle = findViewById(R.id.video_detail_title);
        videoDetailCategoryTitle = findViewById(R.id.video_detail_category_title);
        videoDetailDescription = findViewById(R.id.video_detail_description);
        tvViews = findViewById(R.id.tv_views);
        tvDuration = findViewById(R.id.tv_duration);
        btnFacebook = findViewById(R.id.btn_facebook);
        btnTwitter = findViewById(R.id.btn_twitter);
        btnYoutube = findViewById(R.id.btn_youtube);
        btnWebsite = findViewById(R.id.btn_website);

        adViewLinearLayoutVideoDetail = findViewById(R.id.adview_layout_video_detail);
        videoDetailNavigationView = findViewById(R.id.bottom_navigation_video_detail);
        // With no "pos" extra the first video is shown.
        selectedVideoIndex = getIntent().getIntExtra("pos",0);
        // This is the same array object as Constants.VIDEOS_DATA, so the share text, which indexes
        // Constants.VIDEOS_DATA directly, names the video shown here.
        vidData = Constants.VIDEOS_DATA;
        videosLength = vidData.length - 1;
        // The first display also sets the stream globals, so Play works before any navigation.
        setDataToUi(vidData[selectedVideoIndex]);

        btnVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStream();
            }
        });

        // The banner follows the same rule as on the list screens: it is built and loaded only
        // when the ad flag is "1".
        if(Constants.SETTINGS != null && Constants.SETTINGS.getAdmob().equals("1")){
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constants.SETTINGS.getAdmobBannerId());
            adView.setLayoutParams(new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            adViewLinearLayoutVideoDetail.addView(adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        // Each social button reads its link from SETTINGS at click time and opens it with
        // ACTION_VIEW, so the link is taken from the settings current at that moment.
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(Constants.SETTINGS.getAppFacebookLink())));
            }
        });
        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(Constants.SETTINGS.getAppTwitterLink())));
            }
        });
        btnYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(Constants.SETTINGS.getAppYoutubeLink())));
            }
        });
        btnWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(Constants.SETTINGS.getAppWebsiteLink())));
            }
        });

        videoDetailNavigationView.setOnNavigationItemSelectedListener(mOnVideoDetailNavigationItemSelectedListner);
    }

    @Override
    protected void onDestroy() {
        // Rotation builds a new screen each time, so this one's banner is released here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Previous and next wrap around the array. With three videos (videosLength 2), next from index
     * 2 goes to 0, and previous from 0 goes to 2. Rate and feedback both open this app's store
     * page, falling back to the web page when no app handles the market URI. Share sends a
     * plain-text message naming the current video. Unknown ids return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnVideoDetailNavigationItemSelectedListner = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_previous:
                    if(selectedVideoIndex == 0) {
                        selectedVideoIndex = videosLength;
                        setDataToUi(vidData[selectedVideoIndex]);
                    }else if (selectedVideoIndex > 0){
                        --selectedVideoIndex;
                        setDataToUi(vidData[selectedVideoIndex]);
                    }
                    return true;
                case R.id.navigation_next:
                    if(selectedVideoIndex < videosLength){
                        ++selectedVideoIndex;
                        setDataToUi(vidData[selectedVideoIndex]);
                    }else {
                        selectedVideoIndex = 0;
                        setDataToUi(vidData[selectedVideoIndex]);
                    }
                    return true;
                case R.id.navigation_rate_app:
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store out of the back stack once left, and NEW_DOCUMENT
                    // with MULTIPLE_TASK opens it in its own task rather than on top of this
                    // screen.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No store app installed, open the store page in a browser
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    return true;
                case R.id.navigation_share:
                    // The title comes from the current index, so sharing after stepping with
                    // previous or next names the video now on screen.
                    String shareText = "Watch Video "+ Constants.VIDEOS_DATA[selectedVideoIndex].getVideoTitle() +
                            "  on \""+ Constants.SETTINGS.getAppName()+
                            "\" App. Get app from Play Store Now. http://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setType("text/plain");
                    startActivity(intent);
                    return true;
                case R.id.navigation_feedback:
                    Uri feedbackuri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToFeedBack = new Intent(Intent.ACTION_VIEW, feedbackuri);
                    // Same flags and fallback as the rate case; the two branches differ only in
                    // variable names.
                    goToFeedBack.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToFeedBack);
                    } catch (ActivityNotFoundException e) {
                        // No store app installed, open the store page in a browser
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    return true;
            }
            return false;
        }
    };


    /**
     * Type 1 is treated as a YouTube link: the "v" query parameter is taken from the URL and
     * placed between YOUTUBE_IMG_FIRST and YOUTUBE_IMG_BACK, so a URL ending "watch?v=abc" gives
     * FIRST + "abc" + BACK. Any other type loads videoThumb from the server prefix. The category
     * image always comes from the server prefix.
     */
    private void setDataToUi(Video video){
        // Overwrites the shared globals each time a video is shown; the player screens read them
        // instead of receiving intent extras.
        Constants.STREAM_TYPE = Integer.valueOf(video.getVideoType());
        Constants.STREAM_URL = video.getVideoUrl();
        videoDetailTitle.setText(video.getVideoTitle());
        videoDetailCategoryTitle.setText(video.getCategoryName());
        videoDetailDescription.setText(video.getVideoDescription());
        tvViews.setText(video.getVideoViews());
        tvDuration.setText(video.getVideoLength());
        if(Constants.STREAM_TYPE == 1){
            Uri uri = Uri.parse(video.getVideoUrl());
            String videoID = uri.getQueryParameter("v");
            String path = Constants.YOUTUBE_IMG_FIRST+videoID+Constants.YOUTUBE_IMG_BACK;
            Uri imageUri = Uri.parse(path);
            Glide.with(this).load(imageUri).into(videoDetailThub);
        }else {
            Uri imageUri = Uri.parse(Constants.SERVER_IMG_FIRST+video.getVideoThumb());
            Glide.with(this).load(imageUri).into(videoDetailThub);
        }
        Uri categoryImageUri = Uri.parse(Constants.SERVER_IMG_FIRST+video.getCategoryThumb());
        Glide.with(this).load(categoryImageUri).into(videoDetailCategoryThumb);
    }

    /**
     * Type 1 opens the YouTube player and type 0 opens the ExoPlayer screen; any other value only
     * shows a toast.
     */
    private void playStream(){
        if(Constants.STREAM_TYPE == 1){
            Intent i = new Intent(VideoDetailActivity.this, YtPlayerActivity.class);
            startActivity(i);
        }else if (Constants.STREAM_TYPE == 0){
            Intent i = new Intent(VideoDetailActivity.this, ExoPlayerActivity.class);
            startActivity(i);
        }else {
            Toast.makeText(getApplicationContext(),"Invalid Video Type",Toast.LENGTH_SHORT).show();
        }
    }
}
