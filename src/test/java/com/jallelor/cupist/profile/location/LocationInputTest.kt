package com.jallelor.cupist.profile.location

// The join's location step (LocationInputActivity as the join opens it): the location on the member's profile is
// shown, and confirming it stores it with the next join stage and opens the height step. A search typed while the current
// place is looked up leaves that lookup to finish, so confirming still goes on. The screen's view model takes
// a client of the served Places library (6.1.0), whose Places.createClient needs a Java 21+ runtime
// (java.lang.MatchException): on an older JVM the test is skipped (it passes run with -Djvm=<a Java 25 java>).
// The screen's location service, kept through a recreation, holds the app rather than the old screen, and the
// location updates it asks for stop when the screen closes.

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import api.SignInRoutes
import app.service.LocationService
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.height.InputHeightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class LocationInputTest {
    /** Runs the main looper's due tasks (its clock stays, so a search typed waits on) until [result] gives a value. */
    private fun <T> settle(result: () -> T?): T? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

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

    @Test
    fun typingASearchWhileMyCurrentPlaceIsLookedUpStillLetsMeConfirm() {
        assumeTrue(Runtime.version().feature() >= 21)
        val user = TestApi.signIn { joined = false }
        SignInRoutes.profile(TestApi.server, user).answers +=
            mapOf("region" to "kr", "locality" to "Mapo", "state" to "Seoul", "lat" to "37.56", "lon" to "126.9")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.5665; longitude = 126.9780
        })
        val intent = LocationInputActivity.createIntent(app, false, false, true, R.style.BaseThemeBlack)
        val activity = Robolectric.buildActivity(LocationInputActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LocationInputFragment>().single()
        TestApi.await { fragment.viewModel.selectedLocationData.value?.takeIf { fragment.viewModel.loading.value != true } }

        fragment.fetchCurrentLocation()
        fragment.fragmentBinding.searchEdit.editText.setText("Mapo")
        settle { true.takeIf { fragment.viewModel.loading.value == false } }
        fragment.fragmentBinding.confirmButton.performClick()

        assertEquals(InputHeightActivity::class.java.name, settle { shadowOf(activity).nextStartedActivity }?.component?.className)
    }

    @Test
    fun theLocationServiceKeptThroughARecreationHoldsTheAppNotTheOldScreen() {
        assumeTrue(Runtime.version().feature() >= 21)
        TestApi.signIn { joined = false }
        val app = RuntimeEnvironment.getApplication()
        val intent = LocationInputActivity.createIntent(app, false, false, true, R.style.BaseThemeBlack)
        val activity = Robolectric.buildActivity(LocationInputActivity::class.java, intent).setup().recreate().get()
        val service = activity.supportFragmentManager.fragments.filterIsInstance<LocationInputFragment>().single().viewModel.locationUpdateService

        assertSame(app, LocationService::class.java.getDeclaredField("context").apply { isAccessible = true }.get(service))
    }

    @Test
    fun theLocationUpdatesStopWhenTheLocationScreenIsClosed() {
        assumeTrue(Runtime.version().feature() >= 21)
        TestApi.signIn { joined = false }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = LocationInputActivity.createIntent(app, false, false, true, R.style.BaseThemeBlack)
        val screen = Robolectric.buildActivity(LocationInputActivity::class.java, intent).setup()
        val service = screen.get().supportFragmentManager.fragments.filterIsInstance<LocationInputFragment>().single().viewModel.locationUpdateService
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        assertTrue(service in locations.locationUpdateListeners)

        screen.get().finish()
        screen.pause().stop().destroy()
        assertFalse(service in locations.locationUpdateListeners)
    }
}
