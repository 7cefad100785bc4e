/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (play-services-ads),
 * which is not among the served libraries. Only the member GlamApp calls: initialize(Context, listener).
 * There is no ad network here: initialization finishes at once with no adapters, and the listener
 * hears of it on the main thread, as the SDK reports it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        // The status is empty; the SDK's status lists each adapter's state in getAdapterStatusMap.
        InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
