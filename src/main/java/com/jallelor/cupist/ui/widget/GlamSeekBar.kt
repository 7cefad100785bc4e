/*
 * Maps the seek progress onto a star count. A listener fixed in init keeps the attached RatingBar
 * in step on every change, reports whole-star changes made by the user while dragging, and reports
 * the rounded-up rating when the drag ends. The seek bar has room for only one change listener,
 * and this class installs its own.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that drives a RatingBar: dragging moves the stars (the whole-star value is reported
 * each time it changes), and letting go reports the rating given.
 */
class GlamSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    private var ratingBar: RatingBar? = null
    private var ratedListener: ((Float) -> Unit)? = null
    private var ratingChangeListener: ((Int) -> Unit)? = null
    /**
     * The last whole-star value reported; it starts at 0, so dragging that ends on 0 stars is
     * never reported as a change.
     */
    private var lastValue = 0

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val rating = currentRating()
                ratingBar?.rating = rating
                // Partial stars round up. With max 100, 5 stars and progress 37, the rating is
                // 1.85, which reports as 2.
                val value = Math.ceil(rating.toDouble()).toInt()
                // Programmatic progress changes still move the stars but are never reported, and
                // repeated events within the same whole star are dropped.
                if (fromUser && value != lastValue) {
                    lastValue = value
                    ratingChangeListener?.invoke(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Sent on every release, even when the whole-star value did not change during the
                // drag.
                ratedListener?.invoke(Math.ceil(currentRating().toDouble()).toFloat())
            }
        })
    }

    /**
     * The seek range is mapped onto the stars of the given bar (for example 0..100 onto 0..5).
     */
    fun setRatingBar(ratingBar: RatingBar) {
        this.ratingBar = ratingBar
        // The bar is brought to the current progress at once, without waiting for a change.
        ratingBar.rating = currentRating()
    }

    fun setRatedListener(listener: (Float) -> Unit) {
        ratedListener = listener
    }

    fun setRatingChangeListener(listener: (Int) -> Unit) {
        ratingChangeListener = listener
    }

    private fun currentRating(): Float {
        // With no bar attached, five stars are assumed.
        val stars = ratingBar?.numStars ?: 5
        // A max of 0 or below gives 0 instead of dividing by it.
        return if (max <= 0) 0f else progress * stars.toFloat() / max
    }
}
