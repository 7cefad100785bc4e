/*
 * Contract for keeping pending purchases by order ID and for holding the product ID list the store
 * queries.
 */
package app.purchase

import com.android.billingclient.api.Purchase
import store.StoreItem

interface PurchaseDataSource {
    fun getPendingItem(orderId: String): StoreItem?
    fun removePendingPurchase(orderId: String)
    fun addPendingPurchase(purchase: Purchase, item: StoreItem)
    fun getProductIds(): List<String>
    fun reloadProductIds()
    fun asyncProductProductIds()
}
