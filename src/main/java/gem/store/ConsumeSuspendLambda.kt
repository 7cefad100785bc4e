/*
 * Suspend block that takes the given purchase out of GemStoreImpl's pending purchases. The entry
 * is matched by the purchase's order id.
 */
package gem.store

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope

internal class ConsumeSuspendLambda(
    private val gemStore: GemStoreImpl,
    private val purchase: Purchase,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gemStore.purchaseRepository.removePendingPurchase(purchase.orderId)
    }
}
