/*
 * Binds the header row from the remaining gem count alone, drawing the icon and the digits as
 * views that are added in code to layoutRemainGem.
 */
package app.store.history.holder

import app.databinding.StoreHistoryHeaderBinding
import app.recycler.BaseViewHolder
import app.ui.store.addDrawableIcons
import app.ui.store.addTintedGemIcon
import com.jallelor.cupist.R
import com.jallelor.cupist.store.data.StoreHistory

/**
 * The history's first row: the remaining gems, drawn as a gem icon and digit images.
 */
class StoreHistoryHeaderViewHolder(
    private val binding: StoreHistoryHeaderBinding,
    private val mode: String
) : BaseViewHolder<StoreHistory>(binding.root) {

    override fun bind(data: StoreHistory) {
        // A recycled holder keeps the views of its last bind. Without this removal, every bind
        // would append another gem icon and another set of digits.
        binding.layoutRemainGem.removeAllViews()
        binding.layoutRemainGem.addTintedGemIcon(false)
        binding.layoutRemainGem.addDrawableIcons(itemView.resources.getColor(R.color.guide_black), data.remainPoints, 1)
    }
}
