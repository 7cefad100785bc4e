/*
 * Opens the basic mission's host, waits for its first step and navigates straight to the job step.
 * A job is tapped by name and the step's button then saves it. The second test types into the
 * search field and clears it while the step is still loading, to check that the tap made
 * afterwards is still the one saved.
 */
package com.jallelor.cupist.mission.ui

// The basic mission's job step (the education step goes on to it) saves the job tapped in
// the stand-in's job list and goes on to the religion step.

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import api.ProfileRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.mission.ui.basic.MissionProfileBasicActivity
import com.jallelor.cupist.mission.ui.basic.MissionProfileHeightFragment
import com.jallelor.cupist.mission.ui.basic.MissionProfileJobFragment
import com.jallelor.cupist.mission.ui.basic.MissionProfileReligionFragment
import jobitem.DataItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class MissionJobStepTest {
    @Test
    fun theJobTappedIsSavedAndTheReligionStepFollows() {
        val user = TestApi.signIn { gender = "M" }
        val navHost = openJobStep()
        // The current step is read again on each call, because navigation replaces the primary
        // fragment.
        fun step() = navHost.childFragmentManager.primaryNavigationFragment

        // The step is used once loading is over and the categories are present, since the tap
        // needs a row position.
        val job = TestApi.await { (step() as? MissionProfileJobFragment)?.takeIf { it.viewModel.loading.value == false && !it.viewModel.categories.value.isNullOrEmpty() } }!!
        tapJob(job, "Designer")
        // In a mission a tap only selects; the step's button saves.
        job.fragmentBinding.buttonSearch.performClick()

        assertEquals("2", TestApi.await { ProfileRoutes.record(user).answers["job_id"] })
        // After a saved job, the religion step follows.
        assertTrue(TestApi.await { step() as? MissionProfileReligionFragment } != null)
    }

    @Test
    fun aSearchTypedWhileTheListLoadsLeavesTheJobTappedSaved() {
        val user = TestApi.signIn { gender = "M" }
        val navHost = openJobStep()
        fun step() = navHost.childFragmentManager.primaryNavigationFragment

        // The user types while the step still loads (the list is there, the loading not yet over), then clears the field.
        val job = TestApi.await { (step() as? MissionProfileJobFragment)?.takeIf { it.viewModel.loading.value == true && !it.viewModel.categories.value.isNullOrEmpty() } }!!
        job.fragmentBinding.editTextInput.setText("Desig")
        job.fragmentBinding.editTextInput.setText("")
        // The tap waits until loading is over, so the saved job is checked only after the step has
        // settled.
        assertNotNull("the step finishes loading", TestApi.await { job.viewModel.loading.value?.takeIf { !it } })

        tapJob(job, "Designer")
        job.fragmentBinding.buttonSearch.performClick()

        assertEquals("2", TestApi.await { ProfileRoutes.record(user).answers["job_id"] })
    }

    private fun openJobStep(): NavHostFragment {
        val host = Robolectric.buildActivity(MissionProfileBasicActivity::class.java,
            MissionProfileBasicActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val navHost = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The start destination is awaited first so that the navigation host is ready before the
        // jump to the job step.
        TestApi.await { navHost.childFragmentManager.primaryNavigationFragment as? MissionProfileHeightFragment }
        navHost.navController.navigate(R.id.jobFragment)
        return navHost
    }

    private fun tapJob(job: MissionProfileJobFragment, name: String) {
        // The categories hold DataItem rows alongside other kinds, and the index in this list is
        // the adapter position of the row.
        val position = job.viewModel.categories.value!!.indexOfFirst { it is DataItem && it.name == name }
        // The wait holds until the row at that position is bound.
        val row = TestApi.await { job.fragmentBinding.recyclerSearch.findViewHolderForAdapterPosition(position) }!!
        row.itemView.findViewById<View>(R.id.layout_container)!!.performClick()
    }
}
