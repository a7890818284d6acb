// Stand-in for the YouTube Android Player API: the YouTube service, which always initialises.
package com.google.android.youtube.player;

/**
 * The player the stand-in YouTubePlayerView makes. It plays nothing; it keeps its listeners, the
 * video it was told to load and its style.
 */
public class StandInYouTubePlayer implements YouTubePlayer {

    private PlayerStateChangeListener playerStateChangeListener;
    private PlaybackEventListener playbackEventListener;
    private String videoId;
    private PlayerStyle playerStyle;

    StandInYouTubePlayer() {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.playerStateChangeListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.playbackEventListener = listener;
    }

    /**
     * Keeps the id only; the real player plays it and calls onLoaded.
     */
    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.playerStyle = style;
    }

    /** Test hook: the video id given to loadVideo, or null. */
    public String getVideoId() {
        return videoId;
    }

    /** Test hook: the style given to setPlayerStyle, or null. */
    public PlayerStyle getPlayerStyle() {
        return playerStyle;
    }

    /**
     * Test hook: reports the end of the video to the state-change listener, as the service does
     * when a video finishes.
     */
    public void endVideo() {
        if (playerStateChangeListener != null) {
            playerStateChangeListener.onVideoEnded();
        }
    }
}
