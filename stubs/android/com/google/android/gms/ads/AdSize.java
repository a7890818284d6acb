// Stand-in for the Google Mobile Ads SDK: an ad service that has no ad to give.
package com.google.android.gms.ads;

/**
 * The size of a banner in density-independent pixels.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
