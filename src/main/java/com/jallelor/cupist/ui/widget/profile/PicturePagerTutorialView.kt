/*
 * Static tutorial overlay for the picture pager. It inflates picture_pager_tutorial_view and binds
 * the tutorial image and the three coach-mark views. It exposes an image loader and an animated
 * flag, and nothing in this class plays an animation.
 */
package com.jallelor.cupist.ui.widget.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ImageLoader
import com.jallelor.cupist.R

class PicturePagerTutorialView constructor(
  context: Context,
  attrs: AttributeSet?
) :
  ConstraintLayout(context, attrs) {


  lateinit var imageTutorial: ImageView
  lateinit var coachPrev: View
  lateinit var coachNext: View
  lateinit var coachAction: View

  lateinit var imageLoader: ImageLoader

  var animated = false

  init {
    initViews(context)
  }

  /**
   * Each view is bound with !!, so inflation throws at once if the layout lacks any of the four
   * ids.
   */
  fun initViews(context: Context) {
    val inflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.picture_pager_tutorial_view, this, true)
    imageTutorial = findViewById<ImageView>(R.id.imageTutorial)!!
    coachPrev = findViewById<View>(R.id.coachPrev)!!
    coachNext = findViewById<View>(R.id.coachNext)!!
    coachAction = findViewById<View>(R.id.coachAction)!!
  }

}
