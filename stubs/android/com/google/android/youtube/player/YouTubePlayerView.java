// Stand-in for the YouTube Android Player API: the YouTube service, which always initialises.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a YouTube player shows in. initialize always succeeds: later, on the main thread, it
 * makes a player and hands it to the listener.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private StandInYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the key, which the real API checks before it succeeds.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            player = new StandInYouTubePlayer();
            listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
        });
    }

    /** Test hook: the player this view made, or null before initialisation has been reported. */
    public StandInYouTubePlayer getPlayer() {
        return player;
    }
}
