/*
 * tapPhone builds LoginActivity with the splash's intent and clicks the first entry of its button
 * list. verify carries the intent that click started into PhoneVerificationActivity, requests and
 * enters the server's code, and hands the result back to the login screen with receiveResult.
 * Tests then read what the login screen started next through TestApi.nextStarted, or they drive
 * the e-mail step and the Google sheet directly. The account, the device id and the stored access
 * token are set up before the flow runs.
 */
package login

// The login screen as the splash opens it, against the test run's API stand-in (start.TestApi): the phone
// button opens the phone verification; a number verified there that belongs to an account logs it in (and the quick
// login with the credential it saved logs in again), one that belongs to none goes on to the e-mail step, which says
// so under the password field when the password is wrong. Google's sign-in, which cannot sign in here, ends in the
// code's message.

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import auth.signin.SignInMethod
import com.jallelor.cupist.authorization.login.ui.LoginFragment
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.VerificationRoutes
import api.UserStore
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.identification.ui.IdentificationFragment
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.ui.authorization.AuthorizationIdentificationActivity
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity
import com.jallelor.cupist.verification.phone.VerificationCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    /** Opens the login screen as the splash does and taps its phone button; returns it and what it started. */
    private fun tapPhone(): Pair<LoginActivity, android.content.Intent?> {
        // A minimum version of 0 lets any app version through the server's check.
        TestApi.server.minimumVersion = 0
        val intent = LoginActivity.buildIntent(RuntimeEnvironment.getApplication(), true, false, true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val buttons = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Position 0 of the list is the phone button, which the next test confirms.
        TestApi.await { buttons.findViewHolderForAdapterPosition(0)?.itemView }!!.performClick()
        return activity to TestApi.nextStarted(activity)
    }

    @Test
    fun thePhoneButtonOpensThePhoneVerification() {
        assertEquals(PhoneVerificationActivity::class.java.name, tapPhone().second?.component?.className)
    }

    @Test
    fun aGoogleSignInThatCannotCompleteEndsInTheCodesMessage() {
        TestApi.server.minimumVersion = 0
        val intent = LoginActivity.buildIntent(RuntimeEnvironment.getApplication(), true, false, true)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // Opens the sheet of other sign-in methods, which is added to LoginFragment's child
        // fragment manager under the tag looked up below.
        login.findViewById<View>(R.id.textAnotherLogin)!!.performClick()
        val screen = login.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        val sheet = TestApi.await { (screen.childFragmentManager.findFragmentByTag("LoginDialogFragment") as LoginOptionDialog?)?.view }!!
        val methods = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        // indexOf gives -1 if the adapter's list has no Google entry, and then no holder is ever
        // found.
        val google = (methods.adapter as LoginAdapter).currentList.indexOf(SignInMethod.Google)
        // Each try scrolls to Google's position, then measures and lays out the list at 1080 by
        // 1920 so that a holder gets bound there. The block repeats until one exists.
        TestApi.await { methods.scrollToPosition(google); methods.measure(0, 0); methods.layout(0, 0, 1080, 1920); methods.findViewHolderForAdapterPosition(google) }!!
            .itemView.performClick()

        // Google's sign-in screen cannot sign in here: it hands back no account.
        val signIn = TestApi.nextStarted(login)!!
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        val title = RuntimeEnvironment.getApplication().getString(R.string.popup_google_exception_title)
        // Waits until the latest dialog's title equals the Google error title. Any other dialog
        // leaves the value null.
        assertEquals(title, TestApi.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.text_title)?.text?.toString()?.takeIf { it == title } })
    }

    /** Verifies [number] on the phone verification the login screen opened and hands its result back to it. */
    private fun verify(number: String, account: UserStore.User?): LoginActivity {
        // The app registers (or checks) the device with each login.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-$number")
        // Each number gets its own ANDROID_ID, so tests do not share a device.
        val (login, request) = tapPhone()
        val phone = Robolectric.buildActivity(PhoneVerificationActivity::class.java, request).setup().get()
        TestApi.await { phone.viewModel.selectedCountry.value }
        phone.findViewById<EditText>(R.id.number_et)!!.setText(number)
        phone.findViewById<Button>(R.id.request_btn)!!.performClick()
        val host = phone.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val codeScreen = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? VerificationCodeFragment }!!
        // Picks the newest record whose number ends with the typed one. The code typed below is
        // the one the server issued.
        val sent = VerificationRoutes.verifications.values.filter { it.phoneNumber.endsWith(number) }.maxBy { it.id }
        // Linking the number to an account on the server before the code is entered decides the
        // branch: with an account the login goes to MainActivity, without one it goes to the
        // e-mail step.
        account?.let { VerificationRoutes.registeredPhones[sent.phoneNumber] = it.id }
        codeScreen.binding.editCode.setText(sent.code)
        // Waits for RESULT_OK, so the result handed back is the finished verification's.
        TestApi.await { shadowOf(phone).resultCode.takeIf { it == Activity.RESULT_OK } }!!
        // receiveResult delivers that result to the login screen as if the phone screen had
        // finished.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(phone).resultIntent)
        return login
    }

    @Test
    fun aVerifiedNumberOfAnAccountLogsInAndItsQuickLoginLogsInAgain() {
        // nanoTime keeps the e-mail unique across tests, and modulo 1000 gives the nickname a
        // suffix from 0 to 999.
        val user = TestApi.server.users.create("phone-${System.nanoTime()}@example.com", "secret").apply { joined = true; nickname = "Tank${System.nanoTime() % 1000}" }
        // Clearing the token makes the flow start signed out, so any token found afterwards came
        // from this login.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "")
        val login = verify("2015550177", user)

        assertEquals("com.jallelor.cupist.main.MainActivity", TestApi.nextStarted(login, 30)?.component?.className)
        val token = PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "")
        // The stored token must belong to the account the number was linked to.
        assertEquals(user.id, TestApi.server.users.byToken(token)?.id)

        // The login screen opened again offers the credential that login saved, under the member's nickname.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "")
        val again = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.buildIntent(RuntimeEnvironment.getApplication(), true, false, true)).setup().get()
        val quick = again.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding.buttonQuick
        // The quick button's title shows the nickname once the saved credential has been loaded.
        TestApi.await { quick.titleTextView.text.takeIf { it.contains(user.nickname) } }!!
        quick.performClick()
        assertEquals("com.jallelor.cupist.main.MainActivity", TestApi.nextStarted(again, 30)?.component?.className)
        // After the quick login, the stored token again belongs to the same account.
        assertEquals(user.id, TestApi.server.users.byToken(PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, ""))?.id)
    }

    @Test
    fun aVerifiedNumberWithoutAccountOpensTheEmailStep() {
        val login = verify("2015550178", null)

        // With no account for the number, the login goes on to
        // AuthorizationIdentificationActivity.
        val next = TestApi.nextStarted(login, 30)!!
        assertEquals(AuthorizationIdentificationActivity::class.java.name, next.component?.className)
        val step = Robolectric.buildActivity(AuthorizationIdentificationActivity::class.java, next).setup().get()
        // as? makes a missing or different fragment fail assertNotNull instead of throwing a cast
        // error.
        assertNotNull(step.supportFragmentManager.findFragmentById(R.id.identificationFragmentContainer) as? IdentificationFragment)
    }

    @Test
    fun theEmailStepSaysSoWhenThePasswordIsWrong() {
        // signIn gives a member whose identification goes into the e-mail field.
        val user = TestApi.signIn()
        val app = RuntimeEnvironment.getApplication()
        val step = Robolectric.buildActivity(AuthorizationIdentificationActivity::class.java,
            AuthorizationIdentificationActivity.createIntent(app, false)).setup().get()
        val screen = step.supportFragmentManager.findFragmentById(R.id.identificationFragmentContainer) as IdentificationFragment
        screen.binding.guideField1.editText.setText(user.identification)
        // The NEXT editor action moves on, and the test waits until the password field is shown.
        screen.binding.guideField1.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        val password = TestApi.await { screen.binding.guideField2.takeIf { it.isShown } }!!

        password.editText.setText("not-the-password")
        // DONE submits the wrong password, and the error appears in the field's helper text once
        // the server refuses it.
        password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val helper = TestApi.await { password.findViewById<TextView>(R.id.text_helper)!!.takeIf { it.isShown }?.text?.toString() }
        assertEquals(app.getString(R.string.start_login_invalid_password_error_text), helper)
    }
}
