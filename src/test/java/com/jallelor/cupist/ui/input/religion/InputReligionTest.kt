/*
 * A signed-in user who has not joined yet, with the region answer set to KR, opens the religion
 * screen in join mode. The test waits for the list to load and lays it out so rows get view
 * holders. It checks that row 3 shows Buddhism and taps it. That one tap must do three things:
 * start the drinking step, store the religion answer on the server's profile and move the user's
 * join stage on, so all three are asserted after it.
 */
package com.jallelor.cupist.ui.input.religion

// The religion step of the sign-up, from its screen, against the test run's API stand-in.

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SignInRoutes
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.drinking.InputDrinkingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class InputReligionTest {

    @Test
    fun theRegionsReligionsAreListedAndTheOneTappedIsSavedBeforeTheDrinkingStep() {
        val user = TestApi.signIn { joined = false }
        // The region answer is set before the screen is built, because the religions listed depend
        // on the region.
        SignInRoutes.profile(TestApi.server, user).answers["region"] = "KR"
        val intent = InputReligionActivity.createIntent(RuntimeEnvironment.getApplication(), false, SlidingLayoutActivity.Mode.JOIN)
        val activity = Robolectric.buildActivity(InputReligionActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The header, then the stand-in's six religions of Korea (UR00..UR04, UR99).
        assertEquals(7, TestApi.await { list.adapter?.itemCount?.takeIf { it > 0 } })
        // Robolectric does not lay out a RecyclerView by itself, and without a measure and layout
        // findViewHolderForAdapterPosition returns null; a 1080x1920 area is tall enough to bind
        // position 3.
        list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
        // Position 0 is the header, so positions 1, 2 and 3 hold UR00, UR01 and UR02. That is why
        // tapping row 3 must save "UR02" below.
        val row = list.findViewHolderForAdapterPosition(3)?.itemView ?: error("row 3 is not laid out")
        val buddhism = activity.getString(R.string.religion_buddhism)
        // findViewsWithText matches by case-insensitive containment, so the next line demands a
        // TextView whose text equals the label exactly.
        val texts = ArrayList<View>().also { row.findViewsWithText(it, buddhism, View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(texts.any { (it as? TextView)?.text?.toString() == buddhism })
        row.performClick()

        assertEquals(InputDrinkingActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        assertEquals("UR02", SignInRoutes.profile(TestApi.server, user).answers["religion"])
        // The stage is uppercased so the check ignores the case the server stores it in.
        assertEquals("DRINKING", user.joinStage.uppercase())
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
