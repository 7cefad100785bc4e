/*
 * Both screens run under a plain Application, so the app's own application class is not started,
 * and each screen is driven only by its intent's extras. The block screen puts one reason per
 * line, showing its description or, when that is empty, its code; closing it finishes the
 * activity. The withdrawn screen, given a deletion time of 0, leaves its date empty.
 */
package com.jallelor.cupist.ui.user

import android.app.Application
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jallelor.cupist.R
import com.jallelor.cupist.message.data.MessageContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens the splash gate sends a blocked or leaving member to, opened with the gate's intents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserGateScreensTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun aBlockedMemberSeesEachReasonAndClosingLeavesTheApp() {
        // The second reason has an empty description, so its line shows "ME012".
        val reasons = arrayListOf(MessageContext("ME011", "Inappropriate photos"), MessageContext("ME012", ""))
        val controller = Robolectric.buildActivity(
            UserBlockActivity::class.java, UserBlockActivity.newIntent(context, true, true, reasons)
        ).setup()
        val activity = controller.get()

        // A reason without a description shows its code.
        assertEquals("Inappropriate photos\nME012", activity.findViewById<TextView>(R.id.textBlockReasons)!!.text.toString())
        activity.findViewById<Button>(R.id.buttonBlockClose)!!.performClick()
        // isFinishing is true once the close button has finished the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownDeletionTimeShowsNoDate() {
        val activity = Robolectric.buildActivity(
            UserOutActivity::class.java, UserOutActivity.newIntent(context, false, true, 0L)
        ).setup().get()

        assertEquals("", activity.findViewById<TextView>(R.id.textOutAt)!!.text.toString())
    }
}
