package com.jallelor.cupist.store.ui.history

// J36: the gem history screen, as the app opens it (StoreHistoryActivity.createIntent), lists the purchases and
// spendings the API stand-in recorded for the user, newest first, each with its signed gems and the balance after it.

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.P10Routes
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class GemHistoryTest {
    private val server = TestApi.server

    private fun View.texts(id: Int): List<String> = when {
        this.id == id && this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(id) }
        else -> emptyList()
    }

    @Test
    fun theHistoryListsWhatTheServerRecorded() {
        val wallet = P10Routes.wallet(TestApi.signIn())
        wallet.credit("FP011", 120)
        wallet.spend("SP049", 60)
        val app = RuntimeEnvironment.getApplication()

        val activity = Robolectric.buildActivity(StoreHistoryActivity::class.java,
            StoreHistoryActivity.createIntent(app)).setup().get()
        val root = activity.window.decorView

        val rows = TestApi.await { root.texts(R.id.textContext).takeIf { it.size == 2 } }
        assertEquals(listOf(app.getString(R.string.gem_history_purchase_gem), app.getString(R.string.gem_history_youtube_subscribe_reward)), rows)
        assertEquals(listOf("-60", "+120"), root.texts(R.id.textPoint))
        assertEquals(listOf("60", "120"), root.texts(R.id.textTotalPoint))
    }
}
