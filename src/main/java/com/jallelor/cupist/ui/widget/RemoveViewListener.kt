/*
 * Ends a timed message once its hide animation finishes: it takes the row out of the content frame
 * and then notifies the message's listener, if it has one.
 */
package com.jallelor.cupist.ui.widget

import android.animation.Animator
import android.widget.TextView
import app.base.MessageDialog

class RemoveViewListener(private val view: GlamTagMessageView, private val inTextView: TextView?, private val message: MessageDialog) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        // Also runs after a cancel, since Animator calls onAnimationEnd after onAnimationCancel.
        view.contentFrameLayout?.removeView(this.inTextView)
        message.listener?.onAnimationEnd()
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
