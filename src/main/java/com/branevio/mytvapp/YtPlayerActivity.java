/*
 * Plays a YouTube video using the YouTube Android Player API. The video id is the "v" query
 * parameter of the global Constants.STREAM_URL, and the API key comes from SETTINGS.
 * Initialization is asynchronous: on success the two listeners are attached and the video is
 * loaded, unless the player restored earlier state. When the video ends or the user presses back,
 * a set FROM_NOTIFICATION flag is cleared and MainActivity is opened in place of a plain back
 * step.
 */
package com.branevio.mytvapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.branevio.mytvapp.utils.Constants;

public class YtPlayerActivity extends YouTubeBaseActivity {

    YouTubePlayerView playerView;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_player);
        playerView = findViewById(R.id.youtubePlayer);

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        Uri ytUri = Uri.parse(Constants.STREAM_URL);
        videoId = ytUri.getQueryParameter("v");
        playerView.initialize(Constants.SETTINGS.getYtApiKey(), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean isRestored) {
                youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                youTubePlayer.setPlaybackEventListener(playbackEventListener);

                // A restored player already holds its video and position, so loading again would
                // restart playback from the beginning.
                if (!isRestored) {
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                }
            }
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                Toast.makeText(YtPlayerActivity.this, "Player Initialization Failed", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * All callbacks are empty, so playback events are received but cause no action.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {}
        @Override
        public void onPaused() {}
        @Override
        public void onStopped() {}
        @Override
        public void onBuffering(boolean b) {}
        @Override
        public void onSeekTo(int i) {}
    }

    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {}
        @Override
        public void onLoaded(String s) {}
        @Override
        public void onAdStarted() {}
        @Override
        public void onVideoStarted() {}
        /**
         * This mirrors onBackPressed. YtPlayerActivity.super skips the override here, but the
         * override's else branch makes the same call, so both paths end alike.
         */
        @Override
        public void onVideoEnded() {
            if(Constants.FROM_NOTIFICATION){
                Constants.FROM_NOTIFICATION = false;
                startActivity(new Intent(YtPlayerActivity.this, MainActivity.class));
                finish();
            }else {
                YtPlayerActivity.super.onBackPressed();
            }
        }
        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {}
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before leaving, so a later normal launch of the player goes back in
        // the usual way instead of opening MainActivity.
        if(Constants.FROM_NOTIFICATION){
            Constants.FROM_NOTIFICATION = false;
            startActivity(new Intent(YtPlayerActivity.this, MainActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
