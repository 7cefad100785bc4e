/*
 * Declares callbacks for item addition, update, removal and consumption, remaining points, store
 * update or reset, billing results and completed purchases.
 */
package purchase

import com.android.billingclient.api.Purchase

interface PurchaseListener<T> {

    fun onItemAdded(item: T?)
    fun onItemUpdated(item: T?)
    fun onItemRemoved(item: T?)
    fun onStoreUpdated()
    fun onBillingResult(billingResult: com.android.billingclient.api.BillingResult)
    fun onStoreReset()
    fun onPointsRemaining(item: T?, remainPoint: Int)
    fun onPurchaseCompleted(purchases: Purchase)
    fun onItemConsumed(item: T)


}
