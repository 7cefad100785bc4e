/*
 * Launches the verification center through Robolectric and reaches its button through the
 * fragment's binding. Before checking the button's text, its enabled state or the activity it
 * starts, each test waits on TestApi until the screen has loaded the user's record.
 */
package com.jallelor.cupist.verification.center

// The verification center lists the user's photo verification as the API stand-in holds it, and
// its button leads on to the photo verification.

import android.widget.Button
import api.VerificationRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.verification.photo.LorreVikActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class VerificationCenterTest {
    private val server = TestApi.server

    private fun open() = Robolectric.buildActivity(VerificationCenterActivity::class.java).setup().get()

    /**
     * The cast assumes the container holds a VerificationCenterFragment, and it throws if it holds
     * anything else.
     */
    private fun VerificationCenterActivity.button(): Button =
        (supportFragmentManager.findFragmentById(R.id.verification_center_container) as VerificationCenterFragment).fragmentBinding.button

    @Test
    fun aSubmittedSelfieIsListedAsWaitingForReview() {
        val user = TestApi.signIn()
        // The record is seeded before the screen opens, because the screen reads it once it
        // starts.
        VerificationRoutes.photoVerifications[user.id] = VerificationRoutes.PhotoVerification("wait", "verifications/${user.id}/selfie.jpg")
        val waiting = RuntimeEnvironment.getApplication().getString(R.string.more_verify_picture_waiting_button_text)

        val activity = open()

        // The label changes only after the load finishes, so the test waits for it instead of
        // reading it right away.
        TestApi.await { activity.button().text.toString().takeIf { it == waiting } }
        assertEquals(waiting, activity.button().text.toString())
        assertFalse(activity.button().isEnabled)
    }

    @Test
    fun withoutAVerificationTheButtonOpensThePhotoVerification() {
        TestApi.signIn()
        val activity = open()
        // Clicks only once the button is enabled, which happens after the screen has loaded.
        TestApi.await { activity.button().isEnabled.takeIf { it } }

        activity.button().performClick()

        assertEquals(LorreVikActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
    }
}
