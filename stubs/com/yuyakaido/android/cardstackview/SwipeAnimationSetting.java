/*
 * Stand-in for card-stack-view's SwipeAnimationSetting (not served by any registry): the direction, length and
 * interpolator of a swipe the app starts itself (setStation marks a swipe started from the station's buttons).
 */
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SwipeAnimationSetting {
    public final Direction direction;
    public final int duration;
    public final Interpolator interpolator;
    public final boolean station;

    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator, boolean station) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
        this.station = station;
    }

    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        /**
         * Linear here, while the library's builder starts with an accelerating interpolator.
         */
        private Interpolator interpolator = new LinearInterpolator();
        private boolean station;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * Not a setter of the library's builder; nothing in these classes reads the flag.
         */
        public Builder setStation(boolean station) {
            this.station = station;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator, station);
        }
    }
}
