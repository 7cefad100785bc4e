/*
 * Pairs a Play Billing SkuDetails with an id, icon and amount, caching its sku and price.
 */
package com.jallelor.cupist.store.data

import com.android.billingclient.api.SkuDetails

class CharmPurchaseItem(
    val id: Int,
    val icon: Int,
    val amount: Int,
    val productDetails: SkuDetails
) {
    val productId: String = productDetails.sku
    val price: String = productDetails.price
}
