/*
 * Stand-in for com.google.android.gms.ads.ResponseInfo of the Google Mobile Ads SDK (play-services-ads, not served;
 * see MobileAds beside it): which mediation adapter served an ad. No ad is served here.
 */
package com.google.android.gms.ads;

/**
 * In the SDK this is a final class with further getters.
 */
public interface ResponseInfo {
    String getMediationAdapterClassName();
}
