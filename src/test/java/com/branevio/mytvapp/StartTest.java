/*
 * Covers the launch path. The launcher opens the splash, which loads settings and streams and then
 * routes to StreamActivity while a stream is live, or to MainActivity when none is live or live
 * streams are disabled. It also covers the update prompt shown when app_version_code is newer, and
 * the Refresh button after a failed load. Backend.reset puts back the backend data between
 * launches within one test. The splash loads asynchronously, so its tests wait with await before
 * asserting.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.branevio.mytvapp.backend.Backend;
import com.branevio.mytvapp.utils.Constants;
import com.branevio.mytvapp.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the start, the splash's update prompt and its routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void startsFromTheLauncherAndRoutesToLiveStreams() throws Exception {
        assertTrue(app() instanceof MyApplication);
        Activity next = launchApp();
        assertTrue(next instanceof StreamActivity);
        assertEquals("MyTvApp", Constants.SETTINGS.getAppName());
        // The default data has two live streams, and the splash counts them into STREAM_COUNT.
        assertEquals(2, Constants.STREAM_COUNT);
    }

    @Test
    public void routesHomeWhenNoStreamIsLiveOrLiveStreamIsDisabled() throws Exception {
        settings().addProperty("disable_live_stream", "1");
        assertTrue(launchApp() instanceof MainActivity);

        // The reset also drops the disable_live_stream change, so the second launch goes home only
        // because no stream is live.
        Backend.reset();
        item("streams", "1").addProperty("stream_status", "0");
        item("streams", "2").addProperty("stream_status", "0");
        assertTrue(launchApp() instanceof MainActivity);
        assertEquals(0, Constants.STREAM_COUNT);
    }

    @Test
    public void aNewerVersionAsksToUpdateAndOnlyTypeZeroMayWait() throws Exception {
        // A version code of 3 counts as newer here, so the splash shows the prompt instead of
        // routing.
        settings().addProperty("app_version_code", "3");
        AlertDialog dialog = updatePrompt();
        assertEquals(settings().get("app_update_msg").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // With the default update type, the negative button lets the user wait, and routing goes
        // on to live streams.
        assertEquals(StreamActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Any update type other than zero hides the wait button, so the user can only go to the
        // store page for the package.
        settings().addProperty("app_update_type", "1");
        dialog = updatePrompt();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.branevio.mytvapp", store.getDataString());
    }

    /**
     * Launches through the launcher intent and waits for a showing dialog. It checks that routing
     * is held back while the prompt is open, then clears ShadowDialog so the next call waits for a
     * new dialog and not this one.
     */
    private static AlertDialog updatePrompt() throws Exception {
        start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, nextStarted());
        ShadowDialog.reset();
        return dialog;
    }

    @Test
    public void aFailedLoadShowsRefreshWhichTriesAgain() throws Exception {
        // Without settings in the backend data, the load fails.
        Backend.data().remove("settings");
        Activity splash = start(new Intent(app(), SplashActivity.class));
        View refresh = splash.findViewById(R.id.btnRefresh);
        await(() -> refresh.getVisibility() == View.VISIBLE);
        // A failed load hides the progress bar and shows the Refresh button with an internet
        // toast.
        assertEquals(View.GONE, splash.findViewById(R.id.pbSplash).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Kindly Check Your Internet"));

        Backend.reset();
        refresh.performClick();
        // The retry loads asynchronously again, so the test waits for the started activity.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(StreamActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
