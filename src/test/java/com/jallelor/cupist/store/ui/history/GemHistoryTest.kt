/*
 * The first test seeds one credit and then calls the station unlock and chat open routes over
 * plain HttpURLConnection with a Bearer token. It reads the row texts by view id from the built
 * activity. The second test credits 21 entries and uses historyRows, which scrolls to the end on
 * each poll and counts only TYPE_HISTORY items in the view model. Every wait goes through
 * TestApi.await, which returns null when its block never yields a value.
 */
package com.jallelor.cupist.store.ui.history

// The gem history screen, as the app opens it (StoreHistoryActivity.createIntent), lists the purchases and
// spendings the API stand-in recorded for the user (a profile unlock and a chat opening under the app's usage codes),
// newest first, each with the app's name for it, its signed gems and the balance after it. A history longer than the
// server's page loads on as the list is scrolled, and a recreated screen lists it again from its first page.

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.StationRoutes
import api.ChatRoutes
import api.StoreRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.store.data.StoreHistoryViewType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class GemHistoryTest {
    private val server = TestApi.server

    /**
     * Returns the texts of TextViews with the given id in view-tree order, so the result follows
     * the on-screen row order.
     */
    private fun View.texts(id: Int): List<String> = when {
        this.id == id && this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(id) }
        else -> emptyList()
    }

    /** Scrolls the screen's list to its end, as pages load, until it holds [count] history rows; null if it never does. */
    private fun StoreHistoryActivity.historyRows(count: Int): Int? {
        val screen = (supportFragmentManager.findFragmentById(R.id.layoutContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as StoreHistoryFragment
        return TestApi.await {
            // Scrolling to the last adapter item on every poll is what lets the next page load, so
            // the count keeps growing until it reaches the target.
            screen.fragmentBinding.recyclerView.run { adapter?.let { scrollToPosition(it.itemCount - 1) } }
            // Other view types are left out of the count; takeIf gives null until the count
            // matches, which keeps await polling.
            screen.viewModel.histories.count { it.storeHistoryViewType == StoreHistoryViewType.TYPE_HISTORY }.takeIf { it == count }
        }
    }

    @Test
    fun theHistoryListsWhatTheServerRecorded() {
        val partner = TestApi.signIn()
        val me = TestApi.signIn { gender = "F" }
        // A start of 120 covers both spendings and is the base of the balance column.
        StoreRoutes.wallet(me).credit("FP011", 120)
        val token = server.users.issueToken(me)
        // the calls of the station's unlock and the chat room's paid opening
        fun call(path: String, form: String? = null) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer $token")
            form?.let { doOutput = true; outputStream.write(it.toByteArray()) }
            assertEquals(200, responseCode)
        }
        call("api/v4/stations/unlock/score_from/${partner.id}")
        // ChatRoutes.connect makes the connection between the partner and the member, and the open
        // route takes its id.
        call("api/v1/connections/${ChatRoutes.connect(partner, me).id}/open", "type=spend_point")
        val app = RuntimeEnvironment.getApplication()

        val activity = Robolectric.buildActivity(StoreHistoryActivity::class.java,
            StoreHistoryActivity.createIntent(app)).setup().get()
        val root = activity.window.decorView

        // Waits for exactly three rows: the two spendings and the credit.
        val rows = TestApi.await { root.texts(R.id.textContext).takeIf { it.size == 3 } }
        // Newest first: the chat opening was made last, so its name comes first, then the unlock,
        // then the credit.
        assertEquals(listOf(R.string.matches_chat_open_not_yet_button, R.string.gem_history_view_profile,
            R.string.gem_history_youtube_subscribe_reward).map { app.getString(it) }, rows)
        val (chat, unlock) = ChatRoutes.OPEN_POINTS to StationRoutes.unlockPrice
        assertEquals(listOf("-$chat", "-$unlock", "+120"), root.texts(R.id.textPoint))
        // Each row shows the balance left after it. With an unlock price of 30 and a chat cost of
        // 20, for example, the column reads 70, 90, 120.
        assertEquals(listOf("${120 - unlock - chat}", "${120 - unlock}", "120"), root.texts(R.id.textTotalPoint))
    }

    @Test
    fun theWholeHistoryIsListedAgainWhenTheScreenIsRecreated() {
        val me = TestApi.signIn()
        val wallet = StoreRoutes.wallet(me)
        // With a page of 20, the 21st row appears only after a second page has loaded.
        repeat(21) { wallet.credit("FP011", 1) } // one more than the server's page
        val screen = Robolectric.buildActivity(StoreHistoryActivity::class.java,
            StoreHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        assertEquals(21, screen.get().historyRows(21))

        // recreate destroys and rebuilds the activity. The new screen must reach exactly 21 rows
        // again; duplicated rows would pass 21 and leave historyRows returning null.
        screen.recreate()
        assertEquals(21, screen.get().historyRows(21))
    }
}
