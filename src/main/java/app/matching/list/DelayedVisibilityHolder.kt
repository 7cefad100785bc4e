/*
 * Row holder that shows no data: it makes its view visible in a runnable posted to the view's
 * queue after construction, and bind does nothing.
 */
package app.matching.list

import android.view.View
import com.jallelor.cupist.matching.data.Introduce
import app.recycler.BaseViewHolder
import matching.main.MainMatchingViewModel

class DelayedVisibilityHolder(
    view: View,
    @Suppress("UNUSED_PARAMETER") viewModel: MainMatchingViewModel
) : BaseViewHolder<Introduce>(view) {

    init {
        view.post { makeVisible(view) }
    }

    private fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    override fun bind(data: Introduce) {
    }
}
