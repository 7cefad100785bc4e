/*
 * Turns three callback-based BillingClient calls into suspend functions: each completes a
 * CompletableDeferred from the callback and suspends on await until it runs. Two-argument
 * callbacks are wrapped in ConsumeResult or SkuDetailsResult, and failures arrive only inside the
 * BillingResult, never as exceptions from the deferred.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CompletableDeferred

/**
 * The BillingResult handed to the callback goes into the deferred, and await supplies the return
 * value.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    // A null parent means the deferred belongs to no job; cancelling the caller ends await but not
    // the billing request.
    val deferred: CompletableDeferred<BillingResult> = CompletableDeferred(null)
    this.acknowledgePurchase(params) { billingResult ->
        deferred.complete(billingResult)
    }
    return deferred.await()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val deferred: CompletableDeferred<ConsumeResult> = CompletableDeferred(null)
    this.consumeAsync(params) { billingResult, purchaseToken ->
        deferred.complete(ConsumeResult(billingResult, purchaseToken))
    }
    return deferred.await()
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val deferred: CompletableDeferred<SkuDetailsResult> = CompletableDeferred(null)
    this.querySkuDetailsAsync(params) { billingResult, skuDetails ->
        deferred.complete(SkuDetailsResult(billingResult, skuDetails))
    }
    return deferred.await()
}
