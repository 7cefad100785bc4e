/*
 * Acts as a loading row: binding starts the progress wheel and passes the item to viewModel.next,
 * and clearData stops the wheel.
 */
package app.station3

import app.databinding.ProfileLoadingViewBinding
import teldero.StoreViewModel
import app.recycler.BaseViewHolder
import com.jallelor.cupist.station.data.StationTeldeRoDetail

class StationProfileViewHolder(
    private val viewModel: StoreViewModel,
    private val binding: ProfileLoadingViewBinding
): BaseViewHolder<StationTeldeRoDetail>(binding.root) {

    override fun clearData() {
        super.clearData()
        binding.progressWheel.stopSpinning()
    }

    override fun bind(data: StationTeldeRoDetail) {
        binding.progressWheel.spin()
        viewModel.next(data)

    }

}
