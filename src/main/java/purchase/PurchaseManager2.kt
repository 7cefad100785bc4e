/*
 * Connects a Play Billing client to a GemStore. initBillingClient builds the client, gives it to
 * the gem store and connects. After a successful setup, updateStore syncs product details and
 * queries owned in-app purchases, which the gem store then restores. Purchase updates from the
 * client go to the gem store and trigger another updateStore. Each listener is registered both
 * here, for billing results and store resets, and in the gem store, for item events. billingClient
 * is lateinit, so initBillingClient must run before other calls that use it; only isReady turns
 * the unassigned case into false.
 */
package purchase

import android.app.Activity
import android.content.Context
import app.common.util.DebugLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import store.StoreItem
import gem.store.GemStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseManager2(
    private val context: Context,
    val gemStore: GemStore<StoreItem>
) {

    /**
     * Assigned only in initBillingClient; reading it earlier throws.
     */
    lateinit var billingClient: BillingClient
    /**
     * Receives setup results and store-reset notices. addListener also registers the same objects
     * with gemStore, so removeListener must remove them from both places.
     */
    private val listeners = arrayListOf<PurchaseListener<StoreItem>>()

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        handlePurchasesUpdated(billingResult, purchases)
    }

    private fun startConnection() {
        // Prevents a second connection attempt while the client is already connected.
        if (isReady()) return

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                DebugLogger.log("PurchaseManagerImpl: onBillingSetupFinished")
                // Listeners get the setup result on both success and failure.
                listeners.dispatchBillingResult(billingResult)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Runs on a background dispatcher because updateStore suspends. The reset
                    // notice is sent once updateStore returns, which can be before the purchase
                    // query callback has run.
                    CoroutineScope(Dispatchers.Default).launch {
                        updateStore()
                        listeners.dispatchStoreReset()
                    }
                } else {
                    // A failed setup is only logged and not retried here; the next updateStore
                    // call reconnects.
                    logException(
                        Exception(
                            "startConnection / onBillingSetupFinished: " + (
                                billingResult.responseCode
                            ).responseCodeToString() + ", " + billingResult.debugMessage
                        )
                    )
                }
            }

            override fun onBillingServiceDisconnected() {
                // The disconnect is only logged; the next updateStore sees isReady false and
                // reconnects.
                logException(Exception("startConnection / onBillingServiceDisconnected"))
            }
        })
    }

    fun addListener(listener: PurchaseListener<StoreItem>) {
        listeners.add(listener)
        gemStore.addItemListener(listener)
    }

    /**
     * Starts a new connection without checking isReady, then queries in-app purchases. All of them
     * go to PurchaseUpdateHandler, but gemStore consumes only those in PURCHASED state, so pending
     * purchases are left alone.
     */
    fun forceConsume() {
        DebugLogger.log("PurchaseManagerImpl: forceConsume")
        try {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    DebugLogger.log("PurchaseManagerImpl asyncForceConsume : onBillingSetupFinished")
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchasesList ->
                            PurchaseUpdateHandler.onPurchasesUpdated(
                                (billingClient),
                                purchasesList
                            )
                            val purchased = purchasesList.filter { purchase ->
                                purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                            }
                            gemStore.consumePurchases(purchased)
                        }
                    }
                }

                // A disconnect during a forced consume is ignored.
                override fun onBillingServiceDisconnected() = Unit
            })
        } catch (ex: Exception) {
            // Only catches errors thrown by the startConnection call itself, such as an unassigned
            // billingClient; errors inside the callbacks are not caught here.
            logException(ex)
        }
    }

    fun initBillingClient(context: Context) {
        DebugLogger.log("PurchaseManagerImpl: initBillingClient")
        // The billing library requires pending purchases to be enabled before build succeeds.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // The gem store is given the same client before the connection starts.
        gemStore.setCallback(billingClient)
        startConnection()
    }

    fun isReady(): Boolean {
        return try {
            billingClient.isReady
        } catch (ex: Exception) {
            logException(ex)
            false
        }
    }

    fun removeListener(listener: PurchaseListener<StoreItem>) {
        listeners.remove(listener)
        gemStore.removeItemListener(listener)
    }

    suspend fun queryPurchases() {
        // The query runs asynchronously, so this returns before handleRestoredPurchases runs.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
            handleRestoredPurchases(purchases)
        }
    }

    suspend fun updateStore() {
        DebugLogger.log("PurchaseManagerImpl: updateStore")
        try {
            // When the client is disconnected, this reconnects instead of refreshing; a successful
            // setup callback calls updateStore again, which does the refresh.
            if (!isReady()) {
                startConnection()
            } else {
                refreshGems()
                queryPurchases()
            }
        } catch (ex: Exception) {
            logException(ex)
        }
    }

    private fun handlePurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Each update gets its own scope, which is never kept, so nothing here cancels the job.
        CoroutineScope(Dispatchers.Default).launch {
            DebugLogger.log(
                "PurchaseManagerImpl: handlePurchaseUpdate " + (
                    billingResult.responseCode
                ).responseCodeToString() + ", " + billingResult.debugMessage
            )
            gemStore.handlePurchaseUpdate(billingResult, purchases)
            // After every update, product details are re-synced and owned purchases are queried
            // again.
            updateStore()
        }
    }

    private fun handleRestoredPurchases(purchases: List<Purchase>) {
        CoroutineScope(Dispatchers.Default).launch {
            // restoreConsume receives every queried purchase, pending ones included.
            gemStore.restoreConsume(purchases)

            // Purchases that are still unacknowledged after the restore are logged by their first
            // SKU; for example, two such purchases produce one logged list with two SKUs.
            val purchased = purchases.filter { purchase ->
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged
            }
            if (purchased.isNotEmpty()) {
                logException(Exception("restoreConsume items : ${purchased.map { it.skus[0] }}"))
            }
        }
    }

    fun addStoreObserver(listener: PurchaseCallback) {
        gemStore.addErrorListener(listener)
    }

    fun removeStoreObserver(listener: PurchaseCallback) {
        gemStore.removeErrorListener(listener)
    }

    fun isProductOwned(productId: String?): Boolean =
        gemStore.isPurchased(productId)

    fun launchPurchaseFlow(activity: Activity, item: StoreItem) {
        gemStore.launchPurchase(activity, item)
    }

    /**
     * Has the same effect as removeStoreObserver.
     */
    fun releaseStoreObserver(listener: PurchaseCallback) {
        gemStore.removeErrorListener(listener)
    }


    suspend fun refreshGems() {
        gemStore.syncProductDetails()
    }
}
