package com.branevio.mytvapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.branevio.mytvapp.backend.Backend;
import com.branevio.mytvapp.utils.Constants;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend replacement: starts activities from the
 * intents the app sends, as Android would, and idles the main looper while replies come in.
 */
public class AppRun {

    @Before
    public void resetBackendAndApp() throws ReflectiveOperationException {
        // Each test starts from the backend's initial data. The app's static Constants outlive a
        // test in the same JVM, so they go back to their launch values.
        Backend.start();
        Backend.reset();
        Constants.SETTINGS = null;
        Constants.VIDEOS_DATA = null;
        Constants.STREAM_COUNT = 0;
        Constants.ADS_COUNT = 0;
        Constants.STREAM_TYPE = 0;
        Constants.STREAM_URL = null;
        Constants.FROM_NOTIFICATION = false;
        // JobIntentService keeps the first application's JobScheduler in a static cache, and
        // every test gets a new application: forget it, as a new process would.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // getDeclaredField throws NoSuchFieldException if the library no longer has this field,
        // which fails every test here.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    protected static JsonObject settings() {
        return Backend.data().getAsJsonObject("settings");
    }

    /** The backend's entry with that id in the data's "videos" or "streams". */
    protected static JsonObject item(String list, String id) {
        for (JsonElement element : Backend.data().getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            // "videos" entries are keyed by video_id, every other list by stream_id.
            if (item.get(list.equals("videos") ? "video_id" : "stream_id").getAsString().equals(id)) {
                return item;
            }
        }
        throw new AssertionError("no " + list + " " + id);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        assertNotNull("no activity was started", intent);
        // The intent must name its component. An implicit intent such as a browser ACTION_VIEW has
        // none and cannot be started here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity intent the app started, from any context. */
    protected static Intent nextStarted() {
        // Each call consumes one recorded intent. It returns null when none is left, which start()
        // reports as a failure.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds. The looper is idled once before the first
        // check, even when the condition already holds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Starts the launcher activity from the manifest and follows the splash to its next screen. */
    protected static Activity launchApp() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = start(launcher);
        // The splash finishes once it has started the screen that follows it.
        await(splash::isFinishing);
        return start(nextStarted());
    }

    /** The list's rows once its adapter has been set and laid out. */
    protected static ViewGroup[] rows(RecyclerView list) throws InterruptedException {
        await(() -> list.getAdapter() != null);
        // RecyclerView creates rows only when it is measured and laid out. Rows beyond 4000 px are
        // not created, so very long lists are cut short.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ViewGroup[] rows = new ViewGroup[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (ViewGroup) list.getChildAt(i);
        }
        return rows;
    }

    /** The titles of the list's rows, top to bottom. */
    protected static List<String> titles(RecyclerView list) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (ViewGroup row : rows(list)) {
            // A row has either a video title or a category title. The missing one reads as "", so
            // the concatenation is the title that is present.
            titles.add(text(row, R.id.video_title) + text(row, R.id.cat_title));
        }
        return titles;
    }

    /** The row of the list whose title is the given text. */
    protected static ViewGroup row(RecyclerView list, String title) throws InterruptedException {
        for (ViewGroup row : rows(list)) {
            if (text(row, R.id.video_title).equals(title) || text(row, R.id.cat_title).equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    protected static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // An absent view reads as "", so callers can compare without a null check.
        return view == null ? "" : view.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** Taps the view and runs what the tap posted to the main looper. */
    protected static void tap(View view) {
        // Click listeners may post work, and idling runs it before the caller checks the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a bottom bar's item, as a tap on it would. */
    protected static void select(Activity activity, int barId, int itemId) {
        ((BottomNavigationView) activity.findViewById(barId)).setSelectedItemId(itemId);
    }
}
