/*
 * Feeds a RecyclerView with a fixed header view at position 0, followed by the view model's post
 * items, so every position past zero maps to items[position - 1]. Each item's own viewType picks
 * between a loading row and a post row. Binding a loading row asks the view model for more posts,
 * and post rows pass button taps to the view model. The list is read from viewModel.postItems on
 * every call and falls back to an empty list when that value is null.
 */
package app.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import appeal.ui.AppealDetailBinder
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import app.community.repository.PostItem
import app.databinding.CommunityPostItemBinding
import app.databinding.LoadingItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class UserProfileAdapter(
    private val profileView: View,
    val viewModel: UserProfileViewModel,
    val imageLoader: ImageLoader
) : RecyclerView.Adapter<BaseViewHolder<PostItem>>() {
    /**
     * Shared fallback that items returns while postItems holds null, so getItemCount then gives 1,
     * the header alone.
     */
    private val emptyList = ArrayList<PostItem>()

    /**
     * While this is null, like toggles still run but their result is not reported to anyone.
     */
    var listener: PostChangeListener? = null

    /**
     * Post change listener
     *
     */
    interface PostChangeListener {
        /**
         * Called when post has been changed
         *
         * @param post The post that has been changed
         * @param liked Whether the post is liked after the change
         */
        fun onResult(post: PostItem, liked: Boolean)
    }

    val items: ArrayList<PostItem>
        get() = viewModel.postItems.value ?: emptyList

    // Position 0 is the header, so items are shifted by one
    private fun getItem(position: Int) = items[position - 1]

    /**
     * Wraps the profileView given to the adapter; bind is empty because onBindViewHolder never
     * passes data for position 0.
     */
    inner class HeaderViewHolder(view: View) : BaseViewHolder<PostItem>(view) {
        override fun bind(data: PostItem) {
        }
    }

    inner class LoadingViewHolder(private val binding: LoadingItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {
        override fun bind(data: PostItem) {
            binding.progress.spin()
            // Runs in the view model's scope, so the request is not cancelled when this holder is
            // recycled; the loading item itself is passed to nextPosts.
            viewModel.viewModelScope.launch { viewModel.nextPosts(data) }
        }

        override fun onDetached() {
            super.onDetached()
            binding.progress.stopSpinning()
        }
    }

    inner class PostViewHolder(private val binding: CommunityPostItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {
        init {
            binding.buttonMore.setOnClickListener {
                onLikeClicked(this, this@UserProfileAdapter, it)
            }
            binding.buttonDelete.setOnClickListener {
                onShareClicked(this, this@UserProfileAdapter, it)
            }
           }

        private fun onLikeClicked(
            holder: BaseViewHolder<PostItem>,
            adapter: UserProfileAdapter,
            view: View
        ) {
            holder.data?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val key = it.post.id
                        // join waits for the toggle job to finish before isPressedUp is read, so
                        // the listener gets the state after the change rather than before it.
                        val isLiked = adapter.viewModel.togglePostUp(it).let { job -> job.join(); it.post.isPressedUp }

                        // Report the like result to the listener
                        adapter.listener?.onResult(it, isLiked)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        private fun onShareClicked(
            holder: BaseViewHolder<PostItem>,
            adapter: UserProfileAdapter,
            view: View
        ) {
            holder.data?.let {
                // Removal goes through the view model; this adapter never edits items itself.
                adapter.viewModel.requestRemovePost(it.post)
            }
        }

        override fun bind(data: PostItem) {
            // Passes the current time on each bind, and the avatar URL or an empty string when it
            // is unset.
            AppealDetailBinder.bindDetail(binding, data, imageLoader, viewModel.avatarUrl.value.orEmpty(), Date(), null)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_HEADER ->
                HeaderViewHolder(profileView)
            // 99 is the view type of the loading item
            99 ->
                LoadingViewHolder(
                    LoadingItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )

            else -> {
                PostViewHolder(
                    CommunityPostItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun getItemCount() = items.size + 1 // Add one to add header

    /**
     * The header gets the fixed id -1, and posts use their hashCode as their id.
     */
    override fun getItemId(position: Int) =
        if (position == 0) ITEM_HEADER.toLong() else getItem(
            position
        ).hashCode().toLong()

    override fun getItemViewType(position: Int) =
        if (position == 0) ITEM_HEADER else getItem(position).viewType

    override fun onBindViewHolder(holder: BaseViewHolder<PostItem>, position: Int) {
        // Position 0 is the header, which has nothing to bind
        if (position != 0)
            holder.setData(getItem(position))
    }

    /**
     * Lets a holder stop its work when it leaves the screen, as LoadingViewHolder does by stopping
     * its spinner.
     */
    override fun onViewRecycled(holder: BaseViewHolder<PostItem>) = holder.onDetached()

    companion object {
        // Returned by both getItemViewType and getItemId for position 0.
        const val ITEM_HEADER = -1
    }
}
