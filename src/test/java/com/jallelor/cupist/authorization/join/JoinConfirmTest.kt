package com.jallelor.cupist.authorization.join

// The join review screen as the finished sign-up opens it, against the test run's API stand-in: it shows the
// member's profile under review as waiting, and turns to approved once the service confirms the review; its confirm
// button then ends the join and opens the attractions step, whose chosen tags come back in the member's profile.
// The location updates the attractions step asks for stop when it closes.

import api.SignInRoutes
import android.Manifest
import android.app.Activity
import android.location.LocationManager
import app.service.LocationService
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView
import com.jallelor.cupist.ui.input.additional.InputAdditionalActivity
import com.jallelor.cupist.data.types.AdditionalType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class JoinConfirmTest {
    private val server = TestApi.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theReviewStateFromTheServerIsShown() {
        val user = TestApi.signIn { joined = false; joinStage = "Review"; nickname = "Morpheus${System.nanoTime() % 1000}" }
        val profile = SignInRoutes.profile(server, user).apply { pictures += "picture-1"; reviewRequested = true }
        val activity = Robolectric.buildActivity(JoinConfirmActivity::class.java, JoinConfirmActivity.createIntent(app, false)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<JoinConfirmFragment>().single()

        val waiting = app.getString(R.string.sign_up_wating_for_approval_status_message_title_waiting)
        assertEquals(waiting, TestApi.await { fragment.binding.textTitle.text.toString().takeIf { it == waiting } })
        assertEquals(user.nickname, fragment.binding.matchingCardView.item?.name)

        profile.reviewConfirmed = true
        val confirmed = app.getString(R.string.sign_up_wating_for_approval_status_message_title_confirmed)
        assertEquals(confirmed, TestApi.await(30) { fragment.binding.textTitle.text.toString().takeIf { it == confirmed } })

        fragment.binding.buttonConfirm.performClick()
        val next = TestApi.nextStarted(activity)
        assertEquals(InputAdditionalActivity::class.java.name, next?.component?.className)

        // two tags chosen on the attractions step are stored, and the step opened again shows them chosen
        fun tags(step: Activity) = step.findViewById<TagView>(R.id.tagview_group)!!
        val step = Robolectric.buildActivity(InputAdditionalActivity::class.java, next).setup().get()
        TestApi.await { tags(step).childCount.takeIf { it > 1 } }
        (0..1).forEach { tags(step).getChildAt(it).performClick() }
        TestApi.await { profile.tags["attractions"]?.takeIf { it.size == 2 } }
        val again = Robolectric.buildActivity(InputAdditionalActivity::class.java, next).setup().get()
        assertEquals(tags(step).selectedValues.toSet(), TestApi.await { tags(again).selectedValues.toSet().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun theAttractionsStepStopsItsLocationUpdatesWhenClosed() {
        TestApi.signIn { joined = false }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = InputAdditionalActivity.createIntent(app, false, AdditionalType.ATTRACTIONS, SlidingLayoutActivity.Mode.JOIN)
        val screen = Robolectric.buildActivity(InputAdditionalActivity::class.java, intent).setup()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        assertTrue(locations.locationUpdateListeners.any { it is LocationService })

        screen.get().finish()
        screen.pause().stop().destroy()
        assertTrue(locations.locationUpdateListeners.none { it is LocationService })
    }
}
