/*
 * Tests the live streams screen, StreamActivity. It shows one live stream at a time and steps
 * through them with the bottom bar's previous and next, wrapping at both ends. It also covers the
 * play button and its player choice, the Facebook link, sharing and feedback, the case of a single
 * stream, and the no-stream dialog. streams() waits for the progress bar to hide, since streams
 * load asynchronously. step selects a bar item and checks the channel name then shown.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the live streams screen. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest extends AppRun {

    private static Activity streams() throws Exception {
        Activity streams = launchApp();
        // The stream list loads asynchronously, and the progress bar is hidden once it has
        // arrived.
        await(() -> streams.findViewById(R.id.streams_progress_bar).getVisibility() == View.GONE);
        return streams;
    }

    private static void step(Activity streams, int item, String expectedId) {
        select(streams, R.id.bottom_navigation_stream, item);
        assertEquals(item("streams", expectedId).get("stream_title").getAsString(), text(streams, R.id.tv_channel_name));
    }

    private static Menu bar(Activity streams) {
        return ((BottomNavigationView) streams.findViewById(R.id.bottom_navigation_stream)).getMenu();
    }

    @Test
    public void stepsThroughTheLiveStreamsWithWrapAndTheirSocialLinks() throws Exception {
        Activity streams = streams();
        assertEquals("MyTvApp", text(streams, R.id.tv_app_name));
        assertEquals(item("streams", "1").get("stream_title").getAsString(), text(streams, R.id.tv_channel_name));
        // Bar items 0 and 4 are previous and next, shown here because two streams are live.
        assertTrue(bar(streams).getItem(0).isVisible() && bar(streams).getItem(4).isVisible());
        tap(streams.findViewById(R.id.btn_facebook));
        // For stream 1 the button opens the app-wide Facebook link from settings, while for stream
        // 2 below it opens that stream's own URL.
        assertEquals(settings().get("app_facebook_link").getAsString(), nextStarted().getDataString());

        step(streams, R.id.navigation_next, "2");
        tap(streams.findViewById(R.id.btn_facebook));
        assertEquals(item("streams", "2").get("stream_facebook_url").getAsString(), nextStarted().getDataString());
        // Next from the last stream, 2, wraps to 1, and previous from 1 wraps back to 2.
        step(streams, R.id.navigation_next, "1");
        step(streams, R.id.navigation_previous, "2");

        select(streams, R.id.bottom_navigation_stream, R.id.navigation_share);
        // The share text names the stream now shown, which is stream 2 after the steps above.
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Watch Live Stream of " + item("streams", "2").get("stream_title").getAsString()));
        select(streams, R.id.bottom_navigation_stream, R.id.navigation_feedback);
        assertEquals("market://details?id=com.branevio.mytvapp", nextStarted().getDataString());
    }

    @Test
    public void playsTheStreamShownEvenWithAdsOnWhenNoInterstitialIsReady() throws Exception {
        // Ads are on, but with no interstitial ready each tap still starts the player right away.
        settings().addProperty("admob", "1");
        Activity streams = streams();
        tap(streams.findViewById(R.id.stream_play_btn));
        assertEquals(ExoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Stream 1 plays in ExoPlayerActivity and stream 2 in YtPlayerActivity.
        step(streams, R.id.navigation_next, "2");
        tap(streams.findViewById(R.id.stream_play_btn));
        assertEquals(YtPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSingleStreamHidesPreviousAndNext() throws Exception {
        // Only stream 1 stays live, so there is nothing to step to.
        item("streams", "2").addProperty("stream_status", "0");
        Activity streams = streams();
        assertEquals(item("streams", "1").get("stream_title").getAsString(), text(streams, R.id.tv_channel_name));
        assertFalse(bar(streams).getItem(0).isVisible());
        assertFalse(bar(streams).getItem(4).isVisible());
    }

    @Test
    public void noLiveStreamAsksToGoHomeOrRefreshAndHasNothingToShare() throws Exception {
        item("streams", "1").addProperty("stream_status", "0");
        item("streams", "2").addProperty("stream_status", "0");
        // With no stream live the start lands on the home screen, and its live-stream button opens
        // the streams screen.
        Activity home = launchApp();
        tap(home.findViewById(R.id.btn_live_stream));
        Activity streams = start(nextStarted());
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Stream is Available at current time.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Refresh", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        select(streams, R.id.bottom_navigation_stream, R.id.navigation_share);
        // With no stream loaded, sharing starts nothing.
        assertEquals(null, nextStarted());
        // The positive button goes home to MainActivity, while the negative one is the Refresh.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
