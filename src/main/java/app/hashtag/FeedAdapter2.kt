/*
 * Shows hashtag feed posts in a grid, reading items straight from the view model's list, with a
 * loading row whose binding starts a spinner and calls viewModel.next. Item holders forward clicks
 * to the optional itemClickListener. For the loading row to span 3 columns, spanSizeLookup must be
 * set on the GridLayoutManager.
 */
package app.hashtag

import android.view.ViewGroup
import app.common.util.ImageLoader
import app.community.repository.PostItem
import app.databinding.CommunityListPostGridItemBinding
import app.databinding.LoadingItemBinding
import app.ext.AdapterViewInflater
import app.livedata.BaseListAdapter
import app.recycler.BaseViewHolder
import appeal.ui.AppealSummaryBinder

class FeedAdapter2 constructor(val viewModel: HashTagViewModel, val imageLoader: ImageLoader) :
  BaseListAdapter<PostItem, BaseViewHolder<PostItem>>(viewModel.items) {

  var itemClickListener: OnItemClickListener? = null

  fun interface OnItemClickListener {
    fun onItemClick(post: PostItem)
  }

  companion object {
    const val VIEW_TYPE_LOADING = 99
  }

  val spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
      // A loading row takes 3 spans and any other row takes 1, so with a span count of 3 the
      // loader fills a row that would otherwise hold three posts.
      return if (getItemViewType(position) == VIEW_TYPE_LOADING) 3 else 1
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseViewHolder<PostItem> {
    val inflater = AdapterViewInflater.createInflater(this, parent)
    return when (viewType) {
      VIEW_TYPE_LOADING -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
      else -> ItemViewHolder(CommunityListPostGridItemBinding.inflate(inflater, parent, false))
    }
  }

  override fun onViewRecycled(holder: BaseViewHolder<PostItem>) {
    super.onViewRecycled(holder)
    // The holder is cleared after the superclass step; for a loading row this also stops the
    // spinner.
    holder.clearData()
  }

  override fun getItemCount() = viewModel.items.size

  override fun getItemId(position: Int): Long {
    // Ids come from the item's hashCode, so items whose hashes collide share an id, and a null
    // item throws here.
    return viewModel.items[position]!!.hashCode().toLong()
  }

  override fun getItemViewType(position: Int): Int {
    return viewModel.items[position].viewType
  }

  override fun onBindViewHolder(
    holder: BaseViewHolder<PostItem>,
    position: Int
  ) {
    holder.setData(viewModel.items[position]!!)
  }

  inner class ItemViewHolder(private val binding: CommunityListPostGridItemBinding) : BaseViewHolder<PostItem>(binding.root) {
    init {
      itemView.setOnClickListener { handleItemClick() }
    }
    /**
     * The handler reads the currently bound data, so a click on a holder without data does
     * nothing.
     */
    private fun handleItemClick() {
      data?.let { item ->
        itemClickListener?.onItemClick(item)
      }
    }
    override fun bind(item: PostItem) {
      AppealSummaryBinder.bindSummary(binding, item, imageLoader)
    }
  }

  inner class LoadingViewHolder(private val binding: LoadingItemBinding) : BaseViewHolder<PostItem>(binding.root) {
    override fun clearData() {
      super.clearData()
      binding.progress.stopSpinning()
    }

    override fun bind(item: PostItem) {
      // Paging is driven by binding: each time this row is bound, the spinner starts and
      // viewModel.next receives the loading item.
      binding.progress.spin()
      viewModel.next(item)
    }
  }
}
