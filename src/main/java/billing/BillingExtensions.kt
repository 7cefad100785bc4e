package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

/**
 * The BillingResult handed to the callback goes into the deferred, and O0 supplies the return
 * value.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred: ol.w_2<BillingResult> = ol.y_2.b(null)
    this.a(params) { billingResult ->
        deferred.e0(billingResult)
    }
    return deferred.O0()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val deferred: ol.w_2<ConsumeResult> = ol.y_2.b(null)
    // The callback's result and token are kept together in one ConsumeResult.
    this.b(params) { billingResult, purchaseToken ->
        deferred.e0(ConsumeResult(billingResult, purchaseToken))
    }
    return deferred.O0()
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val deferred: ol.w_2<SkuDetailsResult> = ol.y_2.b(null)
    // skuDetails may be null and is passed on unchanged.
    this.h(params) { billingResult, skuDetails ->
        deferred.e0(SkuDetailsResult(billingResult, skuDetails))
    }
    return deferred.O0()
}
