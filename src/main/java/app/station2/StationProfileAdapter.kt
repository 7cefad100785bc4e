/*
 * Shows a list of profiles in a RecyclerView, choosing for each item between a full profile holder
 * and a loading placeholder by the item's rank. The caller replaces the whole list with
 * setProfiles. The unlock, open and delete callbacks are handed only to the full profile holder.
 */
package app.station2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.databinding.ProfileLoadingViewBinding
import app.databinding.TeldeRoUserListBinding
import teldero.StoreViewModel
import app.recycler.BaseViewHolder
import app.station3.StationProfileDetailViewHolder
import app.station3.StationProfileViewHolder
import com.jallelor.cupist.station.data.StationTeldeRoDetail
import com.jallelor.cupist.ui.widget.GlamConsumeButton

class StationProfileAdapter(
        private val viewModel: StoreViewModel,
        private val imageLoader: ImageLoader,
        private val unlockProfileWithDialog: (StationTeldeRoDetail, GlamConsumeButton) -> Unit,
        private val openProfileListener: (StationTeldeRoDetail) -> Unit,
        private val deleteUserListener: (StationTeldeRoDetail) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<StationTeldeRoDetail>>() {

    @Suppress("RemoveExplicitTypeArguments")
    private val profiles = arrayListOf<StationTeldeRoDetail>()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StationTeldeRoDetail> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // View type 0 builds the full holder, and any other rank, such as 2, gets the loading
        // holder.
        return if (viewType == 0) {
            val binding = TeldeRoUserListBinding.inflate(layoutInflater, parent, false)
            StationProfileDetailViewHolder(viewModel, imageLoader, binding, unlockProfileWithDialog, openProfileListener, deleteUserListener)
        } else {
            val binding = ProfileLoadingViewBinding.inflate(layoutInflater, parent, false)
            StationProfileViewHolder(viewModel, binding)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<StationTeldeRoDetail>) {
        super.onViewRecycled(holder)
        // Lets the holder drop its bound data before the view is reused.
        holder.clearData()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<StationTeldeRoDetail>, position: Int) {
        holder.setData(profiles[position])
    }

    override fun getItemCount() = profiles.size

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * show until the next call, and every row is redrawn.
     */
    fun setProfiles(items: List<StationTeldeRoDetail>) {
        profiles.clear()
        profiles.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = profiles[position].rank

    /**
     * Ids equal positions, so 3 items get ids 0, 1 and 2.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
