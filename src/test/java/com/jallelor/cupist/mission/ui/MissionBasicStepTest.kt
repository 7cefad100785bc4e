package com.jallelor.cupist.mission.ui

// Missions, from the mission list as the app opens it, against the test run's API stand-in.

import android.view.View
import api.ProfileRoutes
import api.StoreRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.mission.ui.basic.MissionProfileBasicActivity
import com.jallelor.cupist.mission.ui.basic.MissionProfileBodyFragment
import com.jallelor.cupist.mission.ui.basic.MissionProfileHeightFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class MissionBasicStepTest {

    private fun openMissions() = Robolectric.buildActivity(MissionActivity::class.java,
        MissionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

    /** Taps the basic mission's row once the list has loaded. */
    private fun tapBasicMission(activity: MissionActivity) {
        // The tap is made only once the list's response has arrived, so that it acts on the loaded
        // mission state.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.mission_fragment) as MissionFragment
        TestApi.await { fragment.viewModel.response.value }
        fragment.fragmentBinding.basicInfoLayout.performClick()
    }

    /** The step the basic mission's host shows now. */
    private fun step(host: MissionProfileBasicActivity) =
        host.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun theHeightStepSavesItsAnswerAndTheCompletedMissionPaysItsGems() {
        val user = TestApi.signIn { gender = "M" }
        // Every basic answer but the height is given already.
        ProfileRoutes.record(user).answers.putAll(mapOf("body_type" to "slim", "education" to "university", "job_id" to "12",
            "religion" to "none", "drinking" to "sometimes", "smoking" to "no"))
        // The balance before the mission is kept so that the reward can be checked as a
        // difference.
        val gems = StoreRoutes.wallet(user).balance

        val missions = openMissions()
        tapBasicMission(missions)
        val started = TestApi.nextStarted(missions)!!
        assertEquals(MissionProfileBasicActivity::class.java.name, started.component?.className)
        val host = Robolectric.buildActivity(MissionProfileBasicActivity::class.java, started).setup().get()

        // The height step is used only when it is no longer busy and has options, since the row
        // position comes from those options.
        val height = TestApi.await { (step(host) as? MissionProfileHeightFragment)?.takeIf { it.viewModel.isBusy.value == false && !it.viewModel.options.value.isNullOrEmpty() } }!!
        val position = height.viewModel.options.value!!.indexOfFirst { it.value == "175" }
        val list = height.fragmentBinding.recyclerView
        list.scrollToPosition(position)
        // The list is scrolled first, and the wait holds until the row at that position is bound.
        val row = TestApi.await { list.findViewHolderForAdapterPosition(position) }!!
        row.itemView.findViewById<View>(R.id.layout_content)!!.performClick()
        // In a mission a tap only selects; the step's button saves.
        height.fragmentBinding.submitButton.performClick()

        assertEquals("175", TestApi.await { ProfileRoutes.record(user).answers["height"] })
        // After a saved height, the body step follows.
        assertTrue(TestApi.await { step(host) as? MissionProfileBodyFragment } != null)

        tapBasicMission(openMissions())
        // The reward is paid through the list, so the wait lasts until the balance has risen by
        // exactly 20.
        assertEquals(gems + 20, TestApi.await { StoreRoutes.wallet(user).balance.takeIf { it == gems + 20 } })
        assertTrue("basic_profile" in ProfileRoutes.record(user).claimed)
    }
}
