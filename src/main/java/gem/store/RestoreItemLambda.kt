/*
 * Suspend block that fetches the StoreItem recorded as pending for a restored purchase. It looks
 * it up by the wrapped Purchase's order id and returns null when none is stored.
 */
package gem.store

import purchase.item.RestoreItem
import store.StoreItem

import com.jallelor.cupist.data.types.InappPurchaseType

import kotlinx.coroutines.CoroutineScope

internal class RestoreItemLambda(
    private val gemStore: GemStoreImpl,
    private val restorePurchase: RestoreItem<InappPurchaseType>,
) : suspend CoroutineScope.() -> StoreItem? {
    override suspend fun invoke(scope: CoroutineScope): StoreItem? = gemStore.purchaseRepository
        .getPendingItem(restorePurchase.purchase.orderId)
}
