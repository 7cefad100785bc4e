/*
 * Suspend block that clears a restored purchase from GemStoreImpl's pending purchases. It uses the
 * order id of the Purchase inside the RestoreItem.
 */
package gem.store

import purchase.item.RestoreItem

import com.jallelor.cupist.data.types.InappPurchaseType

import kotlinx.coroutines.CoroutineScope

internal class RestoreAcknowledgeLambda(
    private val gemStore: GemStoreImpl,
    private val restorePurchase: RestoreItem<InappPurchaseType>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gemStore.purchaseRepository.removePendingPurchase(restorePurchase.purchase.orderId)
    }
}
