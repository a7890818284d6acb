/*
 * Checks both players. ExoPlayerActivity must build the media source type that the URL's ending
 * calls for, play when ready, and release and finish on pause. YtPlayerActivity must load the
 * video id taken from the row's URL and finish when the video ends. sourceFor runs one
 * ExoPlayerActivity lifecycle per URL through the shared Constants.STREAM_URL, so each call
 * overwrites the URL left by the one before.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.branevio.mytvapp.utils.Constants;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.youtube.player.StandInYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 10 and 11: the two players. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppRun {

    private static MediaSource sourceFor(String url) {
        // This is set before setup because the activity reads the URL while it is created.
        Constants.STREAM_URL = url;
        ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class).setup();
        MediaSource source = player.get().exoPlayer.getMediaSource();
        assertEquals(Uri.parse(url), source.getUri());
        assertTrue(player.get().exoPlayer.getPlayWhenReady());
        // Pausing must both release the player and finish the activity; the two asserts below
        // check each.
        player.pause();
        assertTrue(player.get().exoPlayer.isReleased());
        assertTrue(player.get().isFinishing());
        return source;
    }

    @Test
    public void exoPlayerPicksTheSourceTheUrlCallsForAndReleasesOnPause() {
        assertTrue(sourceFor("https://media.example.com/a/manifest.mpd") instanceof DashMediaSource);
        assertTrue(sourceFor("https://media.example.com/a/live.ism") instanceof SsMediaSource);
        // The upper-case ".M3U8" checks that case is ignored: Util lowercases the path to
        // "master.m3u8", which maps to HLS.
        assertTrue(sourceFor("https://media.example.com/a/master.M3U8") instanceof HlsMediaSource);
        assertTrue(sourceFor("https://media.example.com/a/clip.mp4") instanceof ExtractorMediaSource);
    }

    @Test
    public void youTubePlayerLoadsTheVideoIdAndGoesBackAtTheEnd() throws Exception {
        settings().addProperty("disable_live_stream", "1");
        Activity home = launchApp();
        tap(row(home.findViewById(R.id.randomVideosRecyclerView), item("videos", "2").get("video_title").getAsString()));
        Activity player = start(nextStarted());
        YouTubePlayerView view = player.findViewById(R.id.youtubePlayer);
        // The YouTube player is handed over after the view initialises, so the test waits before
        // reading it.
        await(() -> view.getPlayer() != null);
        StandInYouTubePlayer youTube = view.getPlayer();
        // The expected id is the "v" query parameter of video 2's URL.
        assertEquals(Uri.parse(item("videos", "2").get("video_url").getAsString()).getQueryParameter("v"), youTube.getVideoId());
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, youTube.getPlayerStyle());

        youTube.endVideo();
        assertTrue(player.isFinishing());
        // At the end of the video the activity finishes without starting another one.
        assertEquals(null, nextStarted());
    }
}
