package app.profile.lookedlist

import android.view.View
import app.station.ui.ListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import com.pnikosis.materialishprogress.ProgressWheel

/**
 * Loading view holder implementation
 *
 * @property view Loading view
 * @property viewModel Feed view model
 */
class LoadingViewHolder(
    private val view: View,
    private val viewModel: ListViewModel,
) : BaseStationViewHolder(view) {
    /**
     * Feed progress wheel
     */
    private val progressWheel: ProgressWheel

    /**
     * View holder initializer
     */
    init {
        // Binding starts a next-page load with a null holder, so nothing reports back here.
        progressWheel = view.findViewById(R.id.progress)!!

        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station data
     */
    override fun bindStation(item: Station) {
        // Start loading
        progressWheel.spin()
        // Load the next page
        viewModel.loadNext(item.categoryType, item.lastStationId, null)
    }

    override fun clearStation() {
        super.clearStation()

        // Stops the spin started on bind. After clearing, binding the same station again requests
        // the next page again.
        progressWheel.stopSpinning()
    }
}
