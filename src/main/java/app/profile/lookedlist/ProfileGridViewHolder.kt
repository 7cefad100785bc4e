package app.profile.lookedlist

import android.view.View
import app.databinding.StationBoostPromotionBinding
import app.station.ui.ListViewModel
import com.jallelor.cupist.station.data.Station

/**
 * Boost promotion view holder
 *
 * @property binding Station boost promotion binding
 * @property viewModel Feed view model
 */
class ProfileGridViewHolder(
    private val binding: StationBoostPromotionBinding,
    private val viewModel: ListViewModel,
) : BaseStationViewHolder(binding.root) {

    /**
     * View holder initializer
     */
    init {
        // Has effect only with StaggeredGridLayoutManager params; then the promotion spans every
        // column.
        setFullSpan(true)
        // The click only clears the view model's error event; the bound station is never read.
        binding.textProfileBoost.setOnClickListener { onItemClick(it) }
    }

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
    }

    override fun clearStation() {
        super.clearStation()
    }

    /**
     * Called when item clicked
     *
     * @param view Item view
     */
    private fun onItemClick(view: View) {
        viewModel.clearErrorEvent()
    }
}
