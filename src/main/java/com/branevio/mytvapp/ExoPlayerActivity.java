/*
 * Plays the URL held in the global Constants.STREAM_URL in a window that extends behind the status
 * bar. onCreate builds a player with adaptive track selection, has buildMediaSource pick a source
 * by the URL's inferred content type, attaches the player to the view and starts playback as soon
 * as it is ready. Any exception during that setup is logged, reported in a toast and closes the
 * screen. On pause the player is released and the activity finished, and a back press after a
 * notification launch goes to the main screen instead of the previous one.
 */
package com.branevio.mytvapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.branevio.mytvapp.utils.Constants;

public class ExoPlayerActivity extends AppCompatActivity {

    /**
     * Log tag for the setup failure reported in onCreate.
     */
    String TAG = "ExoActivty";
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    String streamUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        exoPlayerView = findViewById(R.id.exoPlayerView);
        setStatusBarTransparent();
        // Reads the global that the caller set before starting this activity. A null or
        // unsupported URL ends in the catch below, which tells the user and closes the screen.
        streamUrl = Constants.STREAM_URL;

        try {
            // The bandwidth meter feeds the adaptive selection, which chooses among video tracks
            // by the measured bandwidth.
            BandwidthMeter defaultBandwidthMeter =  new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
            TrackSelector trackSelector =  new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(ExoPlayerActivity.this, trackSelector);

            // Built before the player is attached, so an unsupported content type throws here and
            // goes straight to the catch.
            MediaSource videoSource = buildMediaSource(Uri.parse(streamUrl));
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(videoSource);
            // Playback starts by itself as soon as prepare has buffered enough, with no user
            // action.
            exoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            Log.e(TAG, "Exo Player " + e.toString());
            Toast.makeText(this, "This Stream can't be played", Toast.LENGTH_LONG).show();
            finish();
        }
    }
    /**
     * Util.inferContentType reads the URI path: a path ending in ".m3u8" maps to HLS, ".mpd" to
     * DASH, ".ism" to SmoothStreaming, and anything else to TYPE_OTHER, which the extractor source
     * plays as a progressive file. The default case throws for any other value. All sources share
     * one HTTP factory whose user agent is "exoplayer_video", and the null arguments are the
     * optional event handler and listener, so no load events are reported.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, dataSourceFactory, new DefaultDashChunkSource.Factory(dataSourceFactory), null, null);

            case C.TYPE_SS:
                return new SsMediaSource(uri, dataSourceFactory, new DefaultSsChunkSource.Factory(dataSourceFactory), null, null);

            case C.TYPE_HLS:
                return new HlsMediaSource(uri, dataSourceFactory, null, null);

            case C.TYPE_OTHER:
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                Handler handler = null;
                ExtractorMediaSource.Listener listener = null;
                return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, handler, listener);

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window content extend under the status bar.
     */
    private void setStatusBarTransparent() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Because the player is released and the screen finished here, a paused stream is never
     * resumed; returning to it takes a new launch.
     */
    @Override
    protected void onPause() {
        exoPlayer.release();
        finish();
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before leaving, so a later launch that is not from a notification
        // takes the default back path.
        if (Constants.FROM_NOTIFICATION) {
            Constants.FROM_NOTIFICATION = false;
            startActivity(new Intent(ExoPlayerActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
