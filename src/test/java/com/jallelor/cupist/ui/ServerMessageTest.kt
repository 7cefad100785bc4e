/*
 * Turns on maintenance on the shared server, builds SettingActivity and waits for a MessageDialog
 * tagged with SERVER_CHECKING's name. It then lets a further await run out, giving later refused
 * calls time to add more sheets. Finally it checks the sheet's text and that only one
 * MessageDialog exists.
 */
package com.jallelor.cupist.ui

// While the server is under maintenance (every answer a 503), the screen in front tells the member so once, however
// many of its calls are refused.

import bottomsheet.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ServerMessageTest {
    @Test
    fun aMaintenanceAnswerShowsTheMaintenanceMessageOnce() {
        TestApi.signIn()
        TestApi.server.maintenance = true
        // The finally block turns maintenance off because TestApi.server is shared with the run's
        // other tests.
        try {
            val settings = Robolectric.buildActivity(SettingActivity::class.java,
                SettingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
            val sheet = TestApi.await { settings.supportFragmentManager.findFragmentByTag(EventBusEnumMessage.SERVER_CHECKING.name) as MessageDialog? }!!
            // The block never returns a value, so this await only waits, leaving room for a second
            // sheet to appear.
            TestApi.await(2) { null }

            assertEquals(settings.getString(R.string.server_checking), sheet.binding.messageText.text.toString())
            // Every MessageDialog in the fragment manager is counted, so a second sheet of any tag
            // fails the test.
            assertEquals(1, settings.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().size)
        } finally {
            TestApi.server.maintenance = false
        }
    }
}
