package com.jallelor.cupist.profile

// J28: another member's profile, opened as the app's deep link opens it, against the test run's API stand-in.

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.P05Routes
import api.P09Routes
import app.profile.UserProfileArgs
import bottomsheet.ConsumeLikeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    private val server = TestApi.server

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun theProfileShowsTheMemberRecordsTheVisitAndSendsALike() {
        val nickname = "Other${UUID.randomUUID().toString().take(6)}"
        val other = server.users.create("other-${UUID.randomUUID()}@example.com", "secret").apply { joined = true; this.nickname = nickname }
        val me = TestApi.signIn()
        // IntentRouter's glam://user/{id} link builds this intent.
        val intent = UserProfileActivity.createIntent(RuntimeEnvironment.getApplication(), UserProfileArgs("", other.id))
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val fragment = TestApi.await {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UserProfileFragment
        }!!

        assertEquals(nickname, TestApi.await { texts(fragment.fragmentBinding.root).firstOrNull { it == nickname } })
        assertTrue(TestApi.await { P09Routes.record(other).visitors.containsKey(me.id).takeIf { it } } == true)

        fragment.fragmentBinding.buttonShare.performClick()
        val sheet = TestApi.await { fragment.childFragmentManager.findFragmentByTag("openSendLikeBottomSheetEvent") as? ConsumeLikeDialog }!!
        sheet.binding.sendButton.performClick()
        assertTrue(TestApi.await { P05Routes.likes.any { it.from == me.id && it.to == other.id }.takeIf { it } } == true)
    }
}
