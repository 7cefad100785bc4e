package com.jallelor.cupist.authorization.join

// J8: the join review screen as the finished sign-up opens it, against the test run's API stand-in: it shows the
// member's profile under review as waiting, and turns to approved once the service confirms the review; its confirm
// button then ends the join and opens the attractions step.

import api.P03Routes
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.additional.InputAdditionalActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class JoinConfirmTest {
    private val server = TestApi.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theReviewStateFromTheServerIsShown() {
        val user = TestApi.signIn { joined = false; joinStage = "Review"; nickname = "Morpheus${System.nanoTime() % 1000}" }
        val profile = P03Routes.profile(server, user).apply { pictures += "picture-1"; reviewRequested = true }
        val activity = Robolectric.buildActivity(JoinConfirmActivity::class.java, JoinConfirmActivity.createIntent(app, false)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<JoinConfirmFragment>().single()

        val waiting = app.getString(R.string.sign_up_wating_for_approval_status_message_title_waiting)
        assertEquals(waiting, TestApi.await { fragment.binding.textTitle.text.toString().takeIf { it == waiting } })
        assertEquals(user.nickname, fragment.binding.matchingCardView.item?.name)

        profile.reviewConfirmed = true
        val confirmed = app.getString(R.string.sign_up_wating_for_approval_status_message_title_confirmed)
        assertEquals(confirmed, TestApi.await(30) { fragment.binding.textTitle.text.toString().takeIf { it == confirmed } })

        fragment.binding.buttonConfirm.performClick()
        assertEquals(InputAdditionalActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
    }
}
