/*
 * Feeds a RecyclerView from the view model's item list and picks one of three holders per row from
 * the item's viewType: post rows, native ad rows and a loading row. Every count, view type, id and
 * bind lookup reads viewModel.getItems() again rather than keeping its own copy. Post rows report
 * taps through the optional listener and send up-votes straight to the view model. The loading row
 * calls viewModel.next with its item when it is bound. Each holder undoes its own per-row work in
 * onDetached, which onViewRecycled triggers.
 */
package app.hashtag

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.common.util.GestureHelper
import app.common.util.ImageLoader
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostItem
import app.community.repository.PostUser
import app.databinding.CommunityListPostItemBinding
import app.databinding.LoadingItemBinding
import app.databinding.NativeAdItemBinding
import app.ext.dp
import app.ext.inflater
import appeal.ui.bindAd
import appeal.ui.bindContent
import appeal.ui.toggleUp
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.like.data.LikePath
import app.recycler.BaseViewHolder
import app.livedata.BaseListAdapter

class FeedAdapter(
    val viewModel: HashTagFeedViewModel,
    val imageLoader: ImageLoader
) : BaseListAdapter<PostItem, BaseViewHolder<PostItem>>(viewModel.getItems()) {

    /**
     * Optional; while it is null every tap callback below is dropped, but up-votes still reach the
     * view model.
     */
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostItem> {
        val inflater = inflater(parent)
        // Any view type other than 1 or 99 falls through to a post row, so an unlisted type
        // renders as a post instead of failing.
        return when (viewType) {
            // native ad item
            1 -> {
                val binding = NativeAdItemBinding.inflate(inflater, parent, false)
                AdViewHolder(binding)
            }
            // loading item
            99 -> {
                val binding = LoadingItemBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding)
            }
            else -> {
                val binding = CommunityListPostItemBinding.inflate(inflater, parent, false)
                PostViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PostItem>, position: Int) {
        // Binds from the view model's current list by position, so that list must still hold at
        // least getItemCount entries when this runs or the index lookup throws.
        holder.setData(viewModel.getItems()[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder<PostItem>) {
        super.onViewRecycled(holder)
        // In this adapter recycling is what triggers each holder's onDetached cleanup of
        // animators, video and spinners.
        holder.onDetached()
    }

    /**
     * The id is the item's hashCode widened to Long, so it changes whenever that hash changes.
     */
    override fun getItemId(position: Int): Long = viewModel.getItems()[position].hashCode().toLong()

    override fun getItemViewType(position: Int): Int = viewModel.getItems()[position].viewType

    override fun getItemCount(): Int = viewModel.getItems().size

    inner class PostViewHolder(private val binding: CommunityListPostItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {

        private var likeAnimator: ValueAnimator? = null

        init {
            // One gesture helper is created for the whole row, and touches on the attachment image
            // are routed through it instead of a plain click listener.
            val gestureHelper = GestureHelper.create(itemView)

            gestureHelper.setOnTouchListener(binding.imageAttachment, { _, _ ->
                dispatchItemAction(isOpenKeyboard = false, isShowAllComment = false)
            })

            binding.layoutHeader.setOnClickListener {
                // Taps that arrive before any item is bound are ignored through the null check on
                // data.
                val item = data ?: return@setOnClickListener
                listener?.onAppealClick(
                    author = item.post.author,
                    likePath = LikePath.Appeal
                )
            }

            binding.buttonComment.setOnClickListener {
                dispatchItemAction(isOpenKeyboard = false, isShowAllComment = true)
            }

            binding.buttonUp.setOnClickListener {
                val item = data ?: return@setOnClickListener
                // The new state is the inverse of the post's current flag, for example isPressedUp
                // false gives shouldUp true.
                val shouldUp = !item.post.isPressedUp
                // The previous animator is passed in and the returned one is stored, so the next
                // tap and onDetached reach the most recent one.
                likeAnimator = binding.toggleUp(item, shouldUp, likeAnimator)
                // The view model receives the same shouldUp value that drove the animation.
                viewModel.toggleUp(item.post, shouldUp)
            }

            binding.textBody.setOnClickListener {
                dispatchItemAction(isOpenKeyboard = false, isShowAllComment = false)
            }

            itemView.setOnClickListener {
                dispatchItemAction(isOpenKeyboard = false, isShowAllComment = false)
            }
        }

        override fun bind(data: PostItem) {
            // Hashtag taps inside the content are forwarded with the post from this bind, which
            // the lambda captures instead of reading data later.
            binding.bindContent(data, imageLoader) { hashTagWord ->
                listener?.onHashTagClick(data.post, hashTagWord)
            }
        }

        override fun onDetached() {
            super.onDetached()
            // Cancels any running up-vote animation so it stops before the row is reused for
            // another item.
            likeAnimator?.cancel()
        }

        /**
         * Shared by the image, body, row and comment-button taps; every call site here passes
         * false for the keyboard flag, and only isShowAllComment varies, while comment is always
         * null.
         */
        private fun dispatchItemAction(
            isOpenKeyboard: Boolean,
            isShowAllComment: Boolean
        ) {
            val item = data ?: return
            listener?.onItemAction(item, null, isOpenKeyboard, isShowAllComment)
        }
    }


    inner class AdViewHolder(private val binding: NativeAdItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {

        /**
         * Last child of the native ad root, stored in bind and shifted by the layout listener; it
         * stays null until a bind finds more than two children.
         */
        private var adView: View? = null

        init {
            // Registers each binding view with the native ad root so the root knows which view
            // shows which ad asset.
            binding.rootNativeAd.mediaView = binding.mediaView
            binding.rootNativeAd.headlineView = binding.textHeadline
            binding.rootNativeAd.bodyView = binding.textBody
            binding.rootNativeAd.callToActionView = binding.buttonOpen
            binding.rootNativeAd.iconView = binding.imageIcon
            binding.rootNativeAd.starRatingView = binding.ratingBar
            binding.rootNativeAd.advertiserView = binding.textSponsored
            binding.rootNativeAd.adChoicesView = binding.adChoicesMedia

            // Media and body views are disabled here and never re-enabled in this holder.
            binding.mediaView.isEnabled = false
            binding.textBody.isEnabled = false

            // keeps the remembered child view at the media layout's top
            binding.layoutMediaView.addOnLayoutChangeListener { _, _, top, _, _, _, _, _, _ ->
                adView?.translationY = top.toFloat()
            }
        }

        override fun bind(data: PostItem) {
            // The child-count check below runs after this call, so it sees whatever children
            // bindAd left on the root.
            binding.bindAd(data, imageLoader, viewModel.advertisementRepository)
            val parent = binding.rootNativeAd
            // pads the last child view and remembers it for positioning
            if (parent.childCount > 2) {
                parent.getChildAt(parent.childCount - 1).apply {
                    val padding = 8.dp
                    setPadding(padding, padding, padding, padding)
                    adView = this
                }
            }
        }

        override fun onDetached() {
            super.onDetached()
            // Stops video for this ad, found by its position in the repository; a null position,
            // entry, ad, media content or controller at any step skips the stop.
            data?.adPosition?.let {
                viewModel.advertisementRepository.getAdEntry(it)?.nativeAd?.mediaContent?.videoController?.stop()
            }

            binding.run {
                // Clears the texts, icon and rating so a reused holder shows no leftover ad before
                // its next bind.
                textSponsored.text = ""
                imageIcon.setImageBitmap(null)
                textBody.text = ""
                ratingBar.rating = 0.0f
                textStars.text = ""
                buttonOpen.text = ""
                textHeadline.text = ""
            }

            // Undoes the layout listener's shift; the stored child itself is kept until a later
            // bind replaces it.
            adView?.translationY = 0.0f
        }
    }

    inner class LoadingViewHolder(private val binding: LoadingItemBinding) :
        BaseViewHolder<PostItem>(binding.root) {

        override fun bind(data: PostItem) {
            // Binding this row both starts the spinner and calls viewModel.next with the loading
            // item, so every new bind of this row repeats that call.
            binding.progress.spin()
            viewModel.next(data)
        }

        override fun onDetached() {
            super.onDetached()
            // Stops the spinner that bind started.
            binding.progress.stopSpinning()
        }
    }

    /**
     * Callbacks the host screen implements; this adapter passes null for comment in every
     * onItemAction call.
     */
    interface Listener {
        fun onItemAction(
            item: PostItem,
            comment: PostComment?,
            isOpenKeyboard: Boolean,
            isShowAllComment: Boolean
        )

        fun onAppealClick(author: PostUser, likePath: LikePath)
        fun onHashTagClick(post: Post, hashTagWord: HashTagWord)
    }
}
