/*
 * Suspend block that looks up the StoreItem held as pending under this purchase's order id. It
 * returns null when nothing is found.
 */
package gem.store

import store.StoreItem

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope

internal class PendingItemLambda(
    private val gemStore: GemStoreImpl,
    private val purchase: Purchase,
) : suspend CoroutineScope.() -> StoreItem? {
    override suspend fun invoke(scope: CoroutineScope): StoreItem? = gemStore.purchaseRepository
        .getPendingItem(purchase.orderId)
}
