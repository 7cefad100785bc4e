/*
 * Feeds a three-column RecyclerView grid from the main view model's item list, picks a holder for
 * each item view type and tells the grid layout how wide each row is. Count, type, id and binding
 * all read viewModel.items directly, so that list is the only source the grid shows. Post and
 * banner cells send taps to the shared feed view model. Once bound, the paging row asks the main
 * view model for more items, and recycling stops its spinner through onDetached.
 */
package com.jallelor.cupist.community.ui.main

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.common.util.ImageLoader
import app.community.repository.PostItem
import app.databinding.CommunityBannerItemBinding
import app.databinding.CommunityListPostGridItemBinding
import app.databinding.LoadingItemBinding
import app.ext.AdapterViewInflater
import app.livedata.BaseListAdapter
import app.recycler.BaseViewHolder
import appeal.ui.AppealSummaryBinder

/**
 * Three-column grid of the appeal feed: view type 2 is the banner and 99 the paging row, both
 * across the whole width; every other item is one post cell.
 */
class CommunityAdapter(
    val viewModel: MainViewModel,
    val sharedViewModel: FeedViewModel,
    val imageLoader: ImageLoader
) : BaseListAdapter<PostItem, BaseViewHolder<PostItem>>(viewModel.items) {

    /** List changes reach the grid while this owner is active. */
    fun setLifecycleOwner(owner: LifecycleOwner) = observeLifecycle(owner)

    /**
     * Must be installed on a GridLayoutManager with three spans: banner (2) and paging (99) rows
     * take all three so each fills a row alone, and each post takes one.
     */
    fun spanSizeLookup(): GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (getItemViewType(position) == 2 || getItemViewType(position) == 99) 3 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostItem> {
        val inflater = AdapterViewInflater.createInflater(this, parent)
        return when (viewType) {
            2 -> BannerViewHolder(CommunityBannerItemBinding.inflate(inflater, parent, false))
            99 -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
            else -> PostViewHolder(CommunityListPostGridItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * onDetached lets a holder release work started by its bind; for the paging row it stops the
     * spinner.
     */
    override fun onViewRecycled(holder: BaseViewHolder<PostItem>) {
        super.onViewRecycled(holder)
        holder.onDetached()
    }

    override fun getItemCount(): Int = viewModel.items.size

    /**
     * Ids come from the item's hashCode, so two equal items give the same id.
     */
    override fun getItemId(position: Int): Long = viewModel.items[position].hashCode().toLong()

    override fun getItemViewType(position: Int): Int = viewModel.items[position].viewType

    override fun onBindViewHolder(holder: BaseViewHolder<PostItem>, position: Int) {
        holder.setData(viewModel.items[position])
    }

    inner class PostViewHolder(private val binding: CommunityListPostGridItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {
        init {
            // A tap opens the post through the shared view model.
            itemView.setOnClickListener {
                // data is the item last bound; before a bind, or for an item with no post, a tap
                // does nothing.
                data?.post?.let { sharedViewModel.openPost(it.type, it.id, it.author.id) }
            }
        }

        override fun bind(data: PostItem) {
            AppealSummaryBinder.bindSummary(binding, data, imageLoader)
        }
    }

    inner class BannerViewHolder(private val binding: CommunityBannerItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {
        init {
            itemView.setOnClickListener { data?.banner?.let(sharedViewModel::showBanner) }
        }

        override fun bind(data: PostItem) {
            imageLoader.load(binding.bannerImage, data.banner.bannerImageUrl)
        }
    }

    inner class LoadingViewHolder(private val binding: LoadingItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {
        override fun onDetached() {
            super.onDetached()
            binding.progress.stopSpinning()
        }

        /** Binding the paging row asks the view model for the next page. */
        override fun bind(data: PostItem) {
            // Every bind of this row, including a rebind after scrolling back to it, calls
            // loadNextPage again with the row's item.
            binding.progress.spin()
            viewModel.loadNextPage(data)
        }
    }
}
