/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK (play-services-ads 20
 * and later; the served play-services-ads-lite 19.0.1 has no nativead package), like the MobileAds stand-in
 * beside it. Only the type, the asset getters the feed's ad binder reads, destroy and the loader's listener
 * type: the community feed's ad slots (admodel.AdEntry) hold one. There is no ad network here, so no native ad is ever loaded and the feed shows
 * without ads.
 */
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

public abstract class NativeAd {

    /** An image asset of the ad (icon or media image). */
    public abstract static class Image {
        public abstract Uri getUri();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract MediaContent getMediaContent();

    public abstract ResponseInfo getResponseInfo();

    /** Frees the ad's resources; the feed calls it on ads that have expired. */
    public abstract void destroy();

    /** Hears of each native ad an AdLoader loads (the AdLoader stand-in never loads one). */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
