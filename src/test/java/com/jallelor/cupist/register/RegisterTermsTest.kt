/*
 * Opens RegisterActivity on its terms page through createIntent with KEY_TERMS and works the
 * TermsFragment inside the nav host. One test taps all five agreement rows, then checks the
 * started gender screen and the server's agreement time, marketing flag and join stage. The other
 * stores a freshly issued server token in PrefManager, cancels, confirms the sheet and checks that
 * the token no longer resolves to a user.
 */
package com.jallelor.cupist.register

// The terms step of the sign-up (RegisterActivity on its terms page, as the splash gate opens it for a member at
// the Agreement stage), against the test run's API stand-in: agreeing to every term posts the agreements with the
// marketing choice, sets the join on to the gender step and opens it. Log-out: cancelling the sign-up there logs
// out (the server ends the session) and goes back to the login screen.

import api.SignInRoutes
import bottomsheet.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.register.ui.terms.TermsFragment
import com.jallelor.cupist.ui.input.gender.InputGenderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class RegisterTermsTest {
    private val server = TestApi.server
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openTerms(): RegisterActivity = Robolectric.buildActivity(RegisterActivity::class.java,
        RegisterActivity.createIntent(app, false, "KEY_TERMS")).setup().get()

    /**
     * The terms page lives in the NavHostFragment's child manager, not the activity's; single()
     * fails unless exactly one TermsFragment is there.
     */
    private fun RegisterActivity.terms() = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<TermsFragment>().single()

    @Test
    fun agreeingPostsTheAgreementsAndGoesOnToGender() {
        val user = TestApi.signIn { joined = false }
        val activity = openTerms()
        // Clicking every row, layoutOne through layoutFive, agrees to every term, marketing
        // included, and the server then records marketingAgreed as true.
        activity.terms().fragmentBinding.run { listOf(layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive) }
            .forEach { it.performClick() }

        assertEquals(InputGenderActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        val profile = SignInRoutes.profile(server, user)
        assertNotNull(profile.agreedAt)
        assertEquals(true, profile.marketingAgreed)
        assertEquals("GENDER", user.joinStage.uppercase())
    }

    @Test
    fun cancellingTheSignUpLogsOut() {
        val user = TestApi.signIn { joined = false }
        // The token is issued on the server and stored under the app's access token key. The
        // log-out request carries that token, and its removal can be checked afterwards.
        val token = server.users.issueToken(user).also {
            com.jallelor.cupist.data.local.PrefManager.getInstance().putString(com.jallelor.cupist.data.local.PrefManager.KEY.STR_APP_ACCESS_TOKEN, it)
        }
        val activity = openTerms()
        activity.findViewById<android.view.View>(R.id.imageCancel)!!.performClick()
        val fragment = activity.terms()
        // The cancel sheet is shown in the fragment's child manager. await polls until it is
        // resumed, so its binding's views exist.
        val dialog = TestApi.await { (fragment.childFragmentManager.findFragmentByTag("SimpleSubmitBottomSheetDialogFragment") as MessageDialog?)?.takeIf { it.isResumed } }!!
        dialog.binding.titleText.performClick()

        assertEquals(LoginActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        // byToken returns null once the server has ended that session.
        assertNull(server.users.byToken(token))
    }
}
