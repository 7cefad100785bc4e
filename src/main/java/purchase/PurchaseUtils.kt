/*
 * Helpers over Play Billing types. They find a purchase by product id, and they turn billing
 * response codes and purchase states into their constant names.
 */
package purchase

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase

/**
 * Matches only on the first element of p.skus; a purchase that has other entries there is not
 * matched by them. A null list gives null.
 */
fun List<Purchase>?.findPurchase(productId: String): Purchase? {
    // If any purchase checked here has an empty skus list, the lookup throws.
    return this?.firstOrNull { p ->
        p.skus[0] == productId
    }
}

/**
 * Codes not listed map to an empty string rather than their number, so an unknown code's value is
 * lost.
 */
fun Int.responseCodeToString(): String {
    return when (this) {
        BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
        BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
        BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
        BillingResponseCode.OK -> "OK"
        BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
        BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
        BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
        BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        BillingResponseCode.ERROR -> "ERROR"
        BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
        BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
        else -> {
            ""
        }
    }
}

/**
 * Follows the same pattern for purchase states: only the three listed states get names, and any
 * other value gives an empty string.
 */
fun Int.purchaseStateToString(): String {
    return when (this) {
        Purchase.PurchaseState.UNSPECIFIED_STATE -> "UNSPECIFIED_STATE"
        Purchase.PurchaseState.PURCHASED -> "PURCHASED"
        Purchase.PurchaseState.PENDING -> "PENDING"
        else -> ""
    }
}
