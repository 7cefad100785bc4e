/*
 * Shows a post followed by its comments in one RecyclerView list, reading every row from
 * viewModel.comments and picking a holder from each item's viewType. The post row and comment rows
 * read the post from viewModel.currentPost rather than from the bound item, so that value should
 * be set before they bind. Likes, deletes, read marks and page loads go straight to the view
 * model, while appeal, selection, hashtag and long-press events go to the optional listener and
 * are dropped when it is null. Spinner rows request more comments as soon as they bind, while
 * load-more and reply rows wait for a click. Recycling calls each holder's onDetached so
 * animations, spinners and highlights stop.
 */
package single

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.common.util.GestureHelper
import app.common.util.ImageLoader
import app.community.repository.CommentAuthor
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostCommentItem
import app.community.repository.PostItem
import app.community.repository.PostUser
import app.databinding.CommunityCommentItemBinding
import app.databinding.CommunityMoreButtonBinding
import app.databinding.CommunityPostItemBinding
import app.databinding.LoadingItemBinding
import app.databinding.MoreButtonItemBinding
import app.ext.createInflater
import appeal.ui.AppealDetailBinder
import appeal.ui.CommentBinder
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.community.view.CommentView
import com.jallelor.cupist.like.data.LikePath
import app.recycler.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.BaseListAdapter

/**
 * The list passed to BaseListAdapter and the list read by getItemCount, getItemViewType and
 * onBindViewHolder are both viewModel.comments, so positions always index the same collection.
 */
class SingleListAdapter(val viewModel: SingleViewModel, val imageLoader: ImageLoader) :
    BaseListAdapter<PostCommentItem, BaseViewHolder<PostCommentItem>>(viewModel.comments) {

    /**
     * Callbacks for actions the adapter does not handle itself; every call site uses a safe call
     * on listener.
     */
    interface ItemActionListener {
        fun onLikeChanged(post: Post, item: PostCommentItem, up: Boolean)
        fun onAppealRequested(user: PostUser, type: LikePath)
        fun onCommentAppeal(user: CommentAuthor, type: LikePath)
        fun onHashTagClick(word: HashTagWord)
        fun onItemSelected(post: Post)
    }

    /**
     * Optional receiver for ItemActionListener events; while it is null those taps do nothing, but
     * view-model calls on the same taps still happen.
     */
    var listener: ItemActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostCommentItem> {
        val inflater = createInflater(parent)

        // View types 2, 4, 3 and 99 each get a dedicated holder; any other value, including the
        // post row's, falls through to AppealViewHolder.
        return when (viewType) {
            2 -> {
                val binding = CommunityCommentItemBinding.inflate(inflater, parent, false)
                CommentViewHolder(binding)
            }
            4 -> {
                val binding = MoreButtonItemBinding.inflate(inflater, parent, false)
                MoreRepliesViewHolder(binding)
            }
            3 -> {
                val binding = CommunityMoreButtonBinding.inflate(inflater, parent, false)
                LoadMoreViewHolder(binding)
            }
            99 -> {
                val binding = LoadingItemBinding.inflate(inflater, parent, false)
                SpinnerViewHolder(binding)
            }
            else -> {
                val binding = CommunityPostItemBinding.inflate(inflater, parent, false)
                AppealViewHolder(binding)
            }
        }
    }

    /**
     * Forwards recycling to the holder so it can cancel its animator, stop its spinner or clear
     * its comment highlight before being reused.
     */
    override fun onViewRecycled(holder: BaseViewHolder<PostCommentItem>) {
        super.onViewRecycled(holder)
        holder.onDetached()
    }

    override fun getItemCount(): Int {
        return viewModel.comments.size
    }

    /**
     * Ids come from the item's hashCode, so two items with the same hash share an id and an item
     * whose hashCode changes gets a new one.
     */
    override fun getItemId(position: Int): Long {
        return viewModel.comments[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return viewModel.comments[position].viewType
    }

    /**
     * Each holder's setData receives the item; the holders' bind methods then do the view work.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<PostCommentItem>, position: Int) {
        holder.setData(viewModel.comments[position])
    }



    /**
     * Binds the post shown above the comments; it always draws viewModel.currentPost, not the item
     * passed to bind.
     */
    inner class AppealViewHolder(private val binding: CommunityPostItemBinding)
        : BaseViewHolder<PostCommentItem>(binding.root) {

        /**
         * Last animator returned by toggleUp, kept so a new toggle can replace it and onDetached
         * can cancel it.
         */
        private var animator: ValueAnimator? = null

        init {
            GestureHelper.create(itemView).bind(binding.imageAttachment)
            binding.run {
                layoutHeader.setOnClickListener(::onAppealClick)
                buttonUp.setOnClickListener(::toggleLike)
                textUpCount.setOnClickListener(::onDetailClick)
                buttonDelete.setOnClickListener(::onUserClick)
            }
        }


        private fun onAppealClick(view: View) {
            listener?.onAppealRequested(getState().post.author, LikePath.Appeal)
        }

        private fun toggleLike(view: View) {
            val state = getState()
            // The new state is the inverse of the current one: a post with isPressedUp false
            // becomes up.
            val isUp = !state.post.isPressedUp
            // The running animator is handed back in and the returned one stored, so repeated taps
            // keep a single reference.
            animator = AppealDetailBinder.toggleUp(binding, state, isUp, animator)
            // The view is animated first, then the view model is told to apply the same isUp
            // value.
            viewModel.toggleUp(state.post, isUp)
        }

        private fun onDetailClick(v: View) {
            val state = getState()
            listener?.onItemSelected(state.post)
        }

        private fun onUserClick(v: View) {
            val state = getState()
            val post = state.post
            // Only raises the view model's moreMenuEvent; nothing from the post is passed along.
            viewModel.moreMenuEvent.call()
        }

        override fun onDetached() {
            super.onDetached()
            animator?.cancel()
        }



        /**
         * The data argument is ignored; the row is built from getState() plus the profile image
         * URL and lastSeenDate, and hashtag taps are forwarded to the listener.
         */
        override fun bind(data: PostCommentItem) {
            AppealDetailBinder.bindDetail(binding, getState(), imageLoader, viewModel.profileImageUrl(),
                viewModel.lastSeenDate) {
                listener?.onHashTagClick(it)
            }
        }

        private fun getState() = viewModel.currentPost.value ?: PostItem(0)
    }


    /**
     * Row whose binding itself requests more comments.
     */
    inner class SpinnerViewHolder(private val binding: LoadingItemBinding)
        : BaseViewHolder<PostCommentItem>(binding.root) {

        override fun onDetached() {
            super.onDetached()
            binding.progress.stopSpinning()
        }

        override fun bind(data: PostCommentItem) {
            binding.progress.spin()
            // Runs on every bind, so a spinner row that is recycled and bound again asks
            // getComments a second time.
            viewModel.getComments(data)
        }
    }


    inner class CommentViewHolder(private val binding: CommunityCommentItemBinding)
        : BaseViewHolder<PostCommentItem>(binding.root) {

        init {
            binding.commentView.also {
                it.setOnClickListener(::onCommentViewClick)
                it.setOnLongClickListener(::onCommentLongClick)
                it.bodyClickListener = View.OnClickListener(::onBodyClick)
                it.pictureClickListener = View.OnClickListener(::onPictureClick)
                it.nameClickListener = View.OnClickListener(::onNameClick)
                it.replyingClickListener = View.OnClickListener(::onReplyClick)
                // A like toggle counts as seeing the comment before the view model updates the
                // like state.
                it.likeChangedListener = (object : CommentView.LikeChangedListener {
                    override fun onLikeChanged(liked: Boolean) {
                        markSeen()
                        data?.let {
                            viewModel.toggleCommentUp(it, liked)
                        }
                    }
                })
            }
            binding.deleteButton.setOnClickListener { v -> onCommentClick(v) }
        }


        private fun onCommentClick(v: View) {
            data?.let {
                viewModel.deleteComment(it)
            }
        }

        /**
         * Asks the view model whether the comment is reported and passes the result as the up flag
         * of onLikeChanged, together with the current post.
         */
        private fun onCommentLongClick(v: View): Boolean {
            data?.let {
                // Launched on the main dispatcher so the listener call runs on the UI thread; any
                // exception is only printed.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // A row without a comment is checked with an empty PostComment instead of
                        // being skipped.
                        val newUp = viewModel.isReported(it.comment?: PostComment())
                        listener?.onLikeChanged(getCommunity(), it, newUp)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Returning true consumes the long press so no ordinary click follows it.
            return true
        }

        private fun onCommentViewClick(v: View) {
            markSeen()
        }

        private fun onBodyClick(v: View) {
            markSeen()
        }

        /**
         * Picture and name taps share one rule: mark seen, then request an appeal for the
         * comment's author only when canAppeal allows it.
         */
        private fun onPictureClick(v: View) {
            markSeen()
            if (canAppeal()) {
                data?.comment?.let { comment ->
                    comment.author?.let { author ->
                        listener?.onCommentAppeal(author, LikePath.AppealComment)
                    }
                }
            }
        }

        private fun onNameClick(v: View) {
            markSeen()
            if (canAppeal()) {
                data?.comment?.let { comment ->
                    comment.author?.let { author ->
                        listener?.onCommentAppeal(author, LikePath.AppealComment)
                    }
                }
            }
        }

        private fun onReplyClick(v: View) {
            markSeen()
            data?.let {
                viewModel.changeCommentType(it, CommentView.FocusState.Replying)
            }
        }

        fun markSeen() {
            data?.comment?.isRead = true
        }

        /**
         * Decides whether the current user may appeal to this comment's author, based on who wrote
         * the comment and on the post.
         */
        fun canAppeal(): Boolean {
            data?.comment?.let { comment ->
                if (comment.isWriter) {
                    // Own comments can never be appealed.
                    return false
                }
                else {
                    getCommunity().let {
                        // Example: an Appeal post by author id 7 viewed by someone else; a comment
                        // by userId 7 returns true, one by userId 8 returns false.
                        if (it.type == CommunityType.Appeal && !it.isWriter) {
                            // you can only appeal that particular comment by the community author
                            return comment.author.userId == it.author.id
                        }

                        // Outside that case any comment not written by the viewer can be appealed.
                        return true
                    }
                }
            }

            // Reached only when the row has no data or no comment.
            return false
        }

        override fun onDetached() {
            super.onDetached()
            binding.commentView.cancelHighlight()
        }

        /**
         * markCommentRead runs on every bind, including rebinds after recycling, so it may see the
         * same comment more than once.
         */
        override fun bind(data: PostCommentItem) {
            // The post is read once and handed to CommentBinder together with lastSeenDate, which
            // it can use to style the comment.
            val community = getCommunity()
            CommentBinder.bindComment(binding, data, imageLoader, community, viewModel.lastSeenDate)
            data.comment?.let {
                viewModel.markCommentRead(it)
            }
        }

        /**
         * Falls back to an empty Post() when currentPost or its post is null, so callers such as
         * canAppeal always get a value.
         */
        private fun getCommunity(): Post {
            val value = viewModel.currentPost.value
            value?.post?.let {
                return it
            }

            return Post()
        }
    }

    /**
     * Button row that fetches more comments when tapped, turning itself into a spinner until the
     * list changes.
     */
    inner class LoadMoreViewHolder(private val binding: CommunityMoreButtonBinding)
        : BaseViewHolder<PostCommentItem>(binding.root) {

        init {
            itemView.setOnClickListener(::onLoadMoreClick)
        }

        private fun onLoadMoreClick(v: View) {
            this.data?.let {
                viewModel.getComments(it)
                // The text is hidden and the spinner shown only after getComments is requested,
                // and only when the row has data.
                binding.textMore.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
                binding.progress.spin()
            }
        }

        override fun onDetached() {
            super.onDetached()
            binding.progress.stopSpinning()
        }

        /**
         * Resets to the button state on each bind, so a recycled row never keeps a spinner left
         * from an earlier click.
         */
        override fun bind(data: PostCommentItem) {
            binding.textMore.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
        }
    }

    // replies is loaded after clicked
    inner class MoreRepliesViewHolder(private val binding: MoreButtonItemBinding) :
        BaseViewHolder<PostCommentItem>(binding.root) {

        init {
            binding.textMore.setOnClickListener(::onRepliesClick)
        }


        /**
         * Replies are fetched for this row's item only when the button is pressed.
         */
        private fun onRepliesClick(v: View) {
            this.data?.let {
                viewModel.getChildComments(it)
            }
        }

        /**
         * meta.isNext true shows the next-replies label, false the previous-replies label, and a
         * missing meta or isNext falls back to the generic more label.
         */
        override fun bind(data: PostCommentItem) {
            binding.textMore.setText(if (data.meta?.isNext == true)
                R.string.appeal_details_view_next_replies
            else
                if (data.meta?.isNext == false)
                    R.string.appeal_details_view_prev_replies
                else
                    R.string.more
            )
        }
    }


}
