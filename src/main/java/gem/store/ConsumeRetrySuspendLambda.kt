/*
 * Suspend block run with a CoroutineScope receiver. It removes the wrapped purchase's order id
 * from the pending purchases in GemStoreImpl's repository.
 */
package gem.store

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope

internal class ConsumeRetrySuspendLambda(
    private val gemStore: GemStoreImpl,
    private val purchase: Purchase,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gemStore.purchaseRepository.removePendingPurchase(purchase.orderId)
    }
}
