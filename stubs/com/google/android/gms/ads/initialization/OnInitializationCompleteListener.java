/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of the Google
 * Mobile Ads SDK (play-services-ads, not served): the callback MobileAds.initialize reports to.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
