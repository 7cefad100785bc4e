/*
 * Gives Robolectric a static replacement for GuideChatTextView's largest-texture query, which the
 * view makes while it is being built, so the widget can be created without EGL.
 */
package com.jallelor.cupist.ui.widget

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextView

/**
 * Robolectric has no EGL (GuideChatTextView asks it for the largest texture when made): the floor the view uses when
 * a device reports none. It belongs in robolectric.properties (shadows, and com.jallelor.cupist.ui.widget in
 * instrumentedPackages): a test of its own config gets a sandbox of its own, where the app's native library cannot load
 * a second time. The station tests in src/test/pending (TeldeRoTest, BelteNexTest) wait for it.
 */
@Implements(GuideChatTextView::class)
class ShadowGuideChatTextView : ShadowTextView() {
    companion object {
        @JvmStatic
        @Implementation
        fun getMaxTextureSize(): Int = 2048
    }
}
