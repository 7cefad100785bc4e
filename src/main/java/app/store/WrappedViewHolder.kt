/*
 * Lets a typed holder accept StoreListItem by sharing its item view and passing it the item's
 * payload.
 */
package app.store

import app.recycler.BaseViewHolder
import reward.StoreListItem

class WrappedViewHolder<T>(
    private val actual: BaseViewHolder<T>
) : BaseViewHolder<StoreListItem<*>>(actual.itemView) {

    @Suppress("UNCHECKED_CAST")
    override fun bind(data: StoreListItem<*>) {
        // The cast is unchecked; the adapter's view-type mapping ensures the payload matches the
        // holder.
        actual.setData(data.item as T)
    }
}
