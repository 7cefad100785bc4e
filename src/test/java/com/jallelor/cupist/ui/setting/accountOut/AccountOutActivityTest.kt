/*
 * A single test walks the whole flow. Typing a reason and clicking the out button must open the
 * withdrawn screen, mark the user out and store the reason under the user's id. Withdrawing leaves
 * the stored token empty, so a fresh token is issued and stored by hand before the withdrawn
 * screen is opened again. Its cancel button must then start the splash and clear the out flag.
 */
package com.jallelor.cupist.ui.setting.accountOut

// The user withdraws from the screen the account screen opens; the server keeps the withdrawal and its reason;
// cancelling it on the withdrawn screen restores the account and starts the app over.

import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import api.SettingsRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.ui.user.UserOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class AccountOutActivityTest {
    /**
     * Read once per test instance, since JUnit builds a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withdrawingIsStoredOnTheServerAndCanBeCancelled() {
        val user = TestApi.signIn()
        // As the account screen opens it (AccountActivity.openAccountOut).
        val out = Robolectric.buildActivity(AccountOutActivity::class.java, AccountOutActivity.newIntent(app, false)).setup().get()
        out.findViewById<EditText>(R.id.editReason)!!.setText("Met someone")
        out.findViewById<View>(R.id.buttonOut)!!.performClick()
        val withdrawn = TestApi.nextStarted(out)
        assertEquals(UserOutActivity::class.java.name, withdrawn?.component?.className)
        assertTrue(user.out)
        assertEquals("Met someone", SettingsRoutes.state(TestApi.server).outReasons[user.id])
        // Withdrawing ends the session; the member signs in again and the login shows the same screen.
        assertEquals("", PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, ""))
        // The issued token makes the cancel request below go out as this user.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, TestApi.server.users.issueToken(user))
        val outScreen = Robolectric.buildActivity(UserOutActivity::class.java, UserOutActivity.newIntent(app, false, false, 0L)).setup().get()
        outScreen.findViewById<View>(R.id.buttonOutCancel)!!.performClick()
        assertEquals(SplashActivity::class.java.name, TestApi.nextStarted(outScreen)?.component?.className)
        assertFalse(user.out)
    }
}
