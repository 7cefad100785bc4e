/*
 * Feeds the store's mixed list of titles, gem packages, free gems and a notice into a
 * RecyclerView. The view type is the item type's ordinal, and onCreateViewHolder maps it back to
 * the matching holder. Each holder is wrapped so that it accepts a StoreListItem and receives the
 * item's payload. Gem and free-gem taps go through this adapter to the StoreItemListener.
 */
package app.store

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseViewHolder
import app.databinding.StoreHomeListItemBinding
import app.databinding.StoreHomeListTitleBinding
import app.databinding.StorePointProductFreeBinding
import app.databinding.StoreHomeListNoticeBinding
import app.ext.createInflater
import store.StoreItem
import reward.FreeGemItem
import reward.StoreListItem

class StoreItemAdapter(private val listener: StoreItemListener) :
    RecyclerView.Adapter<BaseViewHolder<StoreListItem<*>>>() {

    private val items = mutableListOf<StoreListItem<*>>()
    /**
     * This flag is read only when a gem holder is created, so setEvent must be called before gem
     * rows exist; rows that already exist keep their old value.
     */
    private var event = false

    init {
        // The stable ids are positions (see getItemId), so an id follows the slot rather than the
        // item in it.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StoreListItem<*>> {
        val inflater = createInflater(parent)
        // viewType is an ordinal produced by getItemViewType, so it always indexes back into
        // values().
        val itemType = StoreListItem.StoreListItemType.values()[viewType]
        val itemView = when (itemType) {
            StoreListItem.StoreListItemType.Title -> TitleViewHolder(
                StoreHomeListTitleBinding.inflate(inflater, parent, false)
            )
            StoreListItem.StoreListItemType.Gem -> GemViewHolder(
                StoreHomeListItemBinding.inflate(inflater, parent, false), event, this::onClickGem
            )
            StoreListItem.StoreListItemType.FreeGem -> FreeGemViewHolder(
                StorePointProductFreeBinding.inflate(inflater, parent, false),
                this::onClickFreeGem
            )
            StoreListItem.StoreListItemType.Notice -> NoticeViewHolder(
                StoreHomeListNoticeBinding.inflate(inflater, parent, false)
            )
        }
        return WrappedViewHolder(itemView)
    }

    override fun onViewRecycled(holder: BaseViewHolder<StoreListItem<*>>) {
        super.onViewRecycled(holder)
        holder.clearData()
    }

    fun setItems(list: List<StoreListItem<*>>) {
        this.items.clear()
        this.items.addAll(list)
        // The whole list is replaced and redrawn without diffing.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<StoreListItem<*>>, position: Int) {
        holder.setData(items[position])
    }

    fun onClickFreeGem(item: FreeGemItem) {
        listener.onFreeGemClicked(item)
    }

    fun onClickGem(item: StoreItem) {
        listener.onGemClicked(item)
    }

    override fun getItemCount() = items.size

    /**
     * For example, whatever item setItems puts at index 3 has id 3.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    fun setEvent(isEvent: Boolean) {
        this.event = isEvent
    }
}
