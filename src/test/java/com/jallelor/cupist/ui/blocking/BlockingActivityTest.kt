/*
 * Builds BlockingActivity for a signed-in member, then polls the server's settings state for that
 * member's phone block entry.
 */
package com.jallelor.cupist.ui.blocking

// Blocking acquaintances: opening the blocking screen switches the contacts block on at the server.

import org.robolectric.RuntimeEnvironment
import api.SettingsRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class BlockingActivityTest {
    @Test
    fun theBlockingScreenSetsThePhoneBlockType() {
        val user = TestApi.signIn()
        val app = RuntimeEnvironment.getApplication()
        // As the deep link to My Page's blocking opens it.
        Robolectric.buildActivity(BlockingActivity::class.java, BlockingActivity.createIntent(app, false)).setup()
        // The entry is looked up by user id and then by phone; await keeps polling while it is
        // null.
        val phone = TestApi.await { SettingsRoutes.state(TestApi.server).blockTypes[user.id]?.get("phone") }
        // The pair's first value holds the switch setting, which must be Y.
        assertEquals("Y", phone?.first)
    }
}
