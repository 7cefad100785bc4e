/*
 * Contract for a store that sells items of type T through a BillingClient. It is given the client
 * through setCallback, reports to item and error listeners, and launches purchases from an
 * Activity. Billing update batches reach handlePurchaseUpdate, and purchases are consumed,
 * restored and checked by product id.
 */
package gem.store

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import purchase.PurchaseCallback
import purchase.PurchaseListener

interface GemStore<T> {
    fun setCallback(billingClient: BillingClient)

    fun addItemListener(l: PurchaseListener<T>)

    fun removeItemListener(l: PurchaseListener<T>)

    fun addErrorListener(l: PurchaseCallback)

    fun removeErrorListener(l: PurchaseCallback)

    // Interactions

    fun launchPurchase(
        activity: Activity,
        item: T,
    )

    // Purchase update flow

    /**
     * Receives the BillingResult for the batch of purchases.
     */
    suspend fun handlePurchaseUpdate(
        billingResult: BillingResult,
        purchaseResultList: List<Purchase>?,
    )

    // Consume flow

    fun consumePurchases(purchaseResultList: List<Purchase>?)

    // Restore flow

    suspend fun restoreConsume(purchaseResultList: List<Purchase>?)

    suspend fun syncProductDetails()

    /**
     * Takes a nullable product id, so an implementation must decide what to answer for null.
     */
    fun isPurchased(productId: String?): Boolean
}
