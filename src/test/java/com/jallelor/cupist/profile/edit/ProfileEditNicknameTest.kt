/*
 * Each test signs in with its own random nickname, builds ProfileEditActivity in EDIT mode and
 * waits for the nickname row to show that nickname. enterNickname then drives the
 * NicknameEditDialog, and results are checked on the server's user record and on screen. The last
 * test opens the editor while the server is in maintenance, so the profile cannot load, and checks
 * that a row still opens its step.
 */
package com.jallelor.cupist.profile.edit

// Editing my profile, from the profile editor as my page opens it, against the test run's API stand-in.

import android.widget.Button
import app.ui.dialog.NicknameEditDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.job.InputJobActivity
import com.jallelor.cupist.ui.widget.GlamProfileInfoLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.TestApi
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ProfileEditNicknameTest {
    private val server = TestApi.server

    /** Opens the editor with the intent IntentRouter builds for my page and waits until it shows my nickname. */
    private fun openEditor(nickname: String): ProfileEditActivity {
        val intent = ProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), false, false, ProfileEditActivity.EditMode.EDIT, "")
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java, intent).setup().get()
        // Waiting for the exact nickname ensures the profile came from the server before any tap.
        TestApi.await { nicknameShown(activity).takeIf { it == nickname } }
        return activity
    }

    private fun nicknameShown(activity: ProfileEditActivity) =
        activity.findViewById<GlamProfileInfoLayout>(R.id.layout_nickname)!!.valueTextView.text.toString()

    /** Taps the nickname row, types [nickname] into the dialog it opens and confirms. */
    private fun enterNickname(activity: ProfileEditActivity, nickname: String): NicknameEditDialog {
        activity.findViewById<GlamProfileInfoLayout>(R.id.layout_nickname)!!.performClick()
        // The cast fails if the row opened any dialog other than NicknameEditDialog.
        val dialog = ShadowDialog.getLatestDialog() as NicknameEditDialog
        dialog.findViewById<com.jallelor.cupist.ui.widget.GuideTextFieldView>(R.id.edit_nickname)!!.editText.setText(nickname)
        dialog.findViewById<Button>(R.id.btn_edit)!!.performClick()
        return dialog
    }

    @Test
    fun aNewNicknameIsStoredAndShown() {
        val before = "Before${UUID.randomUUID().toString().take(6)}"
        val after = "After${UUID.randomUUID().toString().take(6)}"
        val user = TestApi.signIn { nickname = before }
        val activity = openEditor(before)

        enterNickname(activity, after)

        // The server's user record is polled because the change request completes asynchronously.
        assertEquals(after, TestApi.await { user.nickname.takeIf { it == after } })
        assertEquals(after, TestApi.await { nicknameShown(activity).takeIf { it == after } })
    }

    @Test
    fun aNicknameInUseIsRefusedWithTheCodesMessage() {
        val taken = "Taken${UUID.randomUUID().toString().take(6)}"
        val other = server.users.create("other-${UUID.randomUUID()}@example.com", "secret").apply { joined = true; nickname = taken }
        // The other member uses the app once, so the server knows the nickname as theirs.
        (URL(server.baseUrl + "api/v8/users/me").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer " + server.users.issueToken(other))
            // Reading responseCode is what sends the GET; its value is not used.
            responseCode
        }
        val mine = "Mine${UUID.randomUUID().toString().take(6)}"
        val user = TestApi.signIn { nickname = mine }
        val activity = openEditor(mine)

        val dialog = enterNickname(activity, taken)

        val helper = dialog.findViewById<com.jallelor.cupist.ui.widget.GuideTextFieldView>(R.id.edit_nickname)!!.helperTextView
        val message = activity.getString(R.string.textfield_nickname_unavailable)
        // The dialog stays open and shows the unavailable message under the field.
        assertEquals(message, TestApi.await { helper.text.toString().takeIf { it == message } })
        assertFalse(dialog.findViewById<Button>(R.id.btn_edit)!!.isEnabled)
        // The nickname on the server is unchanged.
        assertEquals(mine, user.nickname)
    }

    @Test
    fun aRowTappedWhileTheProfileCouldNotLoadStillOpensItsStep() {
        TestApi.signIn()
        // With maintenance on, the profile request fails while the editor opens.
        server.maintenance = true
        val activity = try {
            val intent = ProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), false, false, ProfileEditActivity.EditMode.EDIT, "")
            // An await whose block is always null just runs out its limit of 2, letting the
            // failing load finish while maintenance is still on.
            Robolectric.buildActivity(ProfileEditActivity::class.java, intent).setup().get().also { TestApi.await(2) { null } }
        } finally {
            // finally restores the server even if building the activity throws, so later requests
            // are not refused.
            server.maintenance = false
        }

        // The job row still starts InputJobActivity although no profile was loaded.
        activity.findViewById<GlamProfileInfoLayout>(R.id.layout_job)!!.performClick()

        assertEquals(InputJobActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
    }
}
