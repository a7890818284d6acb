// Stand-in for ExoPlayer 2: a player that decodes nothing but keeps what it is given.
package com.google.android.exoplayer2;

/**
 * Constants, here the content types Util.inferContentType tells apart.
 */
public final class C {

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
