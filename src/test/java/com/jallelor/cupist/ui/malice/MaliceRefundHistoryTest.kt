/*
 * The signed-in user is given two opened chat rooms, one paid with OPEN_POINTS gems and one opened
 * with the free chat, and both partners are then flagged. The splash and My Page run next so the
 * app reads the history, and only then is the history screen opened. texts collects, for every
 * adapter position that has a bound view, the visible text of one view id, so hidden or unbound
 * rows add nothing. Folded, the history shows only the totals; show-all then reveals one row per
 * refund.
 */
package com.jallelor.cupist.ui.malice

// The refund history, reached from My Page, lists what the user spent on chats with users later found malicious.

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ChatRoutes
import app.di.factory.MyPageViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.splash.SplashActivity
import mypage.MyPageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class MaliceRefundHistoryTest {
    /**
     * An adapter that is still null counts as zero items, which gives an empty list.
     */
    private fun RecyclerView.texts(id: Int) = (0 until (adapter?.itemCount ?: 0)).mapNotNull {
        findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString()
    }

    @Test
    fun theHistoryShowsTheTotalsAndEveryRefundOnceUnfolded() {
        val me = TestApi.signIn { nickname = "Jun" }
        // The user opened one room with gems and one with the free chat; both partners are then found malicious.
        listOf(true, false).forEach { gems ->
            val partner = TestApi.server.users.create("malice-${System.nanoTime()}@example.com", "secret")
            // For gems=true the room is paid (freeOpen false, pointsSpent OPEN_POINTS). For false
            // it is free (freeOpen true, pointsSpent 0). The assertions below expect 35 gems and 1
            // free item from these two rooms.
            ChatRoutes.connect(partner, me).apply { state = "O"; openUser = me.id; freeOpen = !gems; pointsSpent = if (gems) ChatRoutes.OPEN_POINTS else 0 }
            ChatRoutes.flagMalicious(partner)
        }
        // The app starts (its gateway tells of the unread refunds) and My Page reads the history and shows its notice.
        MyPageViewModel.maliceRefundHistory.value = null
        // The !! fails the test if the splash starts no next screen.
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { TestApi.nextStarted(it)!! }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "myPage")).setup().get()
        val page = main.supportFragmentManager.findFragmentByTag(MainTab.MyPage.name) as MyPageFragment
        TestApi.await { page.fragmentBinding.footerLayout.takeIf { it.visibility == View.VISIBLE } }!!

        val intent = MaliceRefundHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(MaliceRefundHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // measure(0, 0) passes an UNSPECIFIED spec, and the 5000-pixel height lets every row bind.
        // It runs before each read because the rows change after the click.
        fun laidOut() = list.apply { measure(0, 0); layout(0, 0, 1080, 5000) }

        assertEquals("35 gems refunded", TestApi.await { laidOut().texts(R.id.text_point).firstOrNull() })
        assertEquals(listOf("1 free items returned"), laidOut().texts(R.id.text_free_item))
        // Before unfolding, no item row is visible.
        assertEquals(emptyList<String>(), laidOut().texts(R.id.text_items))

        // show_all sits on position 0, the totals row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_show_all)!!.performClick()
        val rows = TestApi.await { laidOut().texts(R.id.text_items).takeIf { it.isNotEmpty() } }
        // The rows come in the order the rooms were created: the gem room first, then the free
        // one.
        assertEquals(listOf("Open chat: 35 gems", "Open chat: free item returned"), rows)
    }
}
