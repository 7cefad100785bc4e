/*
 * Shows the view model's autoCompleteResults as a list of rows, each with a title and a subtitle.
 * Tapping a row sends that item's placeId to viewModel.selectPlace. The adapter reads its rows
 * from getList(), so the item count, binding and ids all come from the same list.
 */
package location

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.data.LocationAutoComplete
import app.livedata.BaseListAdapter
import app.ext.inflateItemView
import app.recycler.BaseViewHolder

internal class LocationAutoCompleteAdapter(
    val viewModel: LocationInputViewModel,
) : BaseListAdapter<LocationAutoComplete, BaseViewHolder<LocationAutoComplete>>(viewModel.autoCompleteResults) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LocationAutoComplete> {
        return ViewHolder(inflateItemView(R.layout.location_input_list_autocomplete_view, parent))
    }

    /**
     * The id is the item's hashCode widened to Long, so items that are equal get the same id.
     */
    override fun getItemId(position: Int): Long {
        return getList()[position].hashCode().toLong()
    }

    override fun getItemCount(): Int = getList().size

    override fun onBindViewHolder(holder: BaseViewHolder<LocationAutoComplete>, position: Int) {
        holder.setData(getList()[position])
    }

    internal inner class ViewHolder(private val view: View) : BaseViewHolder<LocationAutoComplete>(view) {

        /**
         * The !! makes the inflated layout's lack of textTitle or textSubTitle fail here when the
         * holder is created.
         */
        private val titleView: TextView = view.findViewById(R.id.textTitle)!!
        private val subTitleView: TextView = view.findViewById(R.id.textSubTitle)!!

        init {
            itemView.run {
                // The listener is set once per holder and reads data only at click time, so a
                // recycled holder acts on whichever item was bound last.
                setOnClickListener {
                    onItemClick(this@ViewHolder, this@LocationAutoCompleteAdapter, it)
                }
            }
        }

        private fun onItemClick(
            viewHolder: ViewHolder,
            adapter: LocationAutoCompleteAdapter,
            view: View,
        ) {
            // If nothing has been bound yet, data is null and the click does nothing.
            viewHolder.data?.let {
                adapter.viewModel.selectPlace(it.placeId)
            }
        }

        override fun bind(data: LocationAutoComplete) {
            titleView.text = data.title
            subTitleView.text = data.sutTitle
        }
    }
}
