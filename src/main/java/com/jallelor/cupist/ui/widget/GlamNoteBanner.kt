/*
 * A plain LinearLayout whose only addition is a click hook that runs an OnActionClickListener.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A note banner laid out in the screens' layouts (its text and icon are its children there); a tap
 * on it runs the banner's action.
 */
class GlamNoteBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnActionClickListener {
        fun onActionClick()
    }

    /**
     * Each call replaces any earlier action; null removes it.
     */
    fun setActionOnClickListener(listener: OnActionClickListener?) {
        if (listener == null) {
            setOnClickListener(null)
        } else {
            setOnClickListener { listener.onActionClick() }
        }
    }
}
