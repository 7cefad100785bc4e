/*
 * Binds a list of Introduce items to RecyclerView rows, each shown by a LiveViewHolder. Every
 * holder gets the view model, the image loader and the one coroutine scope the adapter owns. That
 * scope runs on the main dispatcher with a SupervisorJob, so one failing child does not cancel the
 * others. Detach and recycle callbacks are forwarded to the holder so it can stop or clear its own
 * work.
 */
package app.matching.list2

import android.view.ViewGroup
import app.common.util.ImageLoader
import app.di.injectors.DiscoveryViewModel
import app.ext.inflateItemView
import app.livedata.BaseListAdapter
import app.livedata.ObservableList
import app.matching.list.LiveViewHolder
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

class MatchingListAdapter(
    private val items: ObservableList<Introduce>,
    private val viewModel: DiscoveryViewModel,
    private val imageLoader: ImageLoader
) : BaseListAdapter<Introduce, BaseViewHolder<Introduce>>(items) {

    private val scope = CoroutineScope(Dispatchers.Main+ SupervisorJob())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Introduce> {
        return LiveViewHolder(
            inflateItemView(R.layout.matching_list_live, parent),
            viewModel,
            imageLoader,
            scope
        )
    }

    override fun getItemCount(): Int = items.count()

    /**
     * Ids come from the item's hashCode, so two equal items share an id, and an item whose hash
     * changes gets a new id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    /**
     * getOrNull turns an out-of-range position into -1 instead of throwing. onCreateViewHolder
     * ignores the type and always builds a LiveViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.type ?: -1

    override fun onBindViewHolder(holder: BaseViewHolder<Introduce>, position: Int) {
        holder.setData(items[position])
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<Introduce>) {
        holder.onDetached()
    }

    override fun onViewRecycled(holder: BaseViewHolder<Introduce>) {
        holder.clearData()
    }

    /**
     * Cancels the work every holder runs in the shared scope; the scope takes new work when the tab comes back.
     */
    fun cancel() {
        scope.coroutineContext.cancelChildren()
    }
}
