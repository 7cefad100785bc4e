/*
 * Finishes a replacing message's grow animation by notifying the message's listener, then removing
 * the previous row so only the new one remains.
 */
package com.jallelor.cupist.ui.widget

import android.animation.Animator
import app.base.MessageDialog

class ReplacedViewRemover(private val message: MessageDialog, private val view: GlamTagMessageView) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        message.listener?.onAnimationEnd()
        // Reads lastInTextView at end time; if another message started meanwhile, this may remove
        // a different row than the one present at start.
        if (view.lastInTextView != null) {
            view.contentFrameLayout?.removeView(view.lastInTextView)
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
