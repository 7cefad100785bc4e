/*
 * Paged RecyclerView adapter for Station items. The view type of each position picks between a
 * skeleton shimmer holder and a full row wired to the shared BelteNexViewModel and an ImageLoader.
 * DiffUtil decides which rows change when new pages arrive.
 */
package stationlist

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import app.ext.AdapterViewInflater
import app.beltenex.BelteNexViewModel
import app.station.ui2.StationShimmerViewHolder
import app.station.ui2.StationViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station

class StationListAdapter(
    private val viewModel: BelteNexViewModel
) : PagingDataAdapter<Station, BaseViewHolder<Station>>(DIFF_CALLBACK) {

    companion object {
        /**
         * Identity is stationName alone, so two stations with the same name are treated as one
         * item. Content equality uses Station's equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Station>() {
            override fun areItemsTheSame(oldItem: Station, newItem: Station) =
                oldItem.stationName == newItem.stationName

            override fun areContentsTheSame(oldItem: Station, newItem: Station) =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Station>, position: Int) {
        // Null placeholders are skipped, leaving the skeleton holder without data.
        getItem(position)?.let { holder.setData(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Station> {
        // A loaded Station whose own viewType is 5 also gets the skeleton row.
        return if (viewType == 5) {
            val view = AdapterViewInflater.inflateItemView(this, R.layout.main_station_person_skeleton_view, parent)
            StationShimmerViewHolder(view)
        } else {
            val view = AdapterViewInflater.inflateItemView(this, R.layout.main_station_person_view, parent)
            val imageLoader = ImageLoader.getInstance(view.context)
            StationViewHolder(view, viewModel, imageLoader)
        }
    }

    // Items not loaded yet are shown as skeleton rows (view type 5).
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.viewType ?: 5
    }

}
