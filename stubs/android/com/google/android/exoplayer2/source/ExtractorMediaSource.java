// Stand-in for ExoPlayer 2: a player that decodes nothing but keeps what it is given.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * A progressive media file, such as an MP4.
 */
public final class ExtractorMediaSource implements MediaSource {

    /** Listener for load errors. The stand-in loads nothing, so it has nothing to report. */
    public interface Listener {
    }

    private final Uri uri;

    /**
     * Keeps the Uri only; ExoPlayer loads via factories.
     */
    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
            Listener eventListener) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
