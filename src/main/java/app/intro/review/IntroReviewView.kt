package app.intro.review

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsData
import app.databinding.UserReviewViewBinding

/**
 * Shows one review as a main text and a sub line, and fades both texts in and out together.
 */
class IntroReviewView(context: Context) : LinearLayout(context) {
    private lateinit var binding: UserReviewViewBinding
    private lateinit var fadeInAnim: Animation
    private lateinit var fadeOutAnim: Animation

    /**
     * Holds the review last passed to set; reading it before set is called throws.
     */
    private lateinit var _review: IntroReviewContentsData

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates with this view as the parent and attaches the result, so the layout's views
        // become children of this LinearLayout.
        binding = UserReviewViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_500_millsec)
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_500_millsec)
        // Only the fade-out changes state when it ends: both texts become invisible, so they stay
        // hidden rather than snapping back into view after the animation.
        fadeOutAnim.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.textMain.visibility = INVISIBLE
                binding.textSub.visibility = INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Visibility is set before the animation starts, since an invisible view would not show the
     * fade.
     */
    fun fadeIn() {
        binding.textMain.visibility = VISIBLE
        binding.textSub.visibility = VISIBLE

        // Both texts share one Animation object, so they fade in step.
        binding.textMain.startAnimation(fadeInAnim)
        binding.textSub.startAnimation(fadeInAnim)
    }

    fun fadeOut() {
        binding.textMain.startAnimation(fadeOutAnim)
        binding.textSub.startAnimation(fadeOutAnim)
    }

    /**
     * Leaves both texts invisible; call fadeIn afterwards to show them.
     */
    fun set(review: IntroReviewContentsData) {
        _review = review

        binding.textMain.visibility = INVISIBLE
        binding.textSub.visibility = INVISIBLE

        // Literal "\n" sequences in the review text become real line breaks
        var lineSeporator = System.getProperty("line.separator")
        binding.textMain.text = _review.contents.replace("\\n", lineSeporator!!, false)
        // For example, nickname "nick" and age 27 give "nick, 27".
        binding.textSub.text = _review.nickname + ", " + _review.age
    }
}
