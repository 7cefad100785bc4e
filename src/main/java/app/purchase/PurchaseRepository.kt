/*
 * Saves pending in-app purchases through a DAO keyed by order ID and rebuilds catalog items from
 * them. It also keeps a product ID list that starts as the bundled gem SKUs and is replaced by the
 * store's country list. DAO failures are logged and swallowed, so callers get null or a silent
 * no-op instead of an exception.
 */
package app.purchase

import app.logging.AppLogger
import app.purchase.db.PendingPurchase
import app.purchase.db.PendingPurchaseDao
import com.android.billingclient.api.Purchase
import com.jallelor.cupist.store.data.source.StoreDataSource
import store.StoreItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import purchase.PurchaseItems

class PurchaseRepository(
    private val pendingPurchase: PendingPurchaseDao,
    private val storeRepository: StoreDataSource
) : PurchaseDataSource {

    /**
     * This is the list in use until the first reload succeeds.
     */
    private val productIds: MutableList<String> = ArrayList<String>().apply {
        addAll(PurchaseItems.gemSkus)
    }

    // Rebuilds the catalog item for a stored pending purchase and marks it as pending.
    override fun getPendingItem(orderId: String): StoreItem? {
        try {
            pendingPurchase.findByOrderId(orderId)?.let {
                // The catalog lookup uses the SKU saved when the purchase was stored.
                val orig = PurchaseItems.findItemByProductId(it.sku)
                // The copy takes the bonus of the original purchase from the stored row and the rest
                // from the catalog item.
                val copy = orig.copy()
                copy.bonusType = it.bonusType
                copy.bonusPoint = it.bonusPoint
                copy.bonus = orig.bonus
                // Marks the item as a restored pending purchase, not a fresh one.
                copy.restoring = true
                return copy
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
        // Returned both when no row matches the order ID and when the lookup throws.
        return null
    }

    override fun removePendingPurchase(orderId: String) {
        try {
            pendingPurchase.deleteByOrderId(orderId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    override fun addPendingPurchase(purchase: Purchase, item: StoreItem) {
        try {
            // Only the first SKU and the item's bonus are saved, which is all getPendingItem needs
            // to rebuild the item.
            pendingPurchase.insert(
                    PendingPurchase(purchase.orderId, purchase.skus[0],
                            item.bonusType, item.bonusPoint))
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    override fun getProductIds(): List<String> {
        // This returns the backing list itself, so a later reload changes what earlier callers
        // see.
        return productIds
    }

    // Falls back to the bundled gem SKUs when the server list is missing or empty.
    override fun reloadProductIds() {
        val resp = storeRepository.getCountryProductIds()
        // Example: null data falls back to the gem SKUs here, and an empty server list is swapped
        // for them on the next line.
        val ids: Collection<String> = resp.data?.productIds
                ?: PurchaseItems.gemSkus
        // The list is cleared and refilled in place so that holders of the reference from
        // getProductIds see the new contents.
        productIds.clear()
        productIds.addAll(if (ids.isEmpty()) PurchaseItems.gemSkus else ids)
    }

    override fun asyncProductProductIds() {
        // Each call starts a new scope, and the blocking reload runs on the IO dispatcher. Any
        // exception is logged and goes no further.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    reloadProductIds()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }
}
