package com.branevio.mytvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branevio.mytvapp.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void startsFromTheLauncherAndRoutesToLiveStreams() throws Exception {
        assertTrue(app() instanceof MyApplication);
        Activity next = launchApp();
        assertTrue(next instanceof StreamActivity);
    }
}
