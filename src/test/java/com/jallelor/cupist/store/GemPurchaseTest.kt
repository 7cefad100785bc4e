/*
 * Each test builds a billing Purchase from a JSON string, hands it to the gem store's
 * restoreConsume and reads back the wallet balance of a newly signed-in member.
 */
package com.jallelor.cupist.store

// Buying gems. There is no Play Store here, so only the test hands the app's gem store a Play purchase (as
// the billing library hands the purchases it still holds to restoreConsume); the gems are granted only when the
// API stand-in's receipt check accepts it, and a receipt it refuses grants nothing.

import api.StoreRoutes
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchase.PurchaseManager
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class GemPurchaseTest {
    private fun restore(order: String, paidState: Int): Int {
        val wallet = StoreRoutes.wallet(TestApi.signIn())
        // paidState goes straight into the purchaseState field, and the token is built from the
        // order id, so each test's purchase carries its own token.
        val purchase = Purchase("""{"orderId":"$order","productId":"gem_sky","purchaseState":$paidState,""" +
            """"purchaseToken":"token-$order","acknowledged":false}""", "signature")
        runBlocking { PurchaseManager.purchaseManagerImpl.gemStore.restoreConsume(listOf(purchase)) }
        return wallet.balance
    }

    @Test
    fun aPaidPlayOrderGrantsItsGemsAfterTheServerCheck() {
        // The expected gems are the second value of the gem_sky entry in StoreRoutes.PRODUCTS, so
        // a change to that catalogue needs no change here.
        assertEquals(StoreRoutes.PRODUCTS.getValue("gem_sky").second, restore("GPA.1000-1", 0))
    }

    @Test
    fun anOrderTheServerDoesNotAcceptGrantsNothing() {
        // A purchaseState of 2 must leave the new wallet at 0.
        assertEquals(0, restore("GPA.1000-2", 2))
    }
}
