/*
 * Three outcome hooks for a purchase: completed, failed or canceled.
 */
package purchase

interface PurchaseCallback {
    fun onPurchaseCompleted()
    fun onPurchaseFailed()
    fun onPurchaseCanceled()
}
