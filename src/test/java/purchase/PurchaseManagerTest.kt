/*
 * Drives PurchaseManager2 under Robolectric, where the billing library finds no Play Store, and
 * checks what it reports and what it asks of the gem store. RecordingStore keeps the billing
 * client handed to it, counts product syncs and answers ownership from its owned set. Results
 * records billing codes and counts store resets. After PurchaseManager.init installs the manager,
 * later PurchaseManager calls reach it and the store, as the first test's second half shows. The
 * second test calls pauseAll, resumeAll and refreshAll on a plain list of PurchaseCallback, with
 * no manager involved.
 */
package purchase

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.logging.ShadowAppLogger
import gem.store.GemStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import store.StoreItem

/** The billing engine on the real Play Billing library, on a device without the Play Store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowAppLogger::class], instrumentedPackages = ["app.logging"])
class PurchaseManagerTest {

    /** Records what the manager asks of the gem store. */
    private class RecordingStore : GemStore<StoreItem> {
        /**
         * Set by setCallback and compared with the manager's own client below.
         */
        var client: BillingClient? = null
        /**
         * Counts syncProductDetails calls; expected to stay 0 while billing is not connected.
         */
        var syncs = 0
        /**
         * The product ids isPurchased answers true for.
         */
        val owned = mutableSetOf<String>()
        val itemListeners = mutableListOf<PurchaseListener<StoreItem>>()
        override fun setCallback(billingClient: BillingClient) { client = billingClient }
        override fun addItemListener(l: PurchaseListener<StoreItem>) { itemListeners += l }
        override fun removeItemListener(l: PurchaseListener<StoreItem>) { itemListeners -= l }
        override fun addErrorListener(l: PurchaseCallback) {}
        override fun removeErrorListener(l: PurchaseCallback) {}
        override fun launchPurchase(activity: Activity, item: StoreItem) {}
        override suspend fun handlePurchaseUpdate(billingResult: BillingResult, purchaseResultList: List<Purchase>?) {}
        override fun consumePurchases(purchaseResultList: List<Purchase>?) {}
        override suspend fun restoreConsume(purchaseResultList: List<Purchase>?) {}
        override suspend fun syncProductDetails() { syncs++ }
        override fun isPurchased(productId: String?): Boolean = productId in owned
    }

    private class Results : PurchaseListener<StoreItem> {
        /**
         * The response code of each onBillingResult, in arrival order.
         */
        val codes = mutableListOf<Int>()
        var resets = 0
        override fun onItemAdded(item: StoreItem?) {}
        override fun onItemUpdated(item: StoreItem?) {}
        override fun onItemRemoved(item: StoreItem?) {}
        override fun onStoreUpdated() {}
        override fun onBillingResult(billingResult: BillingResult) { codes += billingResult.responseCode }
        override fun onStoreReset() { resets++ }
        override fun onPointsRemaining(item: StoreItem?, remainPoint: Int) {}
        override fun onPurchaseCompleted(purchases: Purchase) {}
        override fun onItemConsumed(item: StoreItem) {}
    }

    @Test
    fun withoutThePlayStoreBillingStaysDisconnectedAndTheStoreIsNotRefreshed() {
        val context = RuntimeEnvironment.getApplication()
        val store = RecordingStore()
        val manager = PurchaseManager2(context, store)
        val results = Results()
        // Results is added before init, so it also receives the codes from the first connection
        // attempt.
        manager.addListener(results)

        PurchaseManager.init(context, manager)
        // Running the main looper's queued work lets callbacks posted during setup arrive before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The store holds the same client the manager connects.
        assertSame(manager.billingClient, store.client)
        // No connection was made, so the manager is not ready.
        assertFalse(manager.isReady())
        assertTrue(results.codes.isNotEmpty())
        assertTrue(results.codes.none { it == BillingClient.BillingResponseCode.OK })
        // A failed setup does not reset the store.
        assertEquals(0, results.resets)
        // The failed setup is reported as an error.
        assertTrue(ShadowAppLogger.recorded.any { "BILLING_UNAVAILABLE" in it.message.orEmpty() })

        // A refresh while disconnected only tries to connect again; it never syncs the products.
        runBlocking { PurchaseManager.updateStore() }
        shadowOf(Looper.getMainLooper()).idle()
        // The refresh left the products unsynced.
        assertEquals(0, store.syncs)

        // isOwned is answered by the store's isPurchased: adding an id to owned makes it owned
        // with no billing call.
        store.owned += "gem_sky"
        assertTrue(PurchaseManager.isOwned("gem_sky"))
        assertFalse(PurchaseManager.isOwned("gem_navy"))
    }

    @Test
    fun aThrowingListenerNeitherStopsTheOthersNorReachesTheCaller() {
        // Every method throws, like a callback whose dialog is gone.
        val failing = object : PurchaseCallback {
            override fun onPurchaseCompleted() = throw IllegalStateException("dialog gone")
            override fun onPurchaseFailed() = throw IllegalStateException("dialog gone")
            override fun onPurchaseCanceled() = throw IllegalStateException("dialog gone")
        }
        val calls = mutableListOf<String>()
        val recording = object : PurchaseCallback {
            override fun onPurchaseCompleted() { calls += "completed" }
            override fun onPurchaseFailed() { calls += "failed" }
            override fun onPurchaseCanceled() { calls += "canceled" }
        }
        // The failing callback comes first, so the recording one is reached only if a throw does
        // not stop the loop.
        val callbacks = arrayListOf(failing, recording)
        // recorded is shared across tests; clearing it makes the count below this test's alone.
        ShadowAppLogger.recorded.clear()

        // The pairings the gem store relies on: pause, resume, then the error dialog.
        callbacks.pauseAll()
        callbacks.resumeAll()
        callbacks.refreshAll()

        assertEquals(listOf("completed", "canceled", "failed"), calls)
        // Each of the three throws is logged once, and none of them reaches the test.
        assertEquals(3, ShadowAppLogger.recorded.count { it.message == "dialog gone" })
    }
}
