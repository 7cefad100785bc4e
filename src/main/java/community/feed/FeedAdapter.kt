/*
 * Turns the view model's post list into RecyclerView rows of three kinds: native ads, a loading
 * row and posts. The item count, ids, view types and bound data all read viewModel.postList by
 * position, so that list is state shared between the adapter and the view model. onBindViewHolder
 * passes each item to the holder's setData, which leads to its bind. When a row is recycled, its
 * holder's onDetached stops the spinner, the ad video or the animator that bind may have started.
 * Post rows forward clicks to the optional listener, and the loading row hands its item to
 * viewModel.next when it binds.
 */
package community.feed

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.livedata.BaseListAdapter
import app.recycler.BaseViewHolder
import app.common.util.GestureHelper
import app.common.util.ImageLoader
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostItem
import app.community.repository.PostUser
import app.databinding.CommunityPostItemBinding
import app.databinding.LoadingItemBinding
import app.databinding.NativeAdItemBinding
import app.ext.AdapterViewInflater
import app.ext.IntDpConverter
import appeal.ui.AppealDetailBinder
import appeal.ui.NativeAdBinder
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.like.data.LikePath

class FeedAdapter(
        val viewModel: FeedViewModel,
        val imageLoader: ImageLoader
) :
        BaseListAdapter<PostItem, BaseViewHolder<PostItem>>(viewModel.postList) {
    /**
     * Every click handler reaches this through a safe call, so while it is null, clicks on post
     * rows are dropped silently.
     */
    var listener: OnFeedItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostItem> {
        val inflater = AdapterViewInflater.createInflater(this, parent)
        // view type 1 is a native ad, 99 the loading row, anything else a post
        return when (viewType) {
            1 -> AdViewHolder(
                    NativeAdItemBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            )
            99 -> LoadingViewHolder(
                    LoadingItemBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            )
            else -> PostViewHolder(
                    CommunityPostItemBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            )
        }
    }

    /**
     * Runs after the base recycling so each holder releases what its bind started before the view
     * is reused for another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder<PostItem>) {
        super.onViewRecycled(holder)
        holder.onDetached()
    }

    /**
     * Count, id, view type and bound data all index the same viewModel.postList, so a position is
     * only valid while that list still holds it.
     */
    override fun getItemCount() = viewModel.postList.size

    /**
     * The id is the item's hashCode widened to Long; for example, a hashCode of -5 gives id -5L.
     */
    override fun getItemId(position: Int): Long = viewModel.postList[position].hashCode().toLong()

    /**
     * The item's own viewType picks the branch in onCreateViewHolder, so an item with an unknown
     * type becomes a post row.
     */
    override fun getItemViewType(position: Int): Int = viewModel.postList[position].viewType

    override fun onBindViewHolder(viewHolder: BaseViewHolder<PostItem>, position: Int) =
            viewHolder.setData(viewModel.postList[position])

    inner class LoadingViewHolder(private val binding: LoadingItemBinding) :
            BaseViewHolder<PostItem>(binding.root) {
        // Stops the spinner started in bind so a recycled loading row does not keep animating.
        override fun onDetached() {
            super.onDetached()
            binding.progress.stopSpinning()
        }

        // Just binding this row starts the spinner and calls viewModel.next with the row's item,
        // so every rebind of it repeats that call.
        override fun bind(data: PostItem) {
            binding.progress.spin()
            viewModel.next(data)
        }
    }

    inner class AdViewHolder(private val binding: NativeAdItemBinding) :
            BaseViewHolder<PostItem>(binding.root) {
        /**
         * Registers each child view with the native ad root under its role, so the ad view knows
         * which view shows the media, headline, body, button, icon, rating, advertiser and ad
         * choices.
         */
        init {
            binding.rootNativeAd.setMediaView(binding.mediaView)
            binding.rootNativeAd.setHeadlineView(binding.textHeadline)
            binding.rootNativeAd.setBodyView(binding.textBody)
            binding.rootNativeAd.setCallToActionView(binding.buttonOpen)
            binding.rootNativeAd.setIconView(binding.imageIcon)
            binding.rootNativeAd.setStarRatingView(binding.ratingBar)
            binding.rootNativeAd.setAdvertiserView(binding.textSponsored)
            binding.rootNativeAd.setAdChoicesView(binding.adChoicesMedia)

            binding.mediaView.isEnabled = false
            binding.textBody.isEnabled = false

            // Runs at layout time, after lastChild has been initialised; it moves the remembered
            // last child down to the media container's new top, for example 120 px when the
            // container is laid out at top 120.
            binding.layoutMediaView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                lastChild?.translationY = top.toFloat()
            }
        }

        /**
         * Stays null until bind finds a root with more than two children, so the layout listener
         * and onDetached change nothing before then.
         */
        private var lastChild: View? = null

        override fun onDetached() {
            super.onDetached()
            // Stops the video of the ad entry at this row's adPosition; if the position is null or
            // the repository has no entry, no video is stopped.
            data?.adPosition?.let { position ->
                viewModel.advertisementRepository.getAdEntry(
                        position
                )?.nativeAd?.mediaContent?.videoController?.stop()
            }

            // Clears every field NativeAdBinder may have filled, so a reused holder shows no text,
            // icon or rating from the previous ad.
            binding.textSponsored.text = ""
            binding.imageIcon.setImageBitmap(null)
            binding.textBody.text = ""
            binding.ratingBar.rating = 0f
            binding.textStars.text = ""
            binding.buttonOpen.text = ""
            binding.textHeadline.text = ""
            lastChild?.translationY = 0f
        }

        override fun bind(data: PostItem) {
            // Fills the registered views from the item and the advertisement repository before the
            // child check below looks at the root's children.
            NativeAdBinder.bindAd(
                    binding,
                    data,
                    imageLoader,
                    viewModel.advertisementRepository
            )

            val frameLayout = binding.rootNativeAd
            // With three children, for example, the child at index 2 gets 8 dp of padding on all
            // sides and becomes lastChild, so later layouts can move it.
            if (frameLayout.childCount > 2) {
                val childAt = frameLayout.getChildAt(frameLayout.childCount - 1)
                val padding = IntDpConverter.dpToPx(8)
                childAt.setPadding(padding, padding, padding, padding)
                lastChild = childAt
            }
        }
    }

    inner class PostViewHolder(private val binding: CommunityPostItemBinding) :
            BaseViewHolder<PostItem>(binding.root) {
        init {
            // Touches on the attachment image open the post as a plain click, without the keyboard
            // and without the full comment list.
            GestureHelper.GestureHelperFactory.create(itemView).also {
                it.addTouchListener(binding.imageAttachment) { view, event ->
                    onItemClick(false, false)
                }
            }

            // A header tap reports the post's author to onLikeSelected with the Appeal path.
            binding.layoutHeader.setOnClickListener {
                data?.let { data ->
                    listener?.onLikeSelected(data.post.author, LikePath.Appeal)
                }
            }
            // The comment view and its body both open the comment that findFirstComment returns;
            // if it returns null, the tap does nothing.
            binding.commentView.setOnClickListener {
                data?.let { data ->
                    data.post.findFirstComment()?.let { listener?.onItemClick(data, it, false, false) }
                }
            }
            binding.commentView.bodyClickListener = View.OnClickListener {
                data?.let { data ->
                    data.post.findFirstComment()?.let { listener?.onItemClick(data, it, false, false) }
                }
            }

            // The child comment view and its body open post.firstComment instead, and do nothing
            // when it is null.
            binding.childCommentView.setOnClickListener {
                data?.let { data ->
                    data.post.firstComment?.let { listener?.onItemClick(data, it, false, false) }
                }
            }

            binding.childCommentView.bodyClickListener = View.OnClickListener {
                data?.let { data ->
                    data.post.firstComment?.let { listener?.onItemClick(data, it, false, false) }
                }
            }

            // The reply area opens the post with the keyboard shown, and the comment button opens
            // it with all comments shown.
            binding.layoutCommentReply.setOnClickListener {
                onItemClick(true, false)
            }

            binding.buttonComment.setOnClickListener {
                onItemClick(false, true)
            }
            // The new state is the negation of isPressedUp, so a post not yet pressed turns up to
            // true. The current animator is passed in and the returned one is kept, so onDetached
            // can cancel it.
            binding.buttonUp.setOnClickListener {
                data?.let {
                    it.post.isPressedUp.not().also { up ->
                        animator = AppealDetailBinder.toggleUp(binding, it, up, animator)
                        viewModel.toggleUp(it.post, up)
                    }
                }
            }

            binding.textBody.setOnClickListener { onItemClick(false, false) }
            itemView.setOnClickListener { onItemClick(false, false) }
        }

        /**
         * Passes a null comment, so the listener opens the post itself rather than one comment.
         */
        private fun onItemClick(isOpenKeyboard: Boolean, isShowAllComment: Boolean) =
                data?.let { listener?.onItemClick(it, null, isOpenKeyboard, isShowAllComment) }

        private var animator: ValueAnimator? = null

        /**
         * Redraws the whole row from the item with the viewer's small profile picture and the view
         * model's lastRefreshTime; a hashtag tap sends the post and the tapped word to the
         * listener.
         */
        override fun bind(data: PostItem) =
                AppealDetailBinder.bindDetail(
                        binding,
                        data,
                        imageLoader,
                        viewModel.getProfilePictureSmall(),
                        viewModel.lastRefreshTime
                ) { cheerWord -> listener?.onHashTagClick(data.post, cheerWord) }

        /**
         * Cancels the up animation so it does not run on after the holder is reused for another
         * post.
         */
        override fun onDetached() {
            super.onDetached()
            animator?.cancel()
        }
    }

    /**
     * Callbacks from post rows; onItemClick gets a null comment when the post itself was tapped.
     */
    interface OnFeedItemClickListener {
        fun onItemClick(
                item: PostItem,
                comment: PostComment?,
                isOpenKeyboard: Boolean,
                isShowAllComment: Boolean
        )

        fun onHashTagClick(post: Post, cheerWord: HashTagWord)
        fun onLikeSelected(postUser: PostUser, path: LikePath)
    }
}
