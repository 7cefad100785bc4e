/*
 * Renders a purchasable gem package as a gem icon with point icons, optional bonus icons, and a
 * price area whose text and enabled state follow the purchase status. A tap logs a statistics
 * event with the item's availability and SKU, then hands the item to the click callback. The price
 * area is updated only when SKU details are present.
 */
package app.store

import android.view.View
import androidx.core.os.bundleOf
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import app.databinding.StoreHomeListItemBinding
import purchase.PurchaseItems
import purchase.PurchaseManager
import app.statistics.StatisticsFacade
import store.StoreItem
import app.ui.store.addDrawableIcons
import app.ui.store.addGemIconWithMargin
import app.ui.store.addTintedPlusIcon
import app.ui.store.createHorizontalLayout
import app.common.util.DimenUtils
import app.common.util.DiscountCalculator
import java.text.DecimalFormat
import java.util.Currency

class GemViewHolder(
    private val binding: StoreHomeListItemBinding,
    private val isEvent: Boolean,
    private val onClick: (StoreItem) -> Unit
) : BaseViewHolder<StoreItem>(binding.root) {
    init {

        binding.rootLayout.setOnClickListener {
            data?.let { storeItem ->
                StatisticsFacade.logEventWithBundle(
                    "click_store_purchase_button",
                    bundleOf(
                        "is_item_available" to storeItem.isAvailable,
                        "product_id" to storeItem.skuDetails?.sku
                    )
                )
                onClick(storeItem)
            }
        }
    }

    override fun bind(data: StoreItem) {

        val firstStoreItem = PurchaseItems.firstItem
        // The discount is measured against PurchaseItems.firstItem, and it is shown with an "Off"
        // suffix, for example 20 becomes "20% Off".
        val discountValue = DiscountCalculator.discountPercent(firstStoreItem, data)
        val discountText = "$discountValue% Off"
        if (data.isPurchased || isEvent) {
            binding.titleView.visibility = View.GONE
        } else {
            if (discountValue == 0) binding.titleView.visibility = View.GONE
            else {
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = discountText
            }
        }
        binding.titleView.visibility = View.GONE

        // The container is cleared first because bind appends icons, and a recycled row would
        // otherwise keep the previous package's icons.
        binding.contentLayout.removeAllViews()
        with(binding.root.context) {
            binding.contentLayout.addGemIconWithMargin(DimenUtils.dpToPx(3f), false)

            val layout = createHorizontalLayout(this)
            binding.contentLayout.addView(layout)

            // Point icons are drawn in black; bonus icons use the item's own color after a plus
            // sign, and only when the bonus is above zero.
            layout.addDrawableIcons(resources.getColor(R.color.guide_black), data.point, 1)
            if (data.bonus > 0) {
                layout.addTintedPlusIcon(DimenUtils.dpToPx(3f), data.color)
                layout.addDrawableIcons(data.color, data.bonus, 1)
            }
        }

        val details = data.skuDetails

        // The price is stored in millionths of the currency unit, so 1,990,000 micros becomes
        // 1.99.
        val priceMicros = details?.priceAmountMicros
        // When details is null, priceMicros and priceValue are null as well, so the branch below
        // is skipped and this empty code never reaches Currency.getInstance.
        val priceCurrCode = details?.priceCurrencyCode ?: ""
        val priceValue = priceMicros?.div(1_000_000.0)

        if (priceValue != null) {
            with(binding.autoResizeTitleView) {

                // The price uses the device's default locale with the SKU's currency and at most
                // two decimals; for example, 1.99 in "USD" under a US locale gives "$1.99".
                val priceString = with(DecimalFormat.getCurrencyInstance()) {
                    this.maximumFractionDigits = 2
                    this.currency = Currency.getInstance(priceCurrCode)
                    this.format(priceValue)
                }

                if (data.isPurchased) {
                    binding.rootLayout.isEnabled = false
                    binding.autoResizeTitleView.setText(R.string.button_already_purchased)
                } else {
                    binding.rootLayout.isEnabled = true
                    binding.autoResizeTitleView.text = priceString
                }

                // The details are non-null here because priceValue is non-null. This check runs
                // last, so an owned SKU always shows "payment in progress" and is disabled,
                // overriding the text set just above.
                if (PurchaseManager.isOwned(details.sku)) {
                    binding.rootLayout.isEnabled = false
                    binding.autoResizeTitleView.setText(R.string.button_payment_in_progress)
                }
            }
        }
    }
}
