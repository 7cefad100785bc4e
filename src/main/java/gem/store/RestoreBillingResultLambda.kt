/*
 * Settles a restored purchase with Google Play Billing and returns the BillingResult, as a suspend
 * block with a CoroutineScope receiver.
 */
package gem.store

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import billing.acknowledgePurchase
import billing.consumePurchase

import purchase.item.RestoreItem

import com.jallelor.cupist.data.types.InappPurchaseType

import kotlinx.coroutines.CoroutineScope

internal class RestoreBillingResultLambda(
    private val restorePurchase: RestoreItem<InappPurchaseType>,
    private val gemStore: GemStoreImpl,
) : suspend CoroutineScope.() -> BillingResult {
    /**
     * The purchase token goes to consume when the item is consumable and to acknowledge otherwise.
     * For example, a consumable item's token is consumed, so the item can be bought again. From
     * consume, only the BillingResult inside the returned object is kept.
     */
    override suspend fun invoke(scope: CoroutineScope): BillingResult = if (restorePurchase.item.consumable) {
        gemStore.billingClient.consumePurchase(
            ConsumeParams
                .newBuilder()
                .setPurchaseToken(restorePurchase.purchase.purchaseToken)
                .build(),
        ).billingResult
    } else {
        gemStore.billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(restorePurchase.purchase.purchaseToken)
                .build(),
        )
    }
}
