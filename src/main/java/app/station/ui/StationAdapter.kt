/*
 * Shows a list of Station items as RecyclerView rows, with the kind of each row chosen by the
 * number in that item's viewType. getItemViewType reads that number, and onCreateViewHolder turns
 * it into a layout and a holder class. The shared view model and image loader go to the holders
 * that take them. onBindViewHolder hands the item to the holder, and onViewRecycled lets the
 * holder clear itself. setFragment ties list updates to the fragment's view lifecycle.
 */
package app.station.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment

import app.common.util.ImageLoader
import app.databinding.MainStationReceivedLikeBinding
import app.databinding.StationBoostPromotionBinding
import app.ext.getInflater
import app.ext.inflateItemView
import app.profile.lookedlist.TeldeRoListViewHolder
import app.profile.lookedlist.ProfileGridViewHolder
import app.profile.lookedlist.BaseStationViewHolder
import app.profile.lookedlist.TopSpacingViewHolder
import app.profile.lookedlist.HeaderSkeletonViewHolder
import app.profile.lookedlist.TutorialViewHolder
import app.profile.lookedlist.HeaderViewHolder
import app.profile.lookedlist.InduceLiveViewHolder
import app.profile.lookedlist.LoadingViewHolder
import app.profile.lookedlist.MarkingViewHolder
import app.profile.lookedlist.MoreViewHolder
import app.profile.lookedlist.NoneViewHolder
import app.profile.lookedlist.ShimmerViewHolder
import app.profile.lookedlist.StationViewHolder
import app.profile.lookedlist.StationCardHolder

import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station

import app.livedata.BaseListAdapter
import app.livedata.ObservableList

/**
 * The list goes to BaseListAdapter, and every holder this adapter creates shares the one viewModel
 * and imageLoader.
 */
class StationAdapter(
    stationList: ObservableList<Station>,
    private val viewModel: ListViewModel,
    private val imageLoader: ImageLoader
) : BaseListAdapter<Station, BaseStationViewHolder>(stationList) {

    /**
     * Any type not matched here, such as 12 through 98 or a negative number, falls to the else
     * branch and gets a NoneViewHolder instead of failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStationViewHolder =
        when(viewType) {
            0 -> HeaderViewHolder(inflateItemView(R.layout.main_station_header_view, parent))
            1 -> StationViewHolder(inflateItemView(R.layout.main_station_person_view, parent), viewModel, imageLoader)
            2 -> MoreViewHolder(inflateItemView(R.layout.main_station_more_view, parent), viewModel)
            3 -> LoadingViewHolder(inflateItemView(R.layout.main_station_loading_view, parent), viewModel)
            4 -> HeaderSkeletonViewHolder(inflateItemView(R.layout.main_station_header_skeleton_view, parent))
            5 -> ShimmerViewHolder(inflateItemView(R.layout.main_station_person_skeleton_view, parent))
            6 -> TutorialViewHolder(inflateItemView(R.layout.main_station_tutorial_view, parent), viewModel)
            7 -> InduceLiveViewHolder(inflateItemView(R.layout.main_station_induce_live_view, parent), viewModel)
            // Types 8 and 11 inflate through view binding with attachToParent false, because
            // RecyclerView attaches the row view itself.
            8 -> {
                StationCardHolder(MainStationReceivedLikeBinding.inflate(getInflater(parent), parent, false), imageLoader, viewModel)
            }
            9 -> TopSpacingViewHolder(inflateItemView(R.layout.main_station_top_spacing, parent))
            10 ->
                TeldeRoListViewHolder(
                    inflateItemView(R.layout.main_station_profile_looked_list_view, parent),
                    viewModel,
                    imageLoader
                )
            11 ->
                ProfileGridViewHolder(StationBoostPromotionBinding.inflate(getInflater(parent), parent, false), viewModel)
            // 99 is matched exactly, apart from the run 0 through 11.
            99 -> MarkingViewHolder(inflateItemView(R.layout.main_station_marking_view, parent))
            else -> NoneViewHolder(inflateItemView(R.layout.main_station_none_view, parent))
        }


    /** The rows follow the list's changes for as long as the fragment's view lives. */
    fun setFragment(fragment: Fragment) {
        observeLifecycle(fragment.viewLifecycleOwner)
    }

    /**
     * RecyclerView calls this when a row goes back to its pool, so the holder's recycle hook runs
     * before the same holder is bound to another item.
     */
    override fun onViewRecycled(holder: BaseStationViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    /**
     * The count comes from getList() and is the same source that getItemViewType and
     * onBindViewHolder index.
     */
    override fun getItemCount(): Int {
        return getList().size
    }

    /**
     * The id is the item's Int hashCode widened to Long, so a hash of -5 gives the id -5L, and
     * items that hash alike get the same id.
     */
    override fun getItemId(position: Int): Long {
        return getList()[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // header skeleton type while the list is empty
        var viewType = 4
        // The position is read only when itemCount is above zero, so an empty list never indexes
        // into getList().
        if (itemCount > 0) {
            // The Station's own viewType decides the holder, so an item carrying 1 becomes a
            // StationViewHolder row.
            val item = getList()[position]
            viewType = item.viewType
        }
        return viewType
    }

    override fun onBindViewHolder(holder: BaseStationViewHolder, position: Int) {
        // The holder gets the whole Station, and each holder class reads what it needs from it.
        holder.bind(getList()[position])
    }

}
