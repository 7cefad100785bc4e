/*
 * Runs MainActivity on its discovery tab under Robolectric and rates members' cards through the
 * rating bar. openTab builds the activity, and rateFiveStars finds the tab's fragment by its
 * MainTab tag. It then lays the list out until the member's card is on top of the card stack, and
 * releases the bar at its maximum. Each test signs members in through TestApi with the rater
 * signed in last, then looks in MatchingRoutes.ratings for a record from the rater to the rated
 * member.
 */
package matching

// The Discovery tab of the main screen, opened as the app opens it, against the test run's API stand-in: a photo
// rated on the top card is stored for the rated member, and the next member's card comes up on top.

import android.view.View
import api.MatchingRoutes
import app.di.injectors.RatingFragment
import app.logging.ShadowAppLogger
import app.matching.list.LiveViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.ui.widget.GlamSeekBar
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class DiscoveryRatingTest {
    /**
     * setup() takes the activity through create, start and resume, so the tab's fragment can be
     * looked up afterwards.
     */
    private fun openTab() = Robolectric.buildActivity(MainActivity::class.java,
        MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "discovery")).setup()

    /** Rates [userId]'s card, once it is on top of the tab's card stack, with five stars (the finger lifts at the bar's end). */
    private fun rateFiveStars(main: MainActivity, userId: String) {
        // The fragment is found by the MainTab name it was added under; any other fragment there
        // fails the cast.
        val tab = main.supportFragmentManager.findFragmentByTag(MainTab.Discovery.name) as RatingFragment
        // The block returns null until the top card belongs to userId, so the card is taken only
        // once that member has come up; the !! turns a final null into a failure.
        val card = TestApi.await {
            val list = tab.binding.recyclerView
            // Measuring and laying the list out at an exact 1080 by 1920 makes it bind its
            // holders, so the lookups below can find them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // The card stack lives in the list's first item and is null while that item is not
            // bound.
            val stack = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<CardStackView>(R.id.cardStackView)
            val top = (stack?.layoutManager as? CardStackLayoutManager)?.topPosition ?: return@await null
            (stack.findViewHolderForAdapterPosition(top) as? LiveViewHolder.LiveItemViewHolder)?.takeIf { it.item?.userId == userId }
        }!!
        val bar = card.itemView.findViewById<GlamSeekBar>(R.id.ratingProgress)!!
        // A full bar is the five-star rating; the first test expects it stored as 100.
        bar.progress = bar.max
        // Setting progress from code starts no touch, so onStopTrackingTouch is called directly,
        // as when the finger lifts.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    @Test
    fun aPhotoRatedOnTheDiscoveryTabIsStoredAndTheNextMemberComesUp() {
        // The last member signed in, me, is the rater; the two others are the candidates.
        val next = TestApi.signIn { nickname = "Next"; gender = "F" }
        val rated = TestApi.signIn { nickname = "Rated"; gender = "F" }
        val me = TestApi.signIn { nickname = "Me"; gender = "M" }
        val main = openTab().get()
        rateFiveStars(main, rated.id)
        val stored = TestApi.await { MatchingRoutes.ratings.firstOrNull { it.from == me.id && it.to == rated.id } }
        assertEquals(100, stored?.score)
        // Waiting for next's card on top shows the stack moved on after the first rating.
        rateFiveStars(main, next.id)
        assertNotNull(TestApi.await { MatchingRoutes.ratings.firstOrNull { it.from == me.id && it.to == next.id } })
    }

    @Test
    fun theTabStillRatesAfterTheScreenWasPaused() {
        val rated = TestApi.signIn { nickname = "Rated"; gender = "F" }
        val me = TestApi.signIn { nickname = "Me"; gender = "M" }
        // e.g. back from a profile opened from the card
        val main = openTab().pause().resume().get()
        // The rating still reaches MatchingRoutes after the activity went through pause and
        // resume.
        rateFiveStars(main, rated.id)
        assertNotNull(TestApi.await { MatchingRoutes.ratings.firstOrNull { it.from == me.id && it.to == rated.id } })
    }
}
