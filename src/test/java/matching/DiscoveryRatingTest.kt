package matching

// J13: the Discovery tab of the main screen, opened as the app opens it, against the test run's API stand-in: a photo
// rated on the top card is stored for the rated member.

import android.view.View
import api.P05Routes
import app.di.injectors.RatingFragment
import app.logging.ShadowAppLogger
import app.matching.list.LiveViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.ui.widget.GlamSeekBar
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.Assert.assertEquals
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
    @Test
    fun aPhotoRatedOnTheDiscoveryTabIsStoredForTheRatedMember() {
        val rated = TestApi.signIn { nickname = "Rated"; gender = "F" }
        val me = TestApi.signIn { nickname = "Me"; gender = "M" }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "discovery")).setup().get()
        val tab = main.supportFragmentManager.findFragmentByTag(MainTab.Discovery.name) as RatingFragment
        val card = TestApi.await {
            val list = tab.binding.recyclerView
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val stack = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<CardStackView>(R.id.cardStackView)
            (stack?.findViewHolderForAdapterPosition(0) as? LiveViewHolder.LiveItemViewHolder)?.takeIf { it.item?.userId == rated.id }
        }!!

        // Five stars: the finger lifts at the end of the rating bar.
        val bar = card.itemView.findViewById<GlamSeekBar>(R.id.ratingProgress)!!
        bar.progress = bar.max
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        val stored = TestApi.await { P05Routes.ratings.firstOrNull { it.from == me.id && it.to == rated.id } }
        assertEquals(100, stored?.score)
    }
}
