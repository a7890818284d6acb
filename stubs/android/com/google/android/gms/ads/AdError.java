// Stand-in for the Google Mobile Ads SDK: an ad service that has no ad to give.
package com.google.android.gms.ads;

/**
 * An error reported by the ad service.
 */
public class AdError {

    /**
     * SDK's getCode is absent.
     */
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
