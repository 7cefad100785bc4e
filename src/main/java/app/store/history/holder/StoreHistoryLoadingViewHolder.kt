/*
 * Turns the act of binding this row into a page request; the row shows none of the item's data.
 */
package app.store.history.holder

import app.databinding.StoreHistoryLoadingBinding
import app.recycler.BaseViewHolder
import app.store.history.StoreHistoryViewModel
import com.jallelor.cupist.store.data.StoreHistory

/**
 * The row that closes a list with more pages: showing it asks for the next page.
 */
class StoreHistoryLoadingViewHolder(
    private val binding: StoreHistoryLoadingBinding,
    private val viewModel: StoreHistoryViewModel
) : BaseViewHolder<StoreHistory>(binding.root) {

    override fun bind(data: StoreHistory) {
        // This runs on every bind, so binding the row again asks for the next page again. Any
        // guard against duplicate requests has to live in the view model.
        viewModel.getNext()
    }
}
