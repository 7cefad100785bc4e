/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (play-services-ads 20 and later):
 * why an ad request gave no ad (the AdLoader stand-in reports "no fill", as there is no ad network here).
 */
package com.google.android.gms.ads;

/**
 * This class lacks the SDK's domain, cause and response info.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
