/*
 * Suspend block that stores a purchase as pending, together with the StoreItem it buys, in
 * GemStoreImpl's purchase repository.
 */
package gem.store

import store.StoreItem

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope

internal class HandlePurchaseUpdateLambda(
    private val gemStore: GemStoreImpl,
    private val purchase: Purchase,
    private val item: StoreItem,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gemStore.purchaseRepository.addPendingPurchase(purchase, item)
    }
}
