/*
 * Renders FaqAdapter rows for one header and two entries without a RecyclerView layout pass, by
 * creating and binding a holder for each position by hand. It then taps the first entry's toggle
 * and checks that the answer is shown, along with the divider each row uses. The items are built
 * directly, with isLastInCategory set on the last entry as FaqStore sets it, so no request is
 * needed.
 */
package com.jallelor.cupist.help.faq

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.common.util.ImageLoader
import com.bumptech.glide.Glide
import app.help.HelpApi
import app.livedata.ObservableList
import com.jallelor.cupist.R
import com.jallelor.cupist.help.data.Faq
import com.jallelor.cupist.help.data.source.HelpRepository
import faq.FaqAdapter
import faq.FaqStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.time.Duration

/** An FAQ entry opens on its toggle to show its answer; only the last entry of a category closes it with the end divider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaqRowsTest {
    /**
     * Nothing in this test requests FAQs; the adapter only needs a FaqStore, so the store gets a
     * Retrofit client for a fixed local URL.
     */
    private val store = FaqStore(HelpRepository(Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(HelpApi::class.java)))

    @Test
    fun anEntryOpensOnItsToggleToShowItsAnswer() {
        val list = ObservableList<Faq>()
        list.resetItems(listOf(Faq.createHeader("1", "Account"),
            Faq("1", "11", "Log in", "Use your e-mail."),
            Faq("1", "12", "Withdraw", "Settings > Account.").apply { isLastInCategory = true }))
        val context: android.content.Context = RuntimeEnvironment.getApplication()
        val adapter = FaqAdapter(list, store, ImageLoader(Glide.with(context)))
        val parent = FrameLayout(context)
        // Each holder is created for its position's view type and bound at once, in the order
        // RecyclerView would use.
        val rows = (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }
        }

        val entry = rows[1].itemView
        // An entry starts closed, with its answer hidden.
        assertEquals(View.GONE, entry.findViewById<View>(R.id.textContent)!!.visibility)
        entry.findViewById<View>(R.id.imageToggle)!!.performClick()
        // The toggle's work is given 200 ms of main-looper time to run before the visibility is
        // read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.textContent)!!.visibility)
        assertEquals("Use your e-mail.", entry.findViewById<TextView>(R.id.textContent)!!.text.toString())
        assertEquals("Account", rows[0].itemView.findViewById<TextView>(R.id.textTitle)!!.text.toString())
        // An entry that is not last in its category uses the middle divider.
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.dividerBottomMiddle)!!.visibility)
        // The last entry shows the end divider and hides the middle one, so exactly one divider
        // closes each row.
        assertEquals(View.VISIBLE, rows[2].itemView.findViewById<View>(R.id.dividerBottomEnd)!!.visibility)
        assertEquals(View.GONE, rows[2].itemView.findViewById<View>(R.id.dividerBottomMiddle)!!.visibility)
    }
}
