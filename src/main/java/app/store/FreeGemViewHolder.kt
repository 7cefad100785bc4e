/*
 * Shows a free-gem reward row: a label with a leading drawable, a gem icon, and a horizontal run
 * of icons built from the earning points. A tap disables the button and then passes the item to
 * the callback, so further taps are ignored until the next bind enables it again.
 */
package app.store

import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import app.databinding.StorePointProductFreeBinding
import reward.FreeGemItem
import app.ui.store.addDrawableIcons
import app.ui.store.addGemIcon
import app.ui.store.createHorizontalLayout

class FreeGemViewHolder(
    private val binding: StorePointProductFreeBinding,
    private val onClick: (FreeGemItem) -> Unit
) : BaseViewHolder<FreeGemItem>(binding.root) {
    init {
        binding.buttonRight.setOnClickListener {
            data?.let { product ->
                binding.buttonRight.isEnabled = false
                onClick(product)
            }
        }
    }

    override fun bind(data: FreeGemItem) {
        // The container is cleared first because bind appends views, and a recycled row would
        // otherwise stack icons from earlier items.
        binding.layoutPoint.removeAllViews()

        with(binding) {
            textRight.setText(data.text)
            textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(data.drawable, 0, 0, 0)

            layoutPoint.addGemIcon()
            createHorizontalLayout(root.context).also {
                layoutPoint.addView(it)
                it.addDrawableIcons(
                    colorResId = root.resources.getColor(R.color.guide_black_op90),
                    count = data.earningPoint,
                    1
                )
            }
        }

        binding.buttonRight.isEnabled = true
    }
}
