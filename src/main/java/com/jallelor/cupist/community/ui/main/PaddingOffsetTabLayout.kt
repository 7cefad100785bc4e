/*
 * Makes the tab strip's fading-edge area cover the whole view, padding included, by moving each
 * padded edge back out.
 */
package com.jallelor.cupist.community.ui.main

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class PaddingOffsetTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    override fun getLeftPaddingOffset(): Int {
        // Android adds this to the padded left edge, so a paddingLeft of 16 moves that edge from
        // 16 back to 0.
        return -paddingLeft
    }

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun getRightPaddingOffset(): Int {
        return paddingRight
    }

    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }
}
