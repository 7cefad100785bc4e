/*
 * Hands the RatingBar to the GlamSeekBar so that the two can work together.
 */
package app.binding

import android.widget.RatingBar
import com.jallelor.cupist.ui.widget.GlamSeekBar

object SeekBarBindings {

    @JvmStatic
    fun bindRatingBar(view: GlamSeekBar, ratingBar: RatingBar) {
        view.setRatingBar(ratingBar)
    }

}
