/*
 * Chooses the interpolator for ExpandableLinearLayout's moves from an int type.
 */
package com.jallelor.cupist.opensources.com.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Interpolators for ExpandableLinearLayout's moves, by type number.
 */
public class Utils {
    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 0;

    /**
     * No instances are made; only the static factory is used.
     */
    private Utils() {
    }

    /** Type 0 eases in and out (the type the app uses); any other type moves at a steady pace. */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        if (interpolatorType == ACCELERATE_DECELERATE_INTERPOLATOR) {
            // Every call returns a new interpolator.
            return new AccelerateDecelerateInterpolator();
        }
        return new LinearInterpolator();
    }
}
