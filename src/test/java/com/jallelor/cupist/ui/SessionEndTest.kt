/*
 * Two paths to logout are driven against the shared server, and both are checked by
 * assertLoggedOut. In the first, the member's stored access token is revoked before
 * SettingActivity is built, and the server's answered log confirms the refused refresh. In the
 * second, LorreVikActivity is opened in Admin mode with a waiting photo verification. The test
 * waits for a NotificationEvent subscriber on the resume-to-pause bus, then hands a push with type
 * NT11 to the messaging service directly.
 */
package com.jallelor.cupist.ui

// The session on this device ends where the app's base screen hears it from the event bus: a token refresh the
// server refuses, or a push telling of a login on another device (the member is told so); either opens the login
// screen in a cleared task.

import android.Manifest
import android.content.Intent
import android.os.Bundle
import api.VerificationRoutes
import app.notification.model.NotificationEvent
import com.google.firebase.messaging.RemoteMessage
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.service.GlamFirebaseMessagingService
import com.jallelor.cupist.setting.SettingActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The screen's next start is the login screen, in place of every screen of the task; no session is kept. */
    private fun assertLoggedOut(activity: BaseActivity) {
        val next = TestApi.nextStarted(activity)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // CLEAR_TASK must be set on the login intent, and the screen that started it must be
        // finishing.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
        assertEquals("", PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN))
    }

    @Test
    fun aTokenRefreshTheServerRefusesOpensTheLoginScreen() {
        TestApi.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Revoking the very token the app stored makes the server refuse it, so the screen's first
        // authorized call fails.
        TestApi.server.users.revoke(PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN))

        // The settings screen asks for its switches; the 401 makes the app refresh its token as the device, which the
        // server does not know.
        val activity = Robolectric.buildActivity(SettingActivity::class.java, SettingActivity.createIntent(app)).setup().get()

        assertLoggedOut(activity)
        // The log entry shows that the token refresh was tried and refused, not only that the
        // screen ended.
        assertTrue(TestApi.server.answered.any { it.startsWith("POST /oauth/access_token 401") })
    }

    @Test
    fun aPushOfALoginOnAnotherDeviceTellsTheMemberAndOpensTheLoginScreen() {
        val user = TestApi.signIn()
        // The photo verification's waiting screen listens for the app's notifications.
        VerificationRoutes.photoVerifications[user.id] = VerificationRoutes.PhotoVerification("wait", "verifications/${user.id}/selfie.jpg")
        val activity = Robolectric.buildActivity(LorreVikActivity::class.java, LorreVikActivity.createIntent(app, LorreVikMode.Admin)).setup().get()
        // Waits until the screen has registered on the bus; a push posted earlier would find no
        // subscriber.
        TestApi.await { EventBusUtils.getFromResumeToPauseEventBus().hasSubscriberForEvent(NotificationEvent::class.java).takeIf { it } }!!

        // create runs the service's creation, and onMessageReceived is then called directly, as no
        // real push arrives here.
        val service = Robolectric.buildService(GlamFirebaseMessagingService::class.java).create().get()
        // The payload is a JSON string in the data extra, with type NT11 and an empty message.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", """{"type":"NT11","message":""}""") }))

        assertLoggedOut(activity)
        // ShadowToast gives the text of the last toast shown, which must be the
        // signed-in-on-another-device notice.
        assertEquals(app.getString(R.string.notification_signed_in_another_device), ShadowToast.getTextOfLatestToast())
    }
}
