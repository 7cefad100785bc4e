/* Stand-in for card-stack-view's Duration (not served by any registry): how long a swipe animation runs (ms). */
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
