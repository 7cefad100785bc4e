/*
 * Signs in a female member through TestApi, builds MissionProfileAdditionalActivity from its own
 * intent, then polls for the attraction step inside the navigation host and checks that its tag
 * layout fills.
 */
package com.jallelor.cupist.mission.ui.additional

// The additional mission, opened as the mission list opens it, shows its first step (attractions) with the tags to choose.

import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class MissionAdditionalTest {

    @Test
    fun theAdditionalMissionOpensOnTheAttractionStepWithItsTags() {
        TestApi.signIn { gender = "F" }
        val intent = MissionProfileAdditionalActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MissionProfileAdditionalActivity::class.java, intent).setup().get()
        // The step is the navigation host's primary child, so the lookup goes two fragment
        // managers deep, and await retries until the cast succeeds.
        val step = TestApi.await {
            (activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
                ?.childFragmentManager?.primaryNavigationFragment as? MissionProfileAttractionFragment
        }!!
        // takeIf turns a child count of zero into null, so await keeps waiting until tags from the
        // server are laid out.
        assertTrue(TestApi.await { step.fragmentBinding.flexboxLayout.childCount.takeIf { it > 0 } } != null)
    }
}
