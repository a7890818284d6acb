// Stand-in for ExoPlayer 2: a player that decodes nothing but keeps what it is given.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * A source of media. Each stand-in source only keeps its Uri.
 */
public interface MediaSource {

    /**
     * ExoPlayer's MediaSource has no getUri; tests read it here.
     */
    Uri getUri();
}
