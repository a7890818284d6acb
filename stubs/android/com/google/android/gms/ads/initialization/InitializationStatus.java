// Stand-in for the Google Mobile Ads SDK: an ad service that has no ad to give.
package com.google.android.gms.ads.initialization;

/**
 * The status handed to OnInitializationCompleteListener. The stand-in has no adapters, so it
 * carries nothing.
 */
public class InitializationStatus {
}
