/*
 * submit types text into each given dialog field by id and taps the dialog's complete button. The
 * first test signs in with a phone login and reaches the account screen through the settings row.
 * It links an e-mail with a first password, then changes it, and checks on the server that only
 * the new hash authenticates. The second test puts the server in maintenance while the account
 * screen loads and waits for the 503 on the login list. It then delivers a phone verification
 * result and expects an add-login POST among the requests made after that point.
 */
package com.jallelor.cupist.ui.setting.account

// From settings, the account screen links an e-mail login to an account that has none and changes its
// password; the server keeps both, and the new password is the one that logs in. A verified phone that comes back
// before the logins have loaded is sent to be linked.

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.common.util.PasswordHasher
import com.jallelor.cupist.R
import com.jallelor.cupist.setting.SettingActivity
import com.jallelor.cupist.ui.widget.GuideTextFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    private val users = TestApi.server.users

    /**
     * Each pair is a GuideTextFieldView id and the text to put in its edit text.
     */
    private fun submit(dialog: Dialog, vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> dialog.findViewById<GuideTextFieldView>(id)!!.editText.setText(text) }
        dialog.findViewById<View>(R.id.btn_complete)!!.performClick()
    }

    @Test
    fun anEmailLoginIsLinkedAndItsPasswordChanged() {
        val user = TestApi.signIn("phone-${System.nanoTime()}")
        val email = "linked-${System.nanoTime()}@example.com"
        // As the settings screen opens it (its account row).
        val settings = Robolectric.buildActivity(SettingActivity::class.java,
            SettingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        settings.findViewById<View>(R.id.layoutAccount)!!.performClick()
        // The account screen is built from the very intent the settings row started.
        val account = Robolectric.buildActivity(AccountActivity::class.java, TestApi.nextStarted(settings)).setup().get()
        val emailRow = account.findViewById<View>(R.id.act_sa_layout_accountemail)!!
        // takeIf turns false into null, so await keeps polling until the e-mail row is enabled,
        // which is when it can be tapped.
        assertNotNull(TestApi.await { emailRow.isEnabled.takeIf { it } })
        emailRow.performClick()
        submit(ShadowDialog.getLatestDialog(), R.id.textfield_email to email, R.id.textfield_password to "first-pass1")
        // find must return the signed-in user, which shows the address was linked to this account
        // and not to a new one.
        assertEquals(user, TestApi.await { users.find(email) })
        // The password row changes the linked login's password once the screen shows the address.
        assertNotNull(TestApi.await { account.findViewById<TextView>(R.id.act_sa_text_email)!!.text.takeIf { it == email } })
        account.findViewById<View>(R.id.act_sa_layout_accountpassword)!!.performClick()
        submit(ShadowDialog.getLatestDialog(), R.id.textfield_password_old to "first-pass1",
            R.id.textfield_password_new to "second-pass2", R.id.textfield_password_new_confirm to "second-pass2")
        // Both checks use hashes, because the server stores what the app sends, and the old
        // password must no longer authenticate.
        assertEquals(user, TestApi.await { users.authenticate(email, PasswordHasher.hash("second-pass2")) })
        assertNull(users.authenticate(email, PasswordHasher.hash("first-pass1")))
    }

    @Test
    fun aPhoneVerifiedBeforeTheLoginsHaveLoadedIsSentToBeLinked() {
        TestApi.signIn("phone-${System.nanoTime()}")
        val answered = TestApi.server.answered
        // The logins fail to load, as when the server does not answer.
        TestApi.server.maintenance = true
        // The finally block turns maintenance off even if the await fails, so the rest of this
        // test and later tests meet a working server.
        val account = try {
            Robolectric.buildActivity(AccountActivity::class.java).setup().get()
                .also { TestApi.await { answered.find { it == "GET /api/v1/settings/authorization 503" } } }
        } finally {
            TestApi.server.maintenance = false
        }
        // The current count marks the point from which the request after the result is looked for.
        val before = answered.size
        // The phone verification screen's result, as it comes back under request code 1001.
        shadowOf(account).callOnActivityResult(1001, Activity.RESULT_OK, Intent()
            .putExtra("country_code_with_phone_number_key", "+821012345678")
            .putExtra("phone_number_key", "01012345678")
            .putExtra("verification_id_key", 7))
        // The prefix ends at the space before the status, so the request counts whatever the
        // server answers.
        assertNotNull(TestApi.await { answered.drop(before).find { it.startsWith("POST /api/v3/authorizations/add ") } })
    }
}
