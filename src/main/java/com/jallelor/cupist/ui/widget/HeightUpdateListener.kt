/*
 * Forwards each frame of a timed message's hide animation to
 * GlamTagMessageView.updateTextViewHeight, shrinking the row it captured rather than the view's
 * current row.
 */
package com.jallelor.cupist.ui.widget

import android.animation.ValueAnimator
import android.widget.TextView

internal class HeightUpdateListener(
    private val view: GlamTagMessageView,
    private val inTextView: TextView?
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        GlamTagMessageView.updateTextViewHeight(
            view,
            inTextView,
            animation
        )
    }
}
