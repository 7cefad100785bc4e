/*
 * RecyclerView adapter that renders the view model's items list and picks a holder type from each
 * item's viewType. Type 1 gets a banner holder with the extra height, type 2 gets an additional
 * holder, and every other value gets a target item holder. Types 2 and other share one item
 * layout. Count, ids, types and binding all read viewModel.items directly, so the view model must
 * notify the adapter whenever that list changes.
 */
package app.matching

import android.view.ViewGroup
import app.livedata.BaseListAdapter
import app.ext.AdapterViewInflater
import app.matching.holder.AdditionalViewHolder
import app.matching.holder.BannerViewHolder
import app.matching.holder.TargetItemViewHolder
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.TargetMatchingItem

class TargetMatchingAdapter(
    private val viewModel: TargetMatchingViewModel,
    private val extraHeight: Int
) : BaseListAdapter<TargetMatchingItem, BaseViewHolder<TargetMatchingItem>>(
    viewModel.items,
) {

    override fun onBindViewHolder(holder: BaseViewHolder<TargetMatchingItem>, position: Int) {
        // getOrNull skips binding, and does not throw, when the position is past the end of the
        // list.
        viewModel.items.getOrNull(position)?.let {
            holder.setData(it)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<TargetMatchingItem> {
        return when (viewType) {
            1 -> {
                BannerViewHolder(AdapterViewInflater.inflateItemView(this, R.layout.target_matching_list_banner_view, viewGroup), viewModel, extraHeight)
            }
            2 -> {
                AdditionalViewHolder(AdapterViewInflater.inflateItemView(this, R.layout.target_matching_list_item, viewGroup), viewModel)
            }
            else -> TargetItemViewHolder(AdapterViewInflater.inflateItemView(this, R.layout.target_matching_list_item, viewGroup), viewModel)
        }
    }

    override fun getItemCount(): Int {
        return this.viewModel.items.size
    }

    override fun getItemId(position: Int): Long {
        // Direct indexing throws for an out-of-range position; equal items produce equal ids
        // because the id is the item's hash code.
        val item = viewModel.items[position]
        return item.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return viewModel.items[position].viewType
    }
}
