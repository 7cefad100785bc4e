/*
 * Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK (play-services-ads, not served;
 * see MobileAds beside it): a native ad's media, as the feed's ad row reads it. No ad is loaded here.
 */
package com.google.android.gms.ads;

/**
 * This interface has only two of the SDK interface's methods.
 */
public interface MediaContent {
    float getAspectRatio();

    VideoController getVideoController();
}
