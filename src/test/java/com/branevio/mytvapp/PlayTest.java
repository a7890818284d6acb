/*
 * Drives the home screen's random-video list to check two things: that tapping a row starts the
 * player matching the video's type and stores the row's URL in Constants.STREAM_URL, and that the
 * interstitial counter holds back playback on the configured tap. homeList turns live streams off
 * before launching so the app lands on the list. Rows are found by title through title(), so the
 * tests depend on the item data and not on row positions.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.branevio.mytvapp.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: playing a video from a list row, behind the interstitial gate. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppRun {

    private static RecyclerView homeList() throws Exception {
        // With disable_live_stream set to "1", the start routes to the home screen, as StartTest
        // checks, so the list exists.
        settings().addProperty("disable_live_stream", "1");
        return launchApp().findViewById(R.id.randomVideosRecyclerView);
    }

    private static String title(String id) {
        return item("videos", id).get("video_title").getAsString();
    }

    @Test
    public void aRowPlaysItsVideoInThePlayerForItsType() throws Exception {
        // Giving video 6 the type 7 before launch makes its row reach the branch for an unknown
        // type.
        item("videos", "6").addProperty("video_type", "7");
        RecyclerView list = homeList();

        tap(row(list, title("2")));
        Intent played = nextStarted();
        assertEquals(YtPlayerActivity.class.getName(), played.getComponent().getClassName());
        // Starting a player also writes the tapped row's video_url into the shared
        // Constants.STREAM_URL.
        assertEquals(item("videos", "2").get("video_url").getAsString(), Constants.STREAM_URL);

        tap(row(list, title("1")));
        assertEquals(ExoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(item("videos", "1").get("video_url").getAsString(), Constants.STREAM_URL);

        tap(row(list, title("6")));
        // An unknown type starts no activity and shows a toast instead.
        assertNull(nextStarted());
        assertEquals("Invalid Video Type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThirdTapAsksForAnInterstitialAndPlaysWhenNoneComes() throws Exception {
        settings().addProperty("admob", "1");
        settings().addProperty("admob_intrestitial_ad_display_after", "3");
        RecyclerView list = homeList();
        // Taps 1 and 2 raise ADS_COUNT to 1 and 2 and start the player at once.
        for (int tap = 1; tap <= 2; tap++) {
            row(list, title("1")).performClick();
            assertEquals(tap, Constants.ADS_COUNT);
            assertEquals(ExoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        row(list, title("1")).performClick();
        // On tap 3 the count reaches the display-after value of 3, so it resets to 0 and nothing
        // starts while the ad is requested.
        assertEquals(0, Constants.ADS_COUNT);
        assertNull(nextStarted());
        // Idling the main looper lets the ad request finish with no ad, and only then does the
        // player start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
