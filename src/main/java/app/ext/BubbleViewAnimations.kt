/*
 * Shows and hides a BubbleTextView by scaling and fading it from the point given by its arrow peak
 * pivot values, each over 200 ms. Showing sets the view VISIBLE at once and waits for its next
 * layout. It then attaches the grow-and-fade-in set and, if dismissDelay is above zero, posts a
 * later hideWithAnimation call. Hiding runs the shrink-and-fade-out set and sets GONE only when
 * that set ends. The object repeats both functions as statics with the same defaults.
 */
package app.ext

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.cpiz.android.bubbleview.BubbleTextView

/**
 * Hide the view with an (optional) animation
 * @param animate Whether to animate or not.
 */
fun BubbleTextView.hideWithAnimation(animate: Boolean = true) {
    // Skips a view that is already GONE or whose alpha is not exactly 1, so a second call while
    // hidden does nothing.
    if (this.visibility != View.GONE && this.alpha == 1f) {
        if (animate) {
            val animationSet = AnimationSet(true)
            animationSet.duration = 200
            animationSet.interpolator = AccelerateDecelerateInterpolator()
            animationSet.addAnimation(ScaleAnimation(1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF,
                arrowPeakPivotXInRelativeToSelf,
                Animation.RELATIVE_TO_SELF,
                arrowPeakPivotYInRelativeToSelf))
            animationSet.addAnimation(AlphaAnimation(1f, 0f))
            animationSet.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }

                // GONE is set only at the end, so the view stays drawn while it shrinks and fades.
                override fun onAnimationEnd(animation: Animation?) {
                    this@hideWithAnimation.visibility = View.GONE
                }

            })
            this.startAnimation(animationSet)
        } else {
            this.visibility = View.GONE
        }
    }
}

/**
 * Show the view with an (optional) animation
 * @param animate Whether to animate or not.
 * @param dismissDelay After how many millis the view should be hidden
 */
fun BubbleTextView.showWithAnimation(animate: Boolean = true, dismissDelay: Long = 5000) {
    // Only a view that is not yet VISIBLE is shown, so a visible bubble gets no new animation and
    // no new dismiss timer.
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
        if (animate) {
            this.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int,
                                            right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int,
                                            oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so the animation is set up
                    // once, after the view has sizes to pivot on.
                    this@showWithAnimation.removeOnLayoutChangeListener(this)
                    val animationSet = AnimationSet(true)
                    animationSet.duration = 200
                    animationSet.interpolator = AccelerateDecelerateInterpolator()
                    animationSet.addAnimation(ScaleAnimation(0f, 1f,
                        0f, 1f,
                        Animation.RELATIVE_TO_SELF,
                        arrowPeakPivotXInRelativeToSelf,
                        Animation.RELATIVE_TO_SELF,
                        arrowPeakPivotYInRelativeToSelf))
                    animationSet.addAnimation(AlphaAnimation(0f, 1f))
                    this@showWithAnimation.animation = animationSet
                    // The auto-hide is posted only on the animated path, so with animate false
                    // nothing hides the view later. A dismissDelay of 0 or less also keeps it up.
                    if (dismissDelay > 0) {
                        this@showWithAnimation.postDelayed(
                            { this@showWithAnimation.hideWithAnimation() },
                            dismissDelay)
                    }
                }
            })
        }
    }
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object BubbleViewAnimations {
    @JvmStatic fun hideWithAnimation(view: BubbleTextView, animate: Boolean = true) = view.hideWithAnimation(animate)
    @JvmStatic fun showWithAnimation(view: BubbleTextView, animate: Boolean = true, dismissDelay: Long = 5000) = view.showWithAnimation(animate, dismissDelay)
}
