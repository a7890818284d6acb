// Stand-in for ExoPlayer 2: a player that decodes nothing but keeps what it is given.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * A SmoothStreaming stream. The event handler and listener are not used: the stand-in raises no
 * events.
 */
public final class SsMediaSource implements MediaSource {

    private final Uri uri;

    /**
     * Factories ignored; ExoPlayer fetches the manifest through them.
     */
    public SsMediaSource(Uri manifestUri, DefaultHttpDataSourceFactory manifestDataSourceFactory,
            DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            Object eventListener) {
        this.uri = manifestUri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
