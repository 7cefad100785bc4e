/*
 * Pairs a consume call's BillingResult with its possibly null purchase token.
 */
package billing

import com.android.billingclient.api.BillingResult

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)
