/*
 * Compares an item's price per point, bonus points included, with a reference item's price per
 * point, and returns the saving as a fraction or a whole percent. A missing item, a missing
 * reference price or zero reference points yields 0.
 */
package app.common.util

import com.android.billingclient.api.SkuDetails
import store.StoreItem

object DiscountCalculator {
    @JvmStatic
    fun calculateDiscountRate(
        standardPoint: Int,
        standardProductDetails: SkuDetails?,
        targetPoint: Int,
        targetProductDetails: SkuDetails?,
        bonusPoint: Int
    ): Double {
        return try {
            val targetMicroPrice = targetProductDetails?.priceAmountMicros ?: 0L
            val microUnit = 1_000_000.0
            val standardPricePerPoint =
                (standardProductDetails?.priceAmountMicros ?: 0L) / microUnit / standardPoint
            val targetStandardPrice = (targetPoint + bonusPoint) * standardPricePerPoint

            // no standard price to compare against
            if (standardPoint == 0 || targetStandardPrice == 0.0) {
                0.0
            } else {
                // Example: a reference of 100 points at 1,000,000 micros costs 0.01 per point. A
                // target of 500+50 points at 4,400,000 micros gives 1 - 4.40/5.50 = 0.2, rounded
                // to two places, so discountPercent returns 20. A dearer target gives a negative
                // rate.
                val discountRate = 1.0 - targetMicroPrice / microUnit / targetStandardPrice

                Math.round(discountRate * 100.0) / 100.0
            }
        } catch (e: Exception) {
            0.0
        }
    }

    @JvmStatic
    fun discountPercent(standardItem: StoreItem?, targetItem: StoreItem?): Int {
        if (standardItem == null) {
            return 0
        }
        if (targetItem == null) {
            return 0
        }
        val discountRate = calculateDiscountRate(
            standardItem.point, standardItem.skuDetails,
            targetItem.point, targetItem.skuDetails, targetItem.bonus
        )
        return Math.round(discountRate * 100).toInt()
    }
}
