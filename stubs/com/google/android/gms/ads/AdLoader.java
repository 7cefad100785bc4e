/*
 * Stand-in for com.google.android.gms.ads.AdLoader of the Google Mobile Ads SDK (play-services-ads 20 and later),
 * like the MobileAds stand-in beside it. Only the members the app calls: Builder(context, ad unit id),
 * forNativeAd, withAdListener, build, loadAd, isLoading. There is no ad network here: each request ends, on the
 * main thread as in the SDK, with onAdFailedToLoad and a "no fill" error, so no native ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader {
    private final AdListener adListener;
    private final AtomicInteger pending = new AtomicInteger();

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        pending.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> {
            pending.decrementAndGet();
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public boolean isLoading() {
        return pending.get() > 0;
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored; the SDK's builder uses them for its requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            // The listener is dropped, whereas the SDK keeps it to receive each loaded native ad.
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
