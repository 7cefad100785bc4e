/*
 * Drives the self-introduction input through Robolectric against the shared TestApi server. One
 * test signs in, types padded text, taps Done and reads the stored answer back from the server's
 * copy of the profile. The other fills the field with one character more than the resource limit
 * and checks Done's enabled state.
 */
package com.jallelor.cupist.profile.onboarding

// My page's self-introduction input (MessageInputActivity, as my page opens it) sends the trimmed text, which
// the API stand-in stores on the member's profile, and closes; a text over the limit keeps Done disabled.

import android.widget.TextView
import api.SignInRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.widget.GlamBackPressEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class MessageInputTest {
    /**
     * Builds the activity from its own createIntent and runs setup (create, start and resume), so
     * its views exist before a test touches them.
     */
    private fun open() = Robolectric.buildActivity(MessageInputActivity::class.java,
        MessageInputActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

    @Test
    fun theMessageIsStoredAndTheInputCloses() {
        val user = TestApi.signIn()
        val activity = open()
        activity.findViewById<GlamBackPressEditText>(R.id.editMessage)!!.setText("  Hello from the test  ")
        activity.findViewById<TextView>(R.id.buttonDone)!!.performClick()

        val profile = SignInRoutes.profile(TestApi.server, user)
        assertEquals("Hello from the test", TestApi.await { profile.answers["message"] })
        // TestApi.await polls until its block yields non-null, and takeIf turns false into null,
        // so this waits until the activity is finishing.
        assertTrue(TestApi.await { activity.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun aMessageOverTheLimitCannotBeSent() {
        TestApi.signIn()
        val activity = open()
        // The limit is read from the same integer resource the screen uses, so limit + 1 is always
        // just over it.
        val limit = activity.resources.getInteger(R.integer.const_text_limit_about_me)
        activity.findViewById<GlamBackPressEditText>(R.id.editMessage)!!.setText("a".repeat(limit + 1))
        assertFalse(activity.findViewById<TextView>(R.id.buttonDone)!!.isEnabled)
    }
}
