/*
 * Each test signs in, opens PhoneVerificationActivity, types a number and asks for a code. It then
 * reads the code the test server stored for that number and types it, or a different one, into the
 * code screen. The current step is the nav host's primary navigation fragment, and TestApi.await
 * carries the tests across the asynchronous server calls. Results are read from the activity's
 * shadow, and the last test feeds them back to the activity that asked for them.
 */
package com.jallelor.cupist.verification.phone

// A phone number is verified with the SMS code the server sent to it, from the verification screen
// as the app opens it (PhoneVerificationActivity.newIntent), against the test run's API stand-in.

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import api.VerificationRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private val server = TestApi.server

    /**
     * Waits for a selected country before handing over the activity, because the number request is
     * made in that country.
     */
    private fun open(): PhoneVerificationActivity {
        TestApi.signIn()
        val intent = PhoneVerificationActivity.newIntent(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
            .also { activity -> TestApi.await { activity.viewModel.selectedCountry.value } }
    }

    private fun PhoneVerificationActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Types [number] and asks for the code; returns the code screen. */
    private fun PhoneVerificationActivity.requestCode(number: String): VerificationCodeFragment {
        // The ids are looked up on the activity, so they must belong to the step that the nav host
        // shows first.
        findViewById<EditText>(R.id.number_et)!!.setText(number)
        findViewById<Button>(R.id.request_btn)!!.performClick()
        return TestApi.await { screen() as? VerificationCodeFragment }!!
    }

    /** What the server issued for the number typed last (in the country the screen selected). */
    private fun sentTo(number: String) = VerificationRoutes.verifications.values.filter { it.phoneNumber.endsWith(number) }.maxBy { it.id }

    @Test
    fun theCodeSentToTheNumberVerifiesIt() {
        val activity = open()
        val codeScreen = activity.requestCode("2015550101")

        val sent = sentTo("2015550101")

        // Entering the code is all it takes: no button is pressed before the test waits for
        // success.
        codeScreen.binding.editCode.setText(sent.code)

        TestApi.await { activity.screen() as? SuccessFragment }!!
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the number as the server stored it, prefix included.
        assertEquals(sent.phoneNumber, shadowOf(activity).resultIntent.getStringExtra("country_code_with_phone_number_key"))
    }

    @Test
    fun aWrongCodeIsRefused() {
        val activity = open()
        val codeScreen = activity.requestCode("2015550102")
        val sent = sentTo("2015550102")

        // Chooses a code that cannot equal the issued one: 111111 when the issued code happens to
        // be 000000, and 000000 otherwise.
        codeScreen.binding.editCode.setText(if (sent.code == "000000") "111111" else "000000")

        assertEquals(false, TestApi.await { activity.viewModel.verificationSucceeded.value })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(sent.verified)
    }

    @Test
    fun anEmptyNumberIsRefused() {
        val activity = open()
        // Counts the issued verifications before the click, so the click's effect can be checked
        // after loading stops.
        val sent = VerificationRoutes.verifications.size

        assertFalse(activity.findViewById<Button>(R.id.request_btn)!!.isEnabled)
        activity.findViewById<Button>(R.id.request_btn)!!.performClick()
        // Waits until loading is false before comparing, so a request still in flight would be
        // counted.
        TestApi.await { activity.viewModel.isLoading.get().takeIf { !it } }

        assertEquals(sent, VerificationRoutes.verifications.size)
        assertTrue(activity.screen() is PhoneNumberApplicationFragment)
    }

    @Test
    fun anExistingUserRegistersTheNumberHeVerifies() {
        val user = TestApi.signIn()
        // ForcePhoneRegisterActivity starts the phone verification. The intent it started is
        // reused so the result can be routed back to it with receiveResult.
        val force = Robolectric.buildActivity(ForcePhoneRegisterActivity::class.java).setup().get()
        force.binding.buttonPhoneVerification.performClick()
        val request = shadowOf(force).nextStartedActivity
        val phone = Robolectric.buildActivity(PhoneVerificationActivity::class.java, request).setup().get()
        TestApi.await { phone.viewModel.selectedCountry.value }
        val codeScreen = phone.requestCode("2015550103")
        val sent = sentTo("2015550103")

        codeScreen.binding.editCode.setText(sent.code)
        TestApi.await { phone.screen() as? SuccessFragment }!!
        shadowOf(force).receiveResult(request, shadowOf(phone).resultCode, shadowOf(phone).resultIntent)

        // Once the result is handed back, the register screen goes on to MainActivity, and the
        // server holds the number under the signed-in user's id.
        assertEquals(MainActivity::class.java.name, TestApi.nextStarted(force)!!.component!!.className)
        assertEquals(user.id, VerificationRoutes.registeredPhones[sent.phoneNumber])
    }
}
