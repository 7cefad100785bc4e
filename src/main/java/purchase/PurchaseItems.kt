/*
 * Process-wide holder that forwards item lookups and event updates to the PurchaseItemsImpl passed
 * to init. Until init runs, any of those calls touches an unset lateinit and throws. Only gemSkus
 * and isGemSku work without it.
 */
package purchase

import android.content.res.Resources
import app.common.util.DebugLogger
import store.StoreItem
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.InappPurchaseType

object PurchaseItems {
    lateinit var purchaseItemsImpl: PurchaseItemsImpl

    @JvmStatic
    val allItems: List<StoreItem>
        get() = purchaseItemsImpl.getAvailableItems()

    @JvmStatic
    val inappItems: List<StoreItem>
        get() = purchaseItemsImpl.items

    @JvmStatic
    val firstItem: StoreItem
        get() = allItems.get(0)

    val gemSkus = listOf("gem_sky", "gem_aqua", "gem_cyan", "gem_blue", "gem_navy")

    @JvmStatic
    fun init(resources: Resources, purchaseItems: PurchaseItemsImpl) {
        DebugLogger.log("PurchaseItems: init $purchaseItems")

        // A second init call replaces the stored impl.
        this.purchaseItemsImpl = purchaseItems
        this.purchaseItemsImpl.init(resources)
    }

    @JvmStatic
    fun getItemByType(type: InappPurchaseType): StoreItem {
        // Indexes items by the enum ordinal, so items must be ordered to match the declaration
        // order of InappPurchaseType.
        return purchaseItemsImpl.items[type.ordinal]
    }

    /**
     * Items whose skuDetails is null never match, so a miss returns a new item instead of null.
     */
    @JvmStatic
    fun findItemByProductId(productId: String): StoreItem {
        // Falls back to a freshly created item when no SKU matches
        return purchaseItemsImpl.items.firstOrNull { s ->
            s.skuDetails?.sku == productId
        } ?: purchaseItemsImpl.emptyItemFactory.createItem()
    }

    @JvmStatic
    fun String.isGemSku(): Boolean {
        // Exact, case-sensitive match against the five entries in gemSkus.
        return gemSkus.contains(this)
    }

    @JvmStatic
    fun updateEventInfo(response: EventInfoResponse?) {
        purchaseItemsImpl.applyEventInfo(response)
    }

    @JvmStatic
    fun updateStoreEventInfo(response: com.jallelor.cupist.store.data.remote.EventInfoResponse) {
        purchaseItemsImpl.applyStoreEventInfo(response)
    }

    class ProductItemProvider(private val resources: Resources) {
        fun createItem(): StoreItem {
            return StoreItem(resources)
        }
    }
}
