// Stand-in for the YouTube Android Player API: the YouTube service, which always initialises.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Base class for activities that hold a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
