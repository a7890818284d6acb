/*
 * Tapping video 3 on the home list schedules an UpdateViewService job. The test checks that the
 * job is pending and runs the service with vid "3". It then waits until the backend's view count
 * for video 3 is one higher. views() reads the current count from the item data each time, so the
 * wait sees the backend's update.
 */
package com.branevio.mytvapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.branevio.mytvapp.AppRun;
import com.branevio.mytvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a played video's view count goes up at the backend. */
@RunWith(RobolectricTestRunner.class)
public class UpdateViewServiceTest extends AppRun {

    private static int views() {
        return item("videos", "3").get("video_views").getAsInt();
    }

    @Test
    public void aPlayedVideoCountsOneMoreView() throws Exception {
        settings().addProperty("disable_live_stream", "1");
        RecyclerView list = launchApp().findViewById(R.id.randomVideosRecyclerView);
        // The count is read before the tap, so the expected value is that number plus one.
        int before = views();
        tap(row(list, item("videos", "3").get("video_title").getAsString()));

        // Robolectric's JobScheduler only records the job; the run hands the service its work.
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        // The tap must already have scheduled the job under UpdateViewService.JOB_ID.
        assertNotNull(scheduler.getPendingJob(UpdateViewService.JOB_ID));
        UpdateViewService service = Robolectric.setupService(UpdateViewService.class);
        service.onHandleWork(new Intent(app(), UpdateViewService.class).putExtra("vid", "3"));
        // The service updates the count asynchronously, so the test waits for the change rather
        // than asserting at once.
        await(() -> views() == before + 1);
    }
}
