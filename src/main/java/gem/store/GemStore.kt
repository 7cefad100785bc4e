package gem.store

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import purchase.PurchaseCallback
import purchase.PurchaseListener

/**
 * T is the item type passed to launchBillingFlow and reported to purchase listeners.
 */
interface GemStore<T> {
    fun setCallback(billingClient: BillingClient)

    fun addPurchaseListener(listener: PurchaseListener<T>)

    fun removePurchaseListener(listener: PurchaseListener<T>)

    fun addPurchaseErrorListener(listener: PurchaseCallback)

    // Interactions

    fun launchBillingFlow(
        activity: Activity,
        item: T,
    )

    // Purchase update flow

    fun handlePurchaseUpdate(purchases: List<Purchase>)

    /**
     * Unlike handlePurchaseUpdate, this suspends and also receives the BillingResult for the batch
     * of purchases.
     */
    suspend fun handlePurchases(
        result: BillingResult,
        purchases: List<Purchase>,
    )

    // Consume flow

    suspend fun consumePurchases(purchases: List<Purchase>)

    // Restore flow

    suspend fun restorePurchases()

    fun isPurchased(id: String): Boolean
}
