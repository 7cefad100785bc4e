/*
 * Opens ContactActivity through openForm with a fixed number, the PHONE feedback code and a
 * prefilled message, then fills in an email address. One test sends the form, polls the server's
 * feedback list for the exact message and waits for the screen to finish. The other checks that
 * the send button stays disabled.
 */
package com.jallelor.cupist.ui.contact

// The contact form sends the message to the server; an empty message cannot be sent.

import android.Manifest
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import api.SettingsRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.data.remote.api.glam.GlamApiService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The form as My Page opens it for a duplicated mobile number (the message is filled in). */
    private fun openForm(message: String) = Robolectric.buildActivity(ContactActivity::class.java,
        ContactActivity.createIntent(app, false, "01012345678", GlamApiService.REQUEST_FEEDBACK_WITH_DEVICE.PHONE.code, message))
        .setup().get()

    @Test
    fun theMessageOfTheFormReachesTheServer() {
        TestApi.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // nanoTime makes the message unique, so feedback left on the shared server by another test
        // cannot match.
        val message = "My number is taken ${System.nanoTime()}"
        val activity = openForm(message)
        activity.findViewById<EditText>(R.id.edit_email)!!.setText("me@example.com")
        activity.findViewById<View>(R.id.textSend)!!.performClick()
        assertNotNull(TestApi.await { SettingsRoutes.state(TestApi.server).feedback.toList().firstOrNull { it.context == message } })
        // takeIf turns false into null, so await waits until the screen is finishing.
        assertNotNull(TestApi.await { activity.isFinishing.takeIf { it } })
    }

    @Test
    fun anEmptyMessageCannotBeSent() {
        val activity = openForm("")
        activity.findViewById<EditText>(R.id.edit_email)!!.setText("me@example.com")
        // Content made only of spaces must leave the send button disabled.
        activity.findViewById<EditText>(R.id.edit_content)!!.setText("   ")
        assertFalse(activity.findViewById<View>(R.id.textSend)!!.isEnabled)
    }
}
