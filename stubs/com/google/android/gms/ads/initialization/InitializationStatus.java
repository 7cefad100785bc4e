/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile Ads
 * SDK (play-services-ads, not served): the status MobileAds.initialize hands its listener. The app
 * reads nothing from it, so it has no members.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
