// Stand-in for the Google Mobile Ads SDK: an ad service that has no ad to give.
package com.google.android.gms.ads;

/**
 * A request for an ad. It carries no targeting; the stand-in never fills it.
 */
public final class AdRequest {

    /** Error code reported when the service has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
