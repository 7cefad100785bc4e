/*
 * Fills the four text views of one history row straight from its StoreHistory item.
 */
package app.store.history.holder

import app.databinding.StoreHistoryItemBinding
import app.recycler.BaseViewHolder
import com.jallelor.cupist.store.data.StoreHistory

/**
 * One purchase or spending: what it was for, its date, the gems it added or took and the balance
 * after it.
 */
class StoreHistoryItemViewHolder(
    private val binding: StoreHistoryItemBinding,
    private val mode: String
) : BaseViewHolder<StoreHistory>(binding.root) {

    override fun bind(data: StoreHistory) {
        binding.textContext.text = data.context
        binding.textDate.text = data.timestamp
        // A positive decrease wins. The increase text shows only when decrease is zero or below,
        // so an item with both values set is shown as spending.
        binding.textPoint.text = if (data.decrease > 0) data.getDecreaseText() else data.getIncreaseText()
        binding.textTotalPoint.text = data.getRemainPointText()
    }
}
