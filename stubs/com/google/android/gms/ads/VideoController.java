/*
 * Stand-in for com.google.android.gms.ads.VideoController of the Google Mobile Ads SDK (play-services-ads, not
 * served; see MobileAds beside it): the control of a native ad's video. No ad, so no video, is loaded here.
 */
package com.google.android.gms.ads;

/**
 * In the SDK this is a class with more controls.
 */
public interface VideoController {
    void stop();
}
