/*
 * Calls OneSignal.openNotification with a launch URL, a data object and an action, then follows
 * the intents the app starts. A launch URL opens a browser view intent in a new task. A video_type
 * routes through SplashActivity to a player chosen by type: "1" gives the YouTube view and "0"
 * gives ExoPlayerActivity. Data without a type only starts the splash. Each case ends with
 * FROM_NOTIFICATION false, including after a player's end or back has returned home.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.branevio.mytvapp.utils.Constants;
import com.google.android.youtube.player.YouTubePlayerView;
import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: an opened push notification, and the way back from the player it opens (10, 11). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppRun {

    /**
     * Builds the notification's additional data with just a URL and a type.
     */
    private static JSONObject video(String url, String type) throws Exception {
        return new JSONObject().put("video_url", url).put("video_type", type);
    }

    @Test
    public void aLaunchUrlOpensTheBrowser() throws Exception {
        OneSignal.openNotification("https://www.example.com/news", video("https://media.example.com/a.mp4", "0"),
                OSNotificationAction.ActionType.Opened, null);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news", browser.getDataString());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening a link never marks the app as started from a notification.
        assertFalse(Constants.FROM_NOTIFICATION);
    }

    @Test
    public void aVideoOpensThePlayerThroughTheSplashAndItsEndOpensHome() throws Exception {
        // Uses a backend video's URL so that the player's STREAM_URL can be checked against it.
        String url = item("videos", "4").get("video_url").getAsString();
        OneSignal.openNotification(null, video(url, "1"), OSNotificationAction.ActionType.Opened, null);
        Activity splash = start(nextStarted());
        assertTrue(splash instanceof SplashActivity);
        await(splash::isFinishing);
        Activity player = start(nextStarted());
        YouTubePlayerView view = player.findViewById(R.id.youtubePlayer);
        // The YouTube player is set up asynchronously and must exist before endVideo can be
        // called.
        await(() -> view.getPlayer() != null);
        assertEquals(url, Constants.STREAM_URL);

        // When a player opened from a notification ends, the app goes to home and clears the flag.
        view.getPlayer().endVideo();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Constants.FROM_NOTIFICATION);
    }

    @Test
    public void backFromAFileVideoOfANotificationOpensHome() throws Exception {
        // The launch URL is the text "null", not a Java null. The test expects it to count as no
        // link, so the video path runs; ActionTaken with an action id also leads there.
        OneSignal.openNotification("null", video("https://media.example.com/a.mp4", "0"),
                OSNotificationAction.ActionType.ActionTaken, "watch");
        Activity splash = start(nextStarted());
        await(splash::isFinishing);
        Activity player = start(nextStarted());
        assertTrue(player instanceof ExoPlayerActivity);
        // Pressing back from a player opened by a notification starts home instead of just
        // closing.
        player.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Constants.FROM_NOTIFICATION);
    }

    @Test
    public void neitherALinkNorAVideoOpensTheSplash() throws Exception {
        // There is no video_type key, so neither the browser nor the player path applies.
        OneSignal.openNotification(null, new JSONObject().put("video_url", "https://media.example.com/a.mp4"),
                OSNotificationAction.ActionType.Opened, null);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Constants.FROM_NOTIFICATION);
    }
}
