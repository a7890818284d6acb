/*
 * Opens the Latest screen from the home bar and taps the first row's info button to reach the
 * video detail screen. It checks the fields shown, and stepping with wrap through the Latest
 * list's order. It also checks sharing, rating, the Twitter link and the player chosen for each
 * video. assertShows compares four text views with the video's data. The trace (first row 5,
 * previous 4, next 5, next 3) implies the Latest list runs 5, 3, and so on, ending with 4.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a video's details from the row's info button, stepping through the list it came from. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends AppRun {

    private static void assertShows(Activity detail, String id) {
        JsonObject video = item("videos", id);
        assertEquals(video.get("video_title").getAsString(), text(detail, R.id.video_detail_title));
        assertEquals(video.get("video_description").getAsString(), text(detail, R.id.video_detail_description));
        assertEquals(video.get("video_views").getAsString(), text(detail, R.id.tv_views));
        assertEquals(video.get("video_length").getAsString(), text(detail, R.id.tv_duration));
    }

    @Test
    public void showsTheVideoStepsWithWrapSharesAndPlays() throws Exception {
        settings().addProperty("disable_live_stream", "1");
        Activity home = launchApp();
        // Selecting Latest starts a new activity, which the next line starts and reads its list
        // from.
        select(home, R.id.bottom_navigation, R.id.navigation_latest);
        RecyclerView latest = start(nextStarted()).findViewById(R.id.latestVideosRecyclerView);
        // The first Latest row is video 5, which the detail screen shows first.
        tap(rows(latest)[0].findViewById(R.id.video_info_btn));
        Activity detail = start(nextStarted());

        assertShows(detail, "5");
        assertEquals("Music", text(detail, R.id.video_detail_category_title));
        // Previous from the first row wraps to the last, video 4.
        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_previous);
        assertShows(detail, "4");
        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_next);
        assertShows(detail, "5");
        // Next from video 5 goes to the second row, video 3.
        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_next);
        assertShows(detail, "3");

        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Watch Video " + item("videos", "3").get("video_title").getAsString() + "  on \"MyTvApp\" App."));

        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_rate_app);
        assertEquals("market://details?id=com.branevio.mytvapp", nextStarted().getDataString());
        tap(detail.findViewById(R.id.btn_twitter));
        assertEquals(settings().get("app_twitter_link").getAsString(), nextStarted().getDataString());

        // Video 3 plays in ExoPlayerActivity.
        tap(detail.findViewById(R.id.btnPlayVideoDetail));
        assertEquals(ExoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_previous);
        // Two steps back from video 3 pass video 5 and reach video 4.
        select(detail, R.id.bottom_navigation_video_detail, R.id.navigation_previous);
        tap(detail.findViewById(R.id.btnPlayVideoDetail));
        assertEquals(YtPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Playing video 4 opens YtPlayerActivity and stores its URL in Constants.STREAM_URL.
        assertEquals(item("videos", "4").get("video_url").getAsString(), com.branevio.mytvapp.utils.Constants.STREAM_URL);
    }
}
