/*
 * Lists BottomSheetItems in a RecyclerView and reports a tapped row's item through onSelect.
 * setItems swaps in a whole new list and redraws every row. Each holder's click listener is set
 * once at creation and reads the item bound at the moment of the click.
 */
package ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BottomSheetItemBinding
import app.ext.createInflater
import selection.BottomSheetItem
import app.recycler.BaseViewHolder

class SelectableAdapter(val onSelect:(BottomSheetItem)->Unit):
    RecyclerView.Adapter<BaseViewHolder<BottomSheetItem>>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<BottomSheetItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BottomSheetItem> {
        val inflater = createInflater(parent)
        val binding = BottomSheetItemBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    fun setItems(list: List<BottomSheetItem>) {
        // Keeps the caller's list object itself, so changes made to that list later are not
        // announced to the RecyclerView.
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BottomSheetItem>, position: Int) {
        holder.setData(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(private val binding: BottomSheetItemBinding):
        BaseViewHolder<BottomSheetItem>(binding.root) {

        init {
            itemView.setOnClickListener {
                // data is null before the first bind, so a click then calls onSelect
                // with nothing and does nothing.
                data?.let { data ->
                    onSelect(data)
                }
            }
        }

        override fun bind(data: BottomSheetItem) {
            binding.content.text = data.name
            // data.color is a color resource id, resolved through the row's resources.
            binding.content.setTextColor(binding.root.resources.getColor(data.color))
            itemView.isPressed = data.isPressed
            // isSelected comes from isSelectable and isPressed from isPressed, both reset from the
            // item on every bind.
            itemView.isSelected = data.isSelectable
        }
    }
}
