/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK (play-services-ads 20
 * and later; the served play-services-ads-lite 19.0.1 has no nativead package), like the MobileAds stand-in
 * beside it. Only the type: the community feed's ad slots (admodel.AdEntry) hold one. There is no ad network
 * here, so no native ad is ever loaded and the feed shows without ads.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
