// Stand-in for ExoPlayer 2: a player that decodes nothing but keeps what it is given.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {

    private Util() {
    }

    /**
     * Tells the content type from the end of the URI's path, ignoring case: ".mpd" is DASH,
     * ".m3u8" is HLS, ".ism" or ".isml" is SmoothStreaming, and anything else is C.TYPE_OTHER.
     */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return C.TYPE_OTHER;
        }
        String lowerPath = path.toLowerCase(Locale.ROOT);
        if (lowerPath.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (lowerPath.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (lowerPath.endsWith(".ism") || lowerPath.endsWith(".isml")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
