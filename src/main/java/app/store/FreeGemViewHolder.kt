package app.store

import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import app.databinding.StorePointProductFreeBinding
import reward.FreeGemItem
import app.ui.store.addDrawableIcons
import app.ui.store.addGemIcon
import app.ui.store.createHorizontalLayout

/**
 * Free gem row; the button disables itself on click to block repeated taps until the next bind.
 */
class FreeGemViewHolder(
    private val binding: StorePointProductFreeBinding,
    private val onClick: (FreeGemItem) -> Unit
) : BaseViewHolder<FreeGemItem>(binding.root) {
    init {
        binding.buttonRight.setOnClickListener {
            item?.let { product ->
                binding.buttonRight.isEnabled = false
                onClick(product)
            }
        }
    }

    override fun bind(data: FreeGemItem) {
        // Icons are appended below, so previous children must go first or a recycled row would
        // stack them.
        binding.layoutPoint.removeAllViews()

        with(binding) {
            textRight.text = data.text
            textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(data.icon, 0, 0, 0)

            layoutPoint.addGemIcon()
            root.context.createHorizontalLayout().also {
                layoutPoint.addView(it)
                it.addDrawableIcons(
                    color = root.resources.getColor(R.color.guide_black_op90),
                    amount = data.count,
                    1
                )
            }
        }

        // Re-enabled on every bind, which is what restores the button after a click.
        binding.buttonRight.isEnabled = true
    }
}
