/*
 * Drives GuideItemAdapter by hand, creating and binding each row's holder into a plain FrameLayout
 * as a RecyclerView would, and reads the row views, their colors and the adapter's selection. A
 * listener set through setListener stores the tapped item in the tapped field, which stays null if
 * no tap is reported.
 */
package app.guide.dialog

import android.app.Application
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.guide.holder.GuideViewHolder
import app.guide.model.AbstractSelectionItem
import app.guide.model.ResourceSelectionItem
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The guide dialogs' list shows each choice, marks the current one in the value color and reports a tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideItemAdapterTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    private val parent = FrameLayout(context)
    private var tapped: AbstractSelectionItem? = null

    private fun row(adapter: GuideItemAdapter, position: Int): GuideViewHolder {
        // The holder is created for the position's own view type, so each row gets the layout the
        // adapter picks for it.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    private fun GuideViewHolder.text(id: Int) = itemView.findViewById<TextView>(id)!!

    @Test
    fun showsTheChoicesAndReportsTheTappedOne() {
        val current = ResourceSelectionItem(1, "Female").also { it.checked = true }
        // Only the first item has a sub text, so only its sub view is visible.
        val items = listOf<AbstractSelectionItem>(ResourceSelectionItem(0, "Male", 0, "as on your ID"), current)
        val adapter = GuideItemAdapter(context, items, Color.BLUE)
        adapter.setListener { item, _ -> tapped = item }

        val first = row(adapter, 0)
        assertEquals("Male", first.text(R.id.text_title).text.toString())
        assertEquals(View.VISIBLE, first.text(R.id.text_sub).visibility)
        // An unchecked choice keeps the normal title color.
        assertEquals(context.resources.getColor(R.color.guide_black_op90), first.text(R.id.text_title).currentTextColor)

        val second = row(adapter, 1)
        assertEquals(View.GONE, second.text(R.id.text_sub).visibility)
        // The checked choice takes the value color passed to the adapter.
        assertEquals(Color.BLUE, second.text(R.id.text_title).currentTextColor)

        second.itemView.performClick()
        assertSame(current, tapped)
        assertEquals(current, adapter.selectedItem)
    }

    @Test
    fun aDisabledChoiceReportsNothing() {
        val item = ResourceSelectionItem(0, "Prefer not to say").also { it.enabled = false }
        val adapter = GuideItemAdapter(context, listOf<AbstractSelectionItem>(item), 0)
        // The lambda's parameter shadows the field, hence this.tapped.
        adapter.setListener { tapped, _ -> this.tapped = tapped }

        row(adapter, 0).itemView.performClick()
        assertNull(tapped)
    }

    @Test
    fun selectingOneChoiceUnchecksTheOthers() {
        val items = listOf(ResourceSelectionItem(0, "A"), ResourceSelectionItem(1, "B"))
        // Both start checked; selecting one leaves it as the only selection, and clearing leaves
        // none.
        items.forEach { it.checked = true }
        val adapter = GuideItemAdapter(context, items, 0)

        adapter.selectItem(items[1], false)
        assertSame(items[1], adapter.selectedItem)
        adapter.clearSelection(false)
        assertNull(adapter.selectedItem)
    }
}
