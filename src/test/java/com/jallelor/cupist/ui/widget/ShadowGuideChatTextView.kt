package com.jallelor.cupist.ui.widget

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextView

/**
 * Robolectric has no EGL (GuideChatTextView asks it for the largest texture when made): the floor the view uses when
 * a device reports none. Use with @Config(shadows = [ShadowGuideChatTextView::class],
 * instrumentedPackages = ["com.jallelor.cupist.ui.widget"]).
 */
@Implements(GuideChatTextView::class)
class ShadowGuideChatTextView : ShadowTextView() {
    companion object {
        @JvmStatic
        @Implementation
        fun getMaxTextureSize(): Int = 2048
    }
}
