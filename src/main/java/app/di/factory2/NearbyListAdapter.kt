/*
 * Feeds a RecyclerView of nearby users, choosing each row's holder from the item's view-type
 * ordinal. getItemViewType reports that ordinal, and onCreateViewHolder maps it back. Header uses
 * the supplied header binding's root, Skeleton and Empty inflate placeholder layouts, and any
 * other type becomes a LikeCardViewHolder. onBindViewHolder and onViewRecycled set and clear
 * holder data.
 */
package app.di.factory2

import nearby.NearbyViewModel as LikeViewModel

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.common.util.ImageLoader
import app.databinding.NearbyListHeaderBinding
import app.nearby.NearbyUser
import app.recycler.BaseViewHolder

import com.jallelor.cupist.R

import like.ui.LikeCardViewHolder
import like.ui.PlaceholderViewHolder
import app.ext.inflateItemView

class NearbyListAdapter(
    private val header: NearbyListHeaderBinding,
    private val viewModel: LikeViewModel,
    private val imageLoader: ImageLoader,
) : RecyclerView.Adapter<BaseViewHolder<NearbyUser>>() {

    /**
     * Callers fill this list directly; the adapter issues no change notifications itself.
     */
    val items = ArrayList<NearbyUser>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NearbyUser> =
        when {
            viewType == NearbyUser.ViewType.Header.ordinal -> {
                // The header is a single pre-inflated view reused as is, and an Android View can
                // have only one parent at a time.
                PlaceholderViewHolder<NearbyUser>(header.root)
            }
            viewType == NearbyUser.ViewType.Skeleton.ordinal -> {
                val view = inflateItemView(R.layout.nearby_list_skeleton, parent)
                PlaceholderViewHolder(view)
            }
            viewType == NearbyUser.ViewType.Empty.ordinal -> {
                val view = inflateItemView(R.layout.nearby_list_empty_item, parent)
                PlaceholderViewHolder(view)
            }
            else -> {
                val view = inflateItemView(R.layout.nearby_list_item, parent)
                LikeCardViewHolder(view, imageLoader, viewModel)
            }
        }

    override fun onViewRecycled(holder: BaseViewHolder<NearbyUser>) {
        super.onViewRecycled(holder)
        // Clearing on recycle keeps a reused holder from showing the previous user.
        holder.clearData()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<NearbyUser>, position: Int) {
        val data = items[position]
        holder.setData(data)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids come from each item's hashCode, so items that hash alike share an id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    /**
     * Both this method and onCreateViewHolder use ordinal, so reordering the enum keeps them
     * consistent.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

}
