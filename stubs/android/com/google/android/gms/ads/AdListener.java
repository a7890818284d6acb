// Stand-in for the Google Mobile Ads SDK: an ad service that has no ad to give.
package com.google.android.gms.ads;

/**
 * Callbacks of the old InterstitialAd. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
