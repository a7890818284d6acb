// Stand-in for the Google Mobile Ads SDK: an ad service that has no ad to give.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ad service. Initialisation always completes, reported later on the main
 * thread.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Starts no adapters, unlike the real SDK.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
