/*
 * Shows PostItem entries from the view model's items list in a grid. Items of view type 99 become
 * a full-width loading row that asks the view model for the next page when it is bound. Clicks on
 * post cells go to the optional listener. Recycling calls onDetached, which stops the loading
 * spinner.
 */
package app.community.mine

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.livedata.BaseListAdapter
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import app.community.repository.PostItem
import app.databinding.CommunityListPostGridItemBinding
import app.databinding.LoadingItemBinding
import app.ext.AdapterViewInflater
import appeal.ui.AppealSummaryBinder

class ItemListAdapter(val viewModel: MineViewModel, val imageLoader: ImageLoader) :
  BaseListAdapter<PostItem, BaseViewHolder<PostItem>>(
    list = viewModel.items
  ) {

  companion object

  var listener: OnItemClickListener? = null
  /**
   * The 3 must equal the grid's span count for the loading row to fill a whole row.
   */
  val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object :
    GridLayoutManager.SpanSizeLookup() {
    // The loading row spans the whole grid width
    override fun getSpanSize(position: Int): Int =
      if (getItemViewType(position) == 99) 3 else 1
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostItem> {
    val inflater = AdapterViewInflater.createInflater(this, parent)
    // Only type 99 gets the loading holder. Every other value, including unknown ones, gets a post
    // cell.
    return if (viewType == 99) {
      LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
    } else {
      ItemViewHolder(CommunityListPostGridItemBinding.inflate(inflater, parent, false))
    }
  }


  override fun onViewRecycled(holder: BaseViewHolder<PostItem>) {
    super.onViewRecycled(holder)
    holder.onDetached()
  }

  override fun getItemCount(): Int =
    viewModel.items.size

  /**
   * Ids come from hashCode, so equal items share an id, and an item's id changes when fields in
   * its hashCode change.
   */
  override fun getItemId(position: Int): Long = viewModel.items[position].hashCode().toLong()

  override fun getItemViewType(position: Int): Int = viewModel.items[position].viewType

  override fun onBindViewHolder(holder: BaseViewHolder<PostItem>, position: Int) {
    holder.setData(viewModel.items[position])
  }

  interface OnItemClickListener {
    fun onItemClick(item: PostItem)
  }


  inner class ItemViewHolder(private val binding: CommunityListPostGridItemBinding) :
    BaseViewHolder<PostItem>(binding.root) {
    override fun bind(data: PostItem) {
      AppealSummaryBinder.bindSummary(binding, data, imageLoader)
    }

    init {
      itemView.setOnClickListener {
        onItemClicked(this, this@ItemListAdapter, it)
      }
    }

    private fun onItemClicked(holder: ItemViewHolder, adapter: ItemListAdapter, view: View) {
      // A click is ignored if the holder has no data yet or no listener is set.
      holder.data?.let {
        adapter.listener?.onItemClick(it)
      }
    }
  }


  inner class LoadingViewHolder(private val binding: LoadingItemBinding) :
    BaseViewHolder<PostItem>(binding.root) {

    override fun onDetached() {
      super.onDetached()
      binding.progress.stopSpinning()
    }

    override fun bind(data: PostItem) {
      binding.progress.spin()
      // Binding this row is what triggers paging. The view model gets this row's item each time it
      // is bound, so rebinding the same row requests again.
      viewModel.loadNext(data)
    }
  }
}
