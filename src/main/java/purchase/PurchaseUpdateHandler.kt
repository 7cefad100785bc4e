/*
 * Receives purchase updates together with their billing client and ignores them.
 */
package purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

object PurchaseUpdateHandler {

    fun onPurchasesUpdated(billingClient: BillingClient, purchases: List<Purchase>?) {
        // Intentionally does nothing.
    }

}
