/*
 * Feeds an ObservableList of Introduce items into a RecyclerView and maps each item's type code to
 * a holder kind built from a layout or a binding. Binding hands the item to its holder. Detaching
 * from the window and recycling are also passed to the holder, so it can pause or release its
 * work. Most holders get the view model so they can report actions back to it. A main-thread
 * coroutine scope lives with the adapter and ends only through cancelScope.
 */
package matching.main

import android.view.ViewGroup
import app.recycler.BaseViewHolder
import app.livedata.BaseListAdapter
import app.livedata.ObservableList
import app.common.util.ImageLoader
import app.databinding.MatchingListAdditionalBinding
import app.databinding.MatchingListCardBinding
import app.databinding.MatchingListCustomizedBinding
import app.databinding.MatchingListProfileBoostBinding
import app.ext.createInflater
import app.ext.inflateItemView
import app.matching.list.CustomPicksViewHolder
import app.matching.list.DelayedVisibilityHolder
import app.matching.list.IntroduceGridHolder
import app.matching.list.ItemActionHolder
import app.matching.list.MatchingCardHolder
import app.matching.list.PlaceholderViewHolder
import app.matching.list.ProfileBoostButtonViewHolder
import app.matching.list.ProgressViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class MatchingListAdapter(
    items: ObservableList<Introduce>,
    private val viewModel: MainMatchingViewModel,
    private val imageLoader: ImageLoader
) : BaseListAdapter<Introduce, BaseViewHolder<Introduce>>(items) {

    /**
     * This is the same list given to the base adapter, and the count, view types and binding all
     * read from it.
     */
    val introduceList: ObservableList<Introduce> = items

    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Introduce> {
        // Codes not listed here, including -1 for a position past the end, fall through to a
        // matching card.
        return when (viewType) {
            3 -> {
                val binding = MatchingListCustomizedBinding.inflate(createInflater(parent), parent, false)
                CustomPicksViewHolder(binding, viewModel)
            }
            7 -> {
                val view = inflateItemView(R.layout.matching_list_spacing, parent)
                PlaceholderViewHolder(view)
            }
            8 -> {
                val view = inflateItemView(R.layout.matching_list_loading, parent)
                ProgressViewHolder(view, viewModel)
            }
            9 -> {
                val view = inflateItemView(R.layout.matching_list_banner, parent)
                ItemActionHolder(view, viewModel)
            }
            10 -> {
                val view = inflateItemView(R.layout.matching_list_card_skeleton, parent)
                DelayedVisibilityHolder(view, viewModel)
            }
            20 -> {
                val binding = MatchingListAdditionalBinding.inflate(createInflater(parent), parent, false)
                IntroduceGridHolder(binding, viewModel, imageLoader)
            }
            22 -> {
                val binding = MatchingListProfileBoostBinding.inflate(createInflater(parent), parent, false)
                ProfileBoostButtonViewHolder(binding, viewModel)
            }
            else -> {
                val binding = MatchingListCardBinding.inflate(createInflater(parent), parent, false)
                MatchingCardHolder(binding, viewModel, imageLoader)
            }
        }
    }

    override fun getItemCount() = introduceList.size

    override fun getItemId(position: Int): Long = introduceList[position].hashCode().toLong()

    /**
     * getOrNull avoids an index error for an out-of-range position and returns -1 there.
     */
    override fun getItemViewType(position: Int): Int = introduceList.getOrNull(position)?.type ?: -1

    override fun onBindViewHolder(holder: BaseViewHolder<Introduce>, position: Int) {
        holder.bindItem(introduceList[position])
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<Introduce>) {
        // This runs each time a holder's view leaves the window, which can happen apart from
        // recycling and before it.
        holder.detach()
    }

    override fun onViewRecycled(holder: BaseViewHolder<Introduce>) {
        holder.recycle()
    }

    /**
     * Cancels the scope's job, so coroutines launched in the scope stop and new ones won't start.
     */
    fun cancelScope() = scope.coroutineContext.cancel()
}
