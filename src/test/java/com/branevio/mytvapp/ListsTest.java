/*
 * Drives the tab screens through the bottom bar against the backend replacement. home() launches
 * with live streams disabled, and openTab selects a bar item and builds the activity from the
 * intent the app sent. Each test compares the titles, icons, checked tab and ad container on
 * screen with the backend data. Tests change Backend.data() or settings() before a launch or tap,
 * so the app's next request returns the changed data.
 */
package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.branevio.mytvapp.backend.Backend;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Jobs 2 to 6 and 13: Home and the other tabs, reached through the app's tab bar. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppRun {

    /** Launches the app with live streams on but disabled in the settings, so it opens Home. */
    private static Activity home() throws Exception {
        // Set before launch so that the settings the app loads include it.
        settings().addProperty("disable_live_stream", "1");
        return launchApp();
    }

    private static Activity openTab(Activity from, int item) throws Exception {
        select(from, R.id.bottom_navigation, item);
        // Robolectric records started intents without running them, so the test builds the
        // activity named by the app's last intent.
        return start(nextStarted());
    }

    private static List<String> videoTitles(String... ids) {
        List<String> titles = new ArrayList<>();
        for (String id : ids) titles.add(item("videos", id).get("video_title").getAsString());
        return titles;
    }

    /**
     * Reads which drawable resource the button's background came from, which tells ic_live_active
     * apart from ic_no_live.
     */
    private static int liveIcon(Activity activity) {
        return shadowOf(activity.findViewById(R.id.btn_live_stream).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the menu index of the first checked item, or -1 if none is checked. The tabs expect
     * 0 for home through 4 for about.
     */
    private static int checkedTab(Activity activity) {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (bar.getMenu().getItem(i).isChecked()) return i;
        }
        return -1;
    }

    @Test
    public void homeListsEveryVideoAndHidesTheLiveButtonWhenLiveIsDisabled() throws Exception {
        Activity home = home();
        assertTrue(home instanceof MainActivity);
        HashSet<String> all = new HashSet<>();
        for (JsonElement video : Backend.data().getAsJsonArray("videos")) {
            all.add(video.getAsJsonObject().get("video_title").getAsString());
        }
        // Compared as sets, so row order is ignored but every title must appear; duplicate titles
        // collapse into one.
        assertEquals(all, new HashSet<>(titles(home.findViewById(R.id.randomVideosRecyclerView))));
        assertEquals("MyTvApp", text(home, R.id.app_activity_name));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_live_stream).getVisibility());
        // The button is hidden, yet the icon still reflects the stream status, so the icon is set
        // whatever the button's visibility.
        assertEquals(R.drawable.ic_live_active, liveIcon(home));
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.adview_linear_layout_main)).getChildCount());
        assertEquals(0, checkedTab(home));
    }

    @Test
    public void homeShowsTheNoLiveIconAndTheBannerWhenAdmobIsOn() throws Exception {
        // Setting both streams to status 0 makes the count 0, which selects the no-live icon.
        item("streams", "1").addProperty("stream_status", "0");
        item("streams", "2").addProperty("stream_status", "0");
        settings().addProperty("admob", "1");
        Activity home = launchApp();
        // Called only to wait until the list has an adapter, which means the reply has been
        // handled.
        titles(home.findViewById(R.id.randomVideosRecyclerView));
        assertEquals(R.drawable.ic_no_live, liveIcon(home));
        LinearLayout ads = home.findViewById(R.id.adview_linear_layout_main);
        assertEquals(settings().get("admob_banner_id").getAsString(), ((AdView) ads.getChildAt(0)).getAdUnitId());

        // tap idles the looper, so the click's startActivity has been recorded before it is
        // checked.
        tap(home.findViewById(R.id.btn_live_stream));
        assertEquals(StreamActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void trendingListsMostViewedFirstAndLatestNewestFirst() throws Exception {
        Activity trending = openTab(home(), R.id.navigation_trending);
        assertEquals("Trending", text(trending, R.id.app_activity_name));
        // Expects exactly this order of backend ids, not just these titles.
        assertEquals(videoTitles("4", "3", "6", "1", "2", "5"), titles(trending.findViewById(R.id.trendingVideosRecyclerView)));
        assertEquals(1, checkedTab(trending));

        Activity latest = openTab(trending, R.id.navigation_latest);
        assertEquals("Latest", text(latest, R.id.app_activity_name));
        assertEquals(videoTitles("5", "3", "1", "2", "6", "4"), titles(latest.findViewById(R.id.latestVideosRecyclerView)));
        assertEquals(2, checkedTab(latest));
    }

    @Test
    public void categoriesOpenTheirVideosAndAnEmptyOneSaysSo() throws Exception {
        Activity categories = openTab(home(), R.id.navigation_categories);
        RecyclerView list = categories.findViewById(R.id.categoriesRecyclerView);
        assertEquals(Arrays.asList("News", "Sports", "Music"), titles(list));
        assertEquals(3, checkedTab(categories));

        tap(row(list, "Sports"));
        Activity sports = start(nextStarted());
        assertTrue(sports instanceof CategoryDetailActivity);
        assertEquals("Sports", text(sports, R.id.app_activity_name));
        assertEquals(videoTitles("3", "4"), titles(sports.findViewById(R.id.categoryDetailRecyclerView)));

        // Removes index 5 and then index 4. Taking the higher index first keeps index 4 pointing
        // at the same element; the test expects this to leave Music with no videos.
        Backend.data().getAsJsonArray("videos").remove(5);
        Backend.data().getAsJsonArray("videos").remove(4);
        // The categories screen is still alive, so its row can be tapped after the data changed,
        // and the detail screen then fetches the changed data when it starts.
        tap(row(list, "Music"));
        Activity music = start(nextStarted());
        // An empty category ends with a toast, no adapter and the progress bar GONE.
        await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) music.findViewById(R.id.categoryDetailRecyclerView)).getAdapter());
        assertEquals(View.GONE, music.findViewById(R.id.mainactivity_progress_bar).getVisibility());
    }

    @Test
    public void aboutShowsTheAppsSettings() throws Exception {
        Activity about = openTab(home(), R.id.navigation_about);
        assertEquals(settings().get("app_tagline").getAsString(), text(about, R.id.about_tagline));
        assertEquals(settings().get("app_description").getAsString(), text(about, R.id.about_description));
        assertEquals(settings().get("app_contact").getAsString(), text(about, R.id.about_contact));
        assertEquals(settings().get("app_email").getAsString(), text(about, R.id.about_email));
        assertEquals(4, checkedTab(about));

        // Checks only the intent; the home screen is not built.
        select(about, R.id.bottom_navigation, R.id.navigation_home);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
