/*
 * Shows an observable list of Faq rows in a RecyclerView and picks one of three layouts for each
 * row from that Faq's viewType. Header and content holders get the shared FaqStore and image
 * loader, while the blank holder gets only its binding. The row count, ids, view types and binding
 * all read the same list.
 */
package faq

import android.view.ViewGroup
import app.common.util.ImageLoader
import app.ext.AdapterViewInflater
import app.help.ui.FaqBlankViewHolder
import app.help.ui.FaqTitleViewHolder
import app.help.ui.FaqViewHolder
import app.livedata.BaseListAdapter
import app.livedata.ObservableList
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.help.data.Faq

class FaqAdapter(
    private val list: ObservableList<Faq>,
    private val viewModel: FaqStore,
    private val imageLoader: ImageLoader
) : BaseListAdapter<Faq, BaseViewHolder<Faq>>(list) {
    /**
     * viewType 0 inflates the header layout and 1 the content layout; any other value, such as 2
     * or -1, falls back to the blank layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Faq> {
        return when (viewType) {
            0 -> {
                val binding =
                    AdapterViewInflater.inflateItemView(this, R.layout.faq_list_header_view, parent)
                FaqTitleViewHolder(
                    binding,
                    viewModel,
                    imageLoader
                )
            }
            1 -> {
                val binding =
                    AdapterViewInflater.inflateItemView(this, R.layout.faq_list_content_view, parent)
                FaqViewHolder(
                    binding,
                    viewModel,
                    imageLoader
                )
            }
            else -> {
                val binding =
                    AdapterViewInflater.inflateItemView(this, R.layout.faq_list_none_view, parent)
                FaqBlankViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Ids come from each Faq's hashCode and back the stable ids that FaqModule turns on, so two
     * rows with equal hash codes get the same id.
     */
    override fun getItemId(position: Int): Long {
        return list[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    /**
     * Binding only passes the Faq at this position to the holder; the holder fills its own views.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<Faq>, position: Int) {
        holder.setData(list[position])
    }
}
