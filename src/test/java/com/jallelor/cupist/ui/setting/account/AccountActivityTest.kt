package com.jallelor.cupist.ui.setting.account

// J39 (account): from the account screen the user withdraws; the server keeps the withdrawal and its reason.

import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import api.P12Routes
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.setting.accountOut.AccountOutActivity
import com.jallelor.cupist.ui.user.UserOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withdrawingFromTheAccountScreenIsStoredOnTheServer() {
        val user = TestApi.signIn()
        // As the settings screen opens it.
        val account = Robolectric.buildActivity(AccountActivity::class.java, AccountActivity.newIntent(app, false, false)).setup().get()
        account.findViewById<View>(R.id.act_sa_layout_out)!!.performClick()
        val outIntent = TestApi.nextStarted(account)!!
        assertEquals(AccountOutActivity::class.java.name, outIntent.component?.className)

        val out = Robolectric.buildActivity(AccountOutActivity::class.java, outIntent).setup().get()
        out.findViewById<EditText>(R.id.editReason)!!.setText("Met someone")
        out.findViewById<View>(R.id.buttonOut)!!.performClick()
        assertEquals(UserOutActivity::class.java.name, TestApi.nextStarted(out)?.component?.className)
        assertTrue(user.out)
        assertEquals("Met someone", P12Routes.state(TestApi.server).outReasons[user.id])
    }
}
