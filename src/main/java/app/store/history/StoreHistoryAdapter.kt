/*
 * Shows store history entries in a RecyclerView, built over the view model's histories list, which
 * getList reads. Each entry's storeHistoryViewType picks its holder: a header, a loading row, or a
 * history item. Binding hands the entry at a position to that holder's setData. The header and
 * item holders also get the mode string.
 */
package app.store.history

import android.view.ViewGroup
import app.databinding.StoreHistoryHeaderBinding
import app.databinding.StoreHistoryItemBinding
import app.databinding.StoreHistoryLoadingBinding
import app.ext.createInflater
import app.livedata.BaseListAdapter
import app.recycler.BaseViewHolder
import app.store.history.holder.StoreHistoryHeaderViewHolder
import app.store.history.holder.StoreHistoryItemViewHolder
import app.store.history.holder.StoreHistoryLoadingViewHolder
import com.jallelor.cupist.store.data.StoreHistory

open class StoreHistoryAdapter(private val viewModel: StoreHistoryViewModel, private val mode: String): BaseListAdapter<StoreHistory, BaseViewHolder<StoreHistory>>(viewModel.histories) {

    override fun onBindViewHolder(holder: BaseViewHolder<StoreHistory>, position: Int) {
        // getOrNull skips binding when the position is past the end of the list, instead of
        // throwing.
        getList().getOrNull(position)?.let(holder::setData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StoreHistory> {
        return when(viewType) {
            // 0: 헤더, 2: 로딩, 그 외: 내역 아이템
            0 -> StoreHistoryHeaderViewHolder(StoreHistoryHeaderBinding.inflate(createInflater(parent), parent, false), mode)
            2 -> StoreHistoryLoadingViewHolder(StoreHistoryLoadingBinding.inflate(createInflater(parent), parent, false), viewModel)
            else -> StoreHistoryItemViewHolder(StoreHistoryItemBinding.inflate(createInflater(parent), parent, false), mode)
        }
    }

    override fun getItemCount() = getList().size

    /**
     * The id is derived from the entry's hashCode, so two entries with equal hashes get the same
     * id.
     */
    override fun getItemId(position: Int) = getList()[position].hashCode().toLong()

    /**
     * The value returned here is the viewType that onCreateViewHolder receives: 0 gives a header,
     * 2 gives a loading row, and any other value gives an item.
     */
    override fun getItemViewType(position: Int): Int {
        return getList()[position].storeHistoryViewType
    }
}
