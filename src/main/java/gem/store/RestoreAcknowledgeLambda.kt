package gem.store

import purchase.model.RestorePurchase

import com.jallelor.cupist.data.types.InappPurchaseType

import kotlinx.coroutines.CoroutineScope

internal class RestoreAcknowledgeLambda(
    private val gemStore: GemStoreImpl,
    private val restorePurchase: RestorePurchase<InappPurchaseType>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Identical to RestoreConsumeLambda: the pending record is removed by order id either way.
        gemStore.purchaseRepository.removePendingPurchase(restorePurchase.purchase.orderId)
    }
}
