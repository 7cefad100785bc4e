package com.jallelor.cupist.ui.login.identification

// E-mail login from the login screen's e-mail step, against the test run's API stand-in: the address is checked,
// the password sent; the session's token is stored and the app goes on to the main screen. A wrong password shows
// the code's message under the password field and stores nothing. The login's credential is saved: the login screen
// opened again offers it on its quick login button, under the member's nickname. The password step's forgotten-password link
// has the server mail a temporary password and says so. The address typed in the e-mail step is offered completed with
// the mail domains it begins, and a tap on one fills the field.

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import api.SignInRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.authorization.login.ui.LoginFragment
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView
import com.jallelor.cupist.ui.widget.TwoRowButton
import app.common.util.PasswordHasher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class LoginIdentificationTest {
    private val server = TestApi.server
    private val app get() = RuntimeEnvironment.getApplication()
    private val email = "login-${System.nanoTime()}@example.com"

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-$email")
        // The app sends the password hashed, as it registered it.
        server.users.create(email, PasswordHasher.hash("secret-1")).apply { joined = true; nickname = "Mail${System.nanoTime() % 1000}" }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "")
    }

    /** Opens the e-mail step, enters the address and waits for the password step. */
    private fun passwordStep(): LoginIdentificationActivity {
        val activity = Robolectric.buildActivity(LoginIdentificationActivity::class.java,
            LoginIdentificationActivity.createIntent(app, false)).setup().get()
        val passwordField = activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_password)!!
        activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_identification)!!.setText(email)
        activity.findViewById<TwoRowButton>(R.id.btn_login)!!.performClick()
        TestApi.await { passwordField.takeIf { it.visibility == android.view.View.VISIBLE } }
        return activity
    }

    private fun logIn(password: String): LoginIdentificationActivity {
        val activity = passwordStep()
        activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_password)!!.setText(password)
        activity.findViewById<TwoRowButton>(R.id.btn_login)!!.performClick()
        return activity
    }

    @Test
    fun theTokenIsStoredTheMainScreenOpensAndTheQuickLoginOffersTheAccount() {
        val activity = logIn("secret-1")

        val next = TestApi.nextStarted(activity, 30)
        assertEquals("com.jallelor.cupist.main.MainActivity", next?.component?.className)
        val token = PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "")
        assertEquals(email, server.users.byToken(token)?.identification)

        // Signed out, the login screen offers the credential that login saved.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "")
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.buildIntent(app, true, false, true)).setup().get()
        val quick = login.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding.buttonQuick
        val title = app.getString(R.string.start_quick_login_button_nickname, server.users.find(email)!!.nickname)
        assertEquals(title, TestApi.await { quick.titleTextView.text.toString().takeIf { it == title } })
    }

    @Test
    fun theTypedAddressIsOfferedWithTheMailDomainsItBeginsAndATapFillsIt() {
        val activity = Robolectric.buildActivity(LoginIdentificationActivity::class.java,
            LoginIdentificationActivity.createIntent(app, false)).setup().get()
        val field = activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_identification)!!
        val hints = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        field.setText("kim@h")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_email_hint)!!.visibility)
        val offered = (0 until hints.childCount).map { hints.getChildAt(it).findViewById<TextView>(R.id.textEmailHint)!!.text.toString() }
        assertEquals(listOf("kim@hanmail.net", "kim@hotmail.com"), offered)
        hints.getChildAt(0).performClick()
        assertEquals("kim@hanmail.net", field.text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_email_hint)!!.visibility)
    }

    @Test
    fun aWrongPasswordShowsTheMessage() {
        val activity = logIn("wrong")

        val message = app.getString(R.string.start_login_invalid_password_error_text)
        val field = activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_password)!!
        assertEquals(message, TestApi.await { field.helperTextView.text.toString().takeIf { it == message } })
        assertNotEquals(email, server.users.byToken(PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, ""))?.identification)
    }

    @Test
    fun aForgottenPasswordSendsTheMailAndSaysSo() {
        val activity = passwordStep()
        activity.findViewById<TextView>(R.id.text_link)!!.performClick()

        val title = app.getString(R.string.start_login_popup_sent_temp_password_title, email)
        assertEquals(title, TestApi.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.text_title)?.text?.toString()?.takeIf { it == title } })
        assertEquals(1, SignInRoutes.profile(server, server.users.find(email)!!).passwordMails.size)
    }
}
