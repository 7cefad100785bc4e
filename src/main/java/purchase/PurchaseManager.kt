/*
 * Provides a process-wide entry point that forwards purchase, listener, store-update and ownership
 * calls to the PurchaseManager2 supplied at init. init must run first, because purchaseManagerImpl
 * is unset until then. Before init, the guarded wrappers catch and log the resulting exception,
 * while isOwned throws it. Every wrapper except isOwned catches Exception, prints and logs it, and
 * returns normally, so callers receive no failure signal.
 */
package purchase

import android.app.Activity
import android.content.Context
import app.common.util.DebugLogger
import app.logging.AppLogger
import store.StoreItem

object PurchaseManager {

    lateinit var purchaseManagerImpl: PurchaseManager2

    @JvmStatic
    fun init(context: Context, purchaseManager: PurchaseManager2) {
        DebugLogger.log("PurchaseManager: initBillingClient")
        this.purchaseManagerImpl = purchaseManager
        purchaseManagerImpl.initBillingClient(context)
    }

    @JvmStatic
    fun purchase(activity: Activity, item: StoreItem) {
        DebugLogger.log("PurchaseManager: purchase")
        try {
            purchaseManagerImpl.launchPurchaseFlow(activity, item)
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    fun addUpdateListener(l: PurchaseCallback) {
        try {
            purchaseManagerImpl.addStoreObserver(l)
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    fun addItemListener(l: PurchaseListener<StoreItem>) {
        try {
            purchaseManagerImpl.addListener(l)
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    /**
     * Delegates to forceConsume on the implementation.
     */
    fun closeConnection() {
        try {
            purchaseManagerImpl.forceConsume()
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    fun removeUpdateListener(l: PurchaseCallback) {
        try {
            purchaseManagerImpl.releaseStoreObserver(l)
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    fun removeItemListener(l: PurchaseListener<StoreItem>) {
        try {
            purchaseManagerImpl.removeListener(l)
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    suspend fun updateStore() {
        DebugLogger.log("PurchaseManager: updateStore")
        try {
            purchaseManagerImpl.updateStore()
        } catch (t: Exception) {
            t.printStackTrace()
            AppLogger.logException(t)
        }
    }

    @JvmStatic
    fun isOwned(sku: String?): Boolean {
        return purchaseManagerImpl.isProductOwned(sku)
    }

}
