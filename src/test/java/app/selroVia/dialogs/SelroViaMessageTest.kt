package app.selroVia.dialogs

// J14: a special like with a message. A Home card's special-like button opens SelroViaMessageDialog; the message
// typed there goes with the like to the API stand-in, and the liked member's Station shows it.

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.P05Routes
import app.logging.ShadowAppLogger
import app.matching.list.MatchingCardHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import home.HomeFragment
import matching.HomeMatchingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class SelroViaMessageTest {
    @Test
    fun aSpecialLikeWithAMessageReachesTheOtherUsersStation() {
        val liked = TestApi.signIn { nickname = "Haneul"; gender = "F" }
        val me = TestApi.signIn { nickname = "Dami"; gender = "M" }
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val page = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<HomeMatchingFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val list = page.binding.matchList
        val card = TestApi.await {
            val position = page.viewModel.getIntroductions().indexOfFirst { it.userId == liked.id }.takeIf { it >= 0 } ?: return@await null
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (list.findViewHolderForAdapterPosition(position) as? MatchingCardHolder)?.takeIf { page.viewModel.getBusy().value != true }
        }!!

        card.binding.buttonSendCrush.performClick()
        val dialog = TestApi.await { main.supportFragmentManager.fragments.filterIsInstance<SelroViaMessageDialog>().firstOrNull()?.takeIf { it.view != null } }!!
        TestApi.await(1) { null } // the dialog first fills in the saved draft
        dialog.binding.editMessage.setText("Coffee this weekend?")
        dialog.binding.buttonSend.performClick()
        val like = TestApi.await { P05Routes.receivedLikes(liked.id).firstOrNull { it.from == me.id } }!!
        assertTrue(like.special)
        assertEquals("Coffee this weekend?", like.message)

        // The liked member signs in: the Station's row of the like shows the message.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, TestApi.server.users.issueToken(liked))
        val station = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntentWithTab(app, false, "station")).setup().get()
        val message = TestApi.await {
            val rows = station.findViewById<RecyclerView>(R.id.recycler)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            (0 until (rows?.childCount ?: 0)).map { rows!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.textNickname)?.text?.toString() == "Dami" }
                ?.findViewById<TextView>(R.id.textLikeMessage)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        }
        assertEquals("Coffee this weekend?", message)
    }
}
