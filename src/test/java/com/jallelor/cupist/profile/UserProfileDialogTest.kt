/*
 * Builds UserProfileActivity for the other member, then shows a separate UserProfileDialogFragment
 * over it with the same UserProfileArgs in its bundle and waits until the name view shows that
 * member's nickname. The random suffix keeps the nickname unique on the server TestApi provides.
 */
package com.jallelor.cupist.profile

// Another member's profile in the bottom-sheet dialog, opened with the arguments its callers give, against the API stand-in.

import androidx.core.os.bundleOf
import app.profile.UserProfileArgs
import app.profile.UserProfileDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UserProfileDialogTest {
    private val server = TestApi.server

    @Test
    fun theDialogShowsTheMember() {
        val nickname = "Other${UUID.randomUUID().toString().take(6)}"
        val other = server.users.create("other-${UUID.randomUUID()}@example.com", "secret").apply { joined = true; this.nickname = nickname }
        TestApi.signIn()
        // An empty first value plus the member's id, the same args the activity gets from its
        // intent.
        val args = UserProfileArgs("", other.id)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java,
            UserProfileActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup().get()
        val dialog = UserProfileDialogFragment().apply { arguments = bundleOf(UserProfileArgs.KEY_ARGS to args) }
        dialog.show(activity.supportFragmentManager, "UserProfileDialogFragment")
        // Runs the show transaction at once, so the dialog's view exists before polling starts.
        activity.supportFragmentManager.executePendingTransactions()

        // takeIf returns null until the loaded name matches, so await waits for the server's
        // answer instead of an empty view.
        assertEquals(nickname, TestApi.await { dialog.fragmentBinding.nameView.text?.toString()?.takeIf { it == nickname } })
    }
}
