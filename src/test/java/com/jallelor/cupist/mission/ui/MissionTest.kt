package com.jallelor.cupist.mission.ui

// The mission list, opened as my page opens it (MissionActivity.createIntent), against the test run's API stand-in.

import api.ProfileRoutes
import api.StoreRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.mission.ui.basic.MissionProfileBasicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class MissionTest {

    @Test
    fun aCompletedMissionIsClaimedFromTheListForItsGems() {
        val me = TestApi.signIn()
        // The introduce message is written: the stand-in reports that mission claimable.
        ProfileRoutes.record(me).answers["message"] = "Hello there"
        // The balance before the claim is kept so the mission's gem value can be added to it.
        val before = StoreRoutes.wallet(me).balance
        val intent = MissionActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MissionActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.mission_fragment) as MissionFragment

        // The row is tapped only once the list reports it as enabled.
        assertTrue(TestApi.await { fragment.viewModel.aboutMeEnabled.value?.takeIf { it } } == true)
        fragment.fragmentBinding.aboutMeLayout.performClick()

        assertTrue(TestApi.await { ("introduce_message" in ProfileRoutes.record(me).claimed).takeIf { it } } == true)
        // The reward equals the gems that ProfileRoutes lists for introduce_message.
        assertEquals(before + ProfileRoutes.MISSIONS.first { it.code == "introduce_message" }.gems, StoreRoutes.wallet(me).balance)
        // The list reloads: the claimed mission is done and no longer clickable.
        assertTrue(TestApi.await { fragment.viewModel.aboutMeEnabled.value?.takeIf { !it } } == false)
    }

    @Test
    fun aMissionNotYetDoneOpensItsStepsInsteadOfClaiming() {
        val me = TestApi.signIn()
        val activity = Robolectric.buildActivity(MissionActivity::class.java,
            MissionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.mission_fragment) as MissionFragment
        // A fresh member's basic mission is enabled because its steps are still open, not because
        // it can be claimed.
        assertTrue(TestApi.await { fragment.viewModel.basicInfoEnabled.value?.takeIf { it } } == true)

        fragment.fragmentBinding.basicInfoLayout.performClick()

        assertEquals(MissionProfileBasicActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        assertTrue(ProfileRoutes.record(me).claimed.isEmpty())
    }
}
