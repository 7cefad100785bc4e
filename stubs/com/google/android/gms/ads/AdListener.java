/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (play-services-ads 20 and later),
 * like the MobileAds stand-in beside it. Only the callback the app overrides: onAdFailedToLoad(LoadAdError).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
