/*
 * Drives BoostRepository over the Moshi API from GlamApiBuilderFactory. Each test signs in,
 * credits the wallet through StoreRoutes, and then checks the boost statuses or BoostApiException
 * codes that follow.
 */
package app.boost

// The boost's rules, through the app's boost repository against the test run's API stand-in: a started boost runs until it
// is cancelled, and a second start while one runs is refused with the code the boost dialog answers by refreshing; a
// start the user's gems do not cover is refused with the code on which the dialog offers gems. The screen: BoostDialogTest.

import api.MatchingRoutes
import api.StoreRoutes
import app.boost.api.BoostApi
import app.boost.api.BoostErrorCode2
import app.di2.GlamApiBuilderFactory
import com.jallelor.cupist.boost.data.remote.BoostApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class BoostRulesTest {
    private val boosts = BoostRepository(GlamApiBuilderFactory.provideGlamApiBuilder().createMoshi(BoostApi::class.java))

    @Test
    fun aBoostRunsUntilCancelledAndASecondStartIsRefused() {
        // Exactly the boost price is credited, so the first start is covered.
        StoreRoutes.wallet(TestApi.signIn()).credit("SP049", MatchingRoutes.BOOST_GEMS)
        assertNotNull(boosts.start())
        val running = boosts.getStatus()!!
        assertEquals(BoostStatus.InProgress, running.statusType)

        // The exception's getError maps the refusal to a BoostErrorCode2 value.
        val refused = assertThrows(BoostApiException::class.java) { boosts.start() }
        assertEquals(BoostErrorCode2.AlreadyActive, refused.getError())

        // performAction on the running boost's id moves the status from InProgress to Result.
        boosts.performAction(running.idValue)
        assertEquals(BoostStatus.Result, boosts.getStatus()!!.statusType)
    }

    @Test
    fun aBoostTheGemsDoNotCoverIsRefused() {
        // One gem short of the price.
        val wallet = StoreRoutes.wallet(TestApi.signIn()).apply { credit("SP049", MatchingRoutes.BOOST_GEMS - 1) }
        assertEquals(BoostErrorCode2.PointNotEnough, assertThrows(BoostApiException::class.java) { boosts.start() }.getError())
        // The refused start leaves the balance as credited, so nothing is charged.
        assertEquals(MatchingRoutes.BOOST_GEMS - 1, wallet.balance)
    }
}
