/*
 * Binds an expandable FAQ row, taking title, answer text, toggle state and dividers from the Faq
 * item. Tapping the toggle flips the item's isOpen flag in place and rebinds only the answer.
 * Opening an entry also passes the row's adapter position to FaqStore.toggleOpen. Because isOpen
 * lives on the item, bind restores the state after the view is recycled.
 */
package app.help.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import com.jallelor.cupist.R
import com.jallelor.cupist.help.data.Faq
import faq.FaqStore

class FaqViewHolder(
    private val rootView: View,
    private val viewModel: FaqStore,
    private val imageLoader: ImageLoader
) : BaseViewHolder<Faq>(rootView) {
    /**
     * All views are looked up once, and !! fails at construction if the layout lacks any of them.
     */
    private val toggleImage = rootView.findViewById<ImageView>(R.id.imageToggle)!!
    private val titleView = rootView.findViewById<TextView>(R.id.textTitle)!!
    private val contentView = rootView.findViewById<TextView>(R.id.textContent)!!
    private val dividerMiddle = rootView.findViewById<View>(R.id.dividerBottomMiddle)!!
    private val dividerEnd = rootView.findViewById<View>(R.id.dividerBottomEnd)!!

    init {
        toggleImage.setOnClickListener(this::onToggleClicked)
    }

    private fun onToggleClicked(view: View) {
        // A tap before any item is bound is ignored.
        val item = data ?: return
        item.isOpen = !item.isOpen
        toggleImage.isSelected = item.isOpen
        bindContent(item)
        if (item.isOpen) {
            // Only opening is reported to the store; closing changes nothing but the item and this
            // row.
            viewModel.toggleOpen(adapterPosition)
        }
    }

    private fun bindContent(item: Faq) {
        contentView.text = item.content
        // An open entry with empty content still stays collapsed, with only the toggle shown as
        // selected.
        contentView.visibility = if ((item.isOpen && item.content.isNotEmpty())) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun bind(item: Faq) {
        toggleImage.isSelected = item.isOpen
        titleView.text = item.title
        bindContent(item)
        // The last entry in a category shows the end divider and hides the middle one, and other
        // entries do the reverse, so exactly one divider is visible.
        dividerMiddle.also { it.visibility = when (item.isLastInCategory) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        }
        dividerEnd.visibility = when (item.isLastInCategory) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
