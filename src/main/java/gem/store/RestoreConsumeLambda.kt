/*
 * Suspend block that removes a restored purchase from GemStoreImpl's pending purchases. It matches
 * the entry by the wrapped Purchase's order id.
 */
package gem.store

import purchase.item.RestoreItem

import com.jallelor.cupist.data.types.InappPurchaseType

import kotlinx.coroutines.CoroutineScope

internal class RestoreConsumeLambda(
    private val gemStore: GemStoreImpl,
    private val restorePurchase: RestoreItem<InappPurchaseType>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gemStore.purchaseRepository.removePendingPurchase(restorePurchase.purchase.orderId)
    }
}
