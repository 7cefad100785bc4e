/*
 * Opens SettingActivity backed by the shared TestApi server and waits until the fragment's view
 * model holds the notification settings before touching switches. Switch changes are checked in
 * the SettingsRoutes state and in the user's profile on the server. The marketing dialog's text is
 * compared with the app's strings and the stored date, formatted as the screen formats it. Log-out
 * is checked by the token no longer resolving on the server.
 */
package com.jallelor.cupist.setting

// The settings screen reads its switches from the server and stores what the user changes (notification
// switches, marketing consent, whose dialog tells it, introduction); the blocked users row opens the blocking screen;
// log out ends the session (on the server and in the app, which opens the login screen).

import android.view.View
import android.widget.TextView
import api.ApiServer
import api.SignInRoutes
import api.SettingsRoutes
import app.ext.toKoreanDate
import bottomsheet.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.ui.blocking.BlockingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Server-side settings store, keyed by user id, that the assertions read.
     */
    private val state = SettingsRoutes.state(TestApi.server)

    /** The settings screen as My Page's account deep link opens it, once its switches show the server's values. */
    private fun open(): Pair<SettingActivity, SettingFragment> {
        val activity = Robolectric.buildActivity(SettingActivity::class.java,
            SettingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settingFragment) as SettingFragment
        // Switches are changed only after the settings have arrived from the server, so the
        // screen's state starts from the server's values.
        assertNotNull(TestApi.await { fragment.viewModel.notificationSettingData.value })
        return activity to fragment
    }

    @Test
    fun switchesTurnedOffAreStoredOnTheServer() {
        val user = TestApi.signIn()
        val (activity, fragment) = open()
        // The chat notification switch (NT07) and the introduction switch, read when the screen closes.
        fragment.binding.settingSwitch7.isChecked = false
        // takeIf waits for "N" in particular, not for any stored value.
        assertEquals("N", TestApi.await { state.notifications[user.id]?.get("NT07")?.takeIf { it == "N" } })
        // Marketing consent, kept with the user's agreements; the dialog that follows tells the consent and its date.
        fragment.binding.settingSwitch8.isChecked = true
        assertEquals(true, TestApi.await { SignInRoutes.profile(TestApi.server, user).marketingAgreed })
        // getLatestDialog returns the last dialog shown; await polls until it has a titleText
        // view.
        val title = TestApi.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleText) }!!
        assertEquals(activity.getString(R.string.popup_agreement_marketing_accept_title), title.text.toString())
        // The expected date is rebuilt from the stored marketingUpdatedAt through
        // ApiServer.formatDate and toKoreanDate, then placed into the date string to match the
        // dialog's content.
        val date = ApiServer.formatDate(SignInRoutes.profile(TestApi.server, user).marketingUpdatedAt!!).toKoreanDate()
        val content = title.rootView.findViewById<TextView>(R.id.contentText)!!.text
        assertTrue(content.contains(activity.getString(R.string.popup_agreement_marketing_accept_date, date)))
        fragment.binding.settingSwitch1.isChecked = false
        activity.onBackPressedDispatcher.onBackPressed()
        // Unchecked means disabled, so the server must hold "Y" for this user.
        assertEquals("Y", TestApi.await { state.introduceDisable[user.id] })
        assertNotNull(TestApi.await { activity.isFinishing.takeIf { it } })
    }

    @Test
    fun theBlockedUsersRowOpensTheBlockingScreen() {
        TestApi.signIn()
        val (activity, _) = open()
        activity.findViewById<View>(R.id.textBlockedUsers)!!.performClick()
        assertEquals(BlockingActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
    }

    @Test
    fun logOutEndsTheSessionOnTheServer() {
        TestApi.signIn()
        // The token is read before the screen opens, so its removal can be checked after log-out.
        val token = PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN)
        val (activity, _) = open()
        activity.findViewById<View>(R.id.textLogout)!!.performClick()
        // Idling runs the click's posted work, so the confirmation sheet is attached before the
        // lookup by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SimpleSubmitBottomSheetDialogFragment") as MessageDialog
        dialog.binding.confirmButton.performClick()
        // await waits until byToken returns null; takeIf turns false into null to keep polling.
        assertNotNull(TestApi.await { (TestApi.server.users.byToken(token) == null).takeIf { it } })
        // The app opens the login screen in place of the session's screens.
        assertEquals(LoginActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
    }
}
