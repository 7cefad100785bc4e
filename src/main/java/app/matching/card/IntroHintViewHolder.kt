/*
 * Sizes an item view that binds no per-item data: at construction it posts a resize that sets the
 * height to the measured height minus 48dp and then makes the view visible.
 */
package app.matching.card

import android.view.View
import app.boost.di.BoostResultViewModel
import com.jallelor.cupist.matching.data.Introduce
import app.ext.IntDpConverter
import app.recycler.BaseViewHolder

class IntroHintViewHolder(view: View, viewModel: BoostResultViewModel) : BaseViewHolder<Introduce>(view) {
    // Shrinks the measured item by 48dp and then shows it
    private fun adjustLayoutHeight(view: View) {
        val layoutParams = view.getLayoutParams()
        val measuredHeight: Int = view.getMeasuredHeight()
        val incomingDpValue: Int = IntDpConverter.dpToPx(48)
        layoutParams.height = measuredHeight - incomingDpValue
        view.setLayoutParams(layoutParams)
        view.requestLayout()
        view.setVisibility(View.VISIBLE)
    }

    override fun bind(data: Introduce) = Unit

    init {
        // Posting delays the resize until the queued runnable runs, after the view has had a
        // chance to be measured; at construction the measured height is still 0.
        view.post({ adjustLayoutHeight(view) })
    }
}
