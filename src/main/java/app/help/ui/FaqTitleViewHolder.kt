/*
 * Row holder that shows an FAQ entry's title in its textTitle view.
 */
package app.help.ui

import android.view.View
import android.widget.TextView
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import com.jallelor.cupist.R
import com.jallelor.cupist.help.data.Faq
import faq.FaqStore

class FaqTitleViewHolder(
    private val rootView: View,
    private val viewModel: FaqStore,
    private val imageLoader: ImageLoader
) : BaseViewHolder<Faq>(rootView) {
    /**
     * Looked up once at construction; the !! makes a layout without textTitle fail there instead
     * of on each bind.
     */
    private val titleView = rootView.findViewById<TextView>(R.id.textTitle)!!

    override fun bind(item: Faq) {
        titleView.text = item.title
    }
}
