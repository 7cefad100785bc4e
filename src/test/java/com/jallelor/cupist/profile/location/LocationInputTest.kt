package com.jallelor.cupist.profile.location

// The join's location step (LocationInputActivity as the join opens it): the location on the member's profile is
// shown, and confirming it stores it with the next join stage and opens the height step. The screen's view model takes
// a client of the served Places library (6.1.0), whose Places.createClient needs a Java 21+ runtime
// (java.lang.MatchException): on an older JVM the test is skipped (it passes run with -Djvm=<a Java 25 java>).

import api.SignInRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.height.InputHeightActivity
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class LocationInputTest {
    @Test
    fun theJoinConfirmsTheLocationOnFileAndGoesOnToTheHeight() {
        assumeTrue(Runtime.version().feature() >= 21)
        val user = TestApi.signIn { joined = false }
        val profile = SignInRoutes.profile(TestApi.server, user)
        profile.answers += mapOf("region" to "kr", "locality" to "Mapo", "state" to "Seoul", "lat" to "37.56", "lon" to "126.9")
        val intent = LocationInputActivity.createIntent(RuntimeEnvironment.getApplication(), false, false, true, R.style.BaseThemeBlack)
        val activity = Robolectric.buildActivity(LocationInputActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LocationInputFragment>().single()

        assertEquals("Seoul Mapo", TestApi.await { fragment.viewModel.selectedLocationData.value }?.getDisplayName())
        profile.answers.remove("region")
        fragment.fragmentBinding.confirmButton.performClick()

        assertEquals(InputHeightActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        assertEquals("KR", profile.answers["region"])
        assertEquals("HEIGHT", user.joinStage.uppercase())
    }
}
