// Stand-in for ExoPlayer 2: a player that decodes nothing but keeps what it is given.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A player that plays nothing. It keeps the media source it was prepared with, whether it
 * should play when ready, and whether it was released.
 */
public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    SimpleExoPlayer() {
    }

    /**
     * Only keeps the source; ExoPlayer starts loading it.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** Test hook: the media source given to prepare, or null. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        released = true;
    }

    /** Test hook: whether release was called. */
    public boolean isReleased() {
        return released;
    }
}
