/*
 * A footer row that spins a progress wheel and asks the view model for the next page every time it
 * is bound, so each bind triggers a page request; release stops the spinner.
 */
package app.matching.list

import android.view.View
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import com.pnikosis.materialishprogress.ProgressWheel
import matching.main.MainMatchingViewModel

class ProgressViewHolder(
    view: View,
    private val viewModel : MainMatchingViewModel
) : BaseViewHolder<Introduce>(view) {
    private val progressWheel = view.findViewById<ProgressWheel>(R.id.progress)!!

    override fun release() {
        super.release()
        progressWheel.stopSpinning()
    }

    override fun bind(data: Introduce) {
        progressWheel.spin()
        viewModel.requestNextPage()
    }
}
