/*
 * Forces Locale.UK around each test, then opens InputHeightActivity in JOIN mode for a member who
 * has not joined. It waits for the height list, scrolls to the 172cm row and clicks it. Afterwards
 * the body type step must have started, the profile answers must hold height 172 and the join
 * stage must be BODY.
 */
package com.jallelor.cupist.ui.input.height

// A detailed profile step of the sign-up (height), from its screen, against the test run's API stand-in.

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SignInRoutes
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.body.InputBodyTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InputHeightTest {
    private val server = TestApi.server

    /**
     * Captured when the test instance is built, before metric changes it, so restoreLocale can put
     * it back.
     */
    private val locale = Locale.getDefault()

    /** Heights are listed in cm outside the US (in feet and inches there). */
    @Before
    fun metric() = Locale.setDefault(Locale.UK)

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun choosingAHeightSavesItAndOpensTheBodyTypeStep() {
        val user = TestApi.signIn { joined = false }
        val intent = InputHeightActivity.createIntent(RuntimeEnvironment.getApplication(), false, SlidingLayoutActivity.Mode.JOIN)
        val activity = Robolectric.buildActivity(InputHeightActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The header row comes first, then 120cm..200cm: 172cm is row 53.
        TestApi.await { list.adapter?.itemCount?.takeIf { it > 53 } } ?: error("the height options did not load")
        list.scrollToPosition(53)
        // An exact measure and layout pass makes the list create the holder for row 53; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(53)?.itemView ?: error("row 53 is not laid out")
        assertTrue(row.findViewsWithText("172cm"))
        row.performClick()

        val next = TestApi.nextStarted(activity)
        assertEquals(InputBodyTypeActivity::class.java.name, next?.component?.className)
        assertEquals("172", SignInRoutes.profile(server, user).answers["height"])
        assertEquals("BODY", user.joinStage.uppercase())
    }

    /**
     * Builds an EXACTLY measure spec, so the list takes that size whatever its content.
     */
    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

    private fun android.view.View.findViewsWithText(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        // FIND_VIEWS_WITH_TEXT matches containment without regard to case, so the results are
        // narrowed to a TextView whose text equals the given string exactly.
        return found.any { (it as? TextView)?.text?.toString() == text }
    }
}
