/*
 * Wraps platform window insets as an Object so that callers read the display cutout through a
 * version check, and compares wrappers by the insets they wrap.
 */
package io.selvedex.sdk.inapp;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class WindowInsetsWrapper {
    public final Object insets;

    public WindowInsetsWrapper(Object insets) {
        super();
        this.insets = insets;
    }

    /**
     * Returns null below API 28 or when the insets carry no cutout; otherwise the wrapped object
     * must be a WindowInsets for the cast to succeed.
     */
    public LikeProviders getDisplayCutout2() {
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout displayCutout = ((WindowInsets) this.insets).getDisplayCutout();
            if (displayCutout != null) {
                return new LikeProviders(displayCutout);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) return false;
        if (WindowInsetsWrapper.class != object.getClass()) {
            return false;
        }
        WindowInsetsWrapper other = (WindowInsetsWrapper)object;
        // Two wrappers are equal when their insets are equal or both null; hashCode uses 0 for
        // null to stay consistent with this.
        if (this.insets != null) return this.insets.equals(other.insets);
        if (other.insets == null) return true;
        return false;
    }

    @Override
    public int hashCode() {
        if (this.insets == null) {
            return 0;
        }
        return this.insets.hashCode();
    }
}
