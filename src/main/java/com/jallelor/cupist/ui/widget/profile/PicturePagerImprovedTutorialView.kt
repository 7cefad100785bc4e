/*
 * Tutorial overlay for the picture pager: it loads the card picture under the overlay, then pulses
 * the previous, next and action coach marks one after another. The pulse sequence runs once per
 * view instance, because the animated flag blocks any replay.
 */
package com.jallelor.cupist.ui.widget.profile

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ImageLoader
import com.jallelor.cupist.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PicturePagerImprovedTutorialView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {


  lateinit var imageTutorial: ImageView
  lateinit var coachPrev: View
  lateinit var coachNext: View
  lateinit var coachAction: View

  /**
   * This must be assigned before setImageUrl or startTutorial, or the lateinit access throws.
   */
  lateinit var imageLoader: ImageLoader

  var animated = false

  init {
    initViews(context)
  }

  fun initViews(context: Context) {
    val inflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.picture_pager_improved_tutorial_view, this, true)
    imageTutorial = findViewById<ImageView>(R.id.imageTutorial)!!
    coachPrev = findViewById<View>(R.id.coachPrev)!!
    coachNext = findViewById<View>(R.id.coachNext)!!
    coachAction = findViewById<View>(R.id.coachAction)!!
  }

  /** Shows the picture the tutorial is laid over (the card's first picture). */
  fun setImageUrl(imagePath: String?) = imageLoader.load(imageTutorial, imagePath)

  /**
   * The coroutine runs on the main thread, because the animators and view properties must be
   * touched there; the caller gets its Job.
   */
  fun startTutorial(imagePath: String?) = CoroutineScope(Dispatchers.Main).launch {
    // The picture loads on every call, even when the pulse sequence is skipped below.
    imagePath?.let {
      imageLoader.load(imageTutorial, imagePath, 20)
    }

    if (animated) return@launch

    // The flag is set before the first delay, so a second call made during the wait also returns.
    animated = true
    delay(200)
    // Scale goes from 1 down to 0.90 and back to 1 over 300 ms. With alpha = 1 - (1 - value) * 2,
    // alpha is 0.9 at scale 0.95 and 0.8 at scale 0.90, and it is back to 1 at the end.
    val values1 = ValueAnimator.ofFloat(1f, 0.95f, 0.90f, 1f).apply {
      duration = 300
      addUpdateListener { v ->
        val value = v.animatedValue as Float
        coachPrev.scaleX = value
        coachPrev.scaleY = value
        coachPrev.alpha = 1f - ((1 - value) * 2f)
      }
    }
    values1.start()
    // Waiting one animation length makes the next mark start as the previous one ends. The marks
    // start at 200, 500 and 800 ms.
    delay(values1.duration)
    ValueAnimator.ofFloat(1f, 0.95f, 0.90f, 1f).apply {
      duration = 300
      addUpdateListener { v ->
        val value = v.animatedValue as Float
        coachNext.scaleX = value
        coachNext.scaleY = value
        coachNext.alpha = 1f - ((1 - value) * 2f)
      }
    }.start()
    // This reuses values1.duration, which equals the 300 ms of the second pulse.
    delay(values1.duration)
    ValueAnimator.ofFloat(1f, 0.95f, 0.90f, 1f).apply {
      duration = 300
      addUpdateListener { v ->
        val value = v.animatedValue as Float
        coachAction.scaleX = value
        coachAction.scaleY = value
        coachAction.alpha = 1f - ((1 - value) * 2f)
      }
    }.start()
  }
}
