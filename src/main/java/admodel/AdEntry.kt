/*
 * Tracks how long ago one native ad was loaded, measured on the monotonic clock.
 */
package admodel

import android.os.SystemClock
import com.google.android.gms.ads.nativead.NativeAd

/**
 * One loaded native ad of the feed, with the time it was loaded. AdMob asks that a native ad
 * is shown within an hour of loading; after that it counts as expired and is destroyed.
 */
class AdEntry(val nativeAd: NativeAd) {

    private val loadedAt = SystemClock.elapsedRealtime()

    /**
     * The limit is 3,600,000 ms on a clock that keeps counting during sleep and ignores wall-clock
     * changes; at exactly one hour the ad is not yet expired.
     */
    val isExpired: Boolean get() = SystemClock.elapsedRealtime() - loadedAt > 60 * 60 * 1000L
}
