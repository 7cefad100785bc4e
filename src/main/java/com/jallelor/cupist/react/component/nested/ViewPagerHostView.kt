/*
 * A FrameLayout that adds two mutable fields, neither of which is read or written in this class.
 */
package com.jallelor.cupist.react.component.nested

import android.content.Context
import android.widget.FrameLayout

/**
 * The view GlamNestedViewPagerViewManager hands to React Native: it holds the ViewPager2 as its
 * only child, and the page to show first once its child arrives.
 */
class ViewPagerHostView(context: Context) : FrameLayout(context) {
    /**
     * Null means no starting page has been given.
     */
    var initialIndex: Int? = null
    /**
     * A separate flag, so that a starting page already applied can be told apart from one still
     * pending while initialIndex keeps its value.
     */
    var didSetInitialIndex = false
}
