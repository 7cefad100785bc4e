/*
 * Shows a scrolling list of community posts for the post, user and type given in the navigation
 * arguments, and routes taps to profile, hashtag and single-post screens. The fragment seeds the
 * view model's cursors and type from the arguments, then observes the view model's LiveData
 * streams. Those streams carry post and comment change messages, removed-user ids, scroll targets
 * and a request to leave. Each is turned into a view model update, a smooth scroll or navigation.
 * Creating the view wires the binding, adapter and observers before the view exists; the list,
 * scroller, back handling and first load come after.
 */
package com.jallelor.cupist.community.ui.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.community.ui.main.CommunityItemDecoration
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import app.databinding.CommunityFeedFragmentBinding
import app.ui.main.ViewModelModule
import app.ext.navigate
import community.feed.FeedAdapter
import community.feed.FeedFragmentArgs
import community.feed.FeedFragmentDirections
import community.feed.FeedViewModel
import app.common.util.ImageLoader
import javax.inject.Inject
import app.message.CommentCreatedMessage
import app.message.CommentEvent
import app.message.CommentUpdatedMessage
import app.message.PostCreatedMessage
import app.message.PostCommentRemovedMessage
import app.message.PostDeletedMessage
import app.message.PostEvent
import app.message.PostRemovedMessage
import app.message.PostUpdatedMessage
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostItem
import app.community.repository.PostUser
import app.profile.UserProfileArgs

class FeedFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory


    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel by viewModels<FeedViewModel> { viewModelFactory }

    private val args by navArgs<FeedFragmentArgs>()
    lateinit var fragmentBinding: CommunityFeedFragmentBinding

    lateinit var adapter: FeedAdapter

    lateinit var snapSmoothScroller: LinearSmoothScroller

    // Smooth scroller that brings the target item to the top of the list.
    class UpSnapScroller(context: Context?) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int =
            SNAP_TO_START
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call's returned view is ignored; the binding's root becomes the view, and is
        // also stored in rootView for the base class.
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = CommunityFeedFragmentBinding.inflate(inflater, null, false).apply {
            setViewModel(this@FeedFragment.viewModel)
            lifecycleOwner = this@FeedFragment
        }
        // The adapter must exist before observeViewModel runs below, because that method assigns
        // adapter.listener on this lateinit field. Stable ids require the adapter to report a
        // fixed id for each item.
        adapter = FeedAdapter(viewModel, imageLoader).apply {
            setHasStableIds(true)
            observeLifecycle(this@FeedFragment)
        }

        rootView = fragmentBinding.root

        // Null arguments are passed to the view model as empty strings. The post id goes into
        // cursor, and the user id goes into setNextCursor.
        viewModel.cursor = args.postId ?: ""
        viewModel.setNextCursor(args.userId ?: "")

        viewModel.communityTypeState.value = args.type
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // This is called after onCreateView, so snapSmoothScroller is set before any scroll event
        // can be delivered. LiveData only delivers to an observer once its owner is started.
        setupRecyclerView()
    }

    private fun handleEvent(event: CommentEvent) {
        when (event) {
            is CommentCreatedMessage -> viewModel.addComment(event.comment)
            is CommentUpdatedMessage -> viewModel.updateComment(event.comment)
            is PostCommentRemovedMessage -> viewModel.removeComment(event.postId, event.commentId)
            else -> {
            }
        }
    }


    protected fun setupRecyclerView() {
        val recyclerView = fragmentBinding.recyclerView
        recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@FeedFragment.adapter
            // The view model owns the scroll listener, so it reacts to scrolling directly rather
            // than through this fragment.
            addOnScrollListener(viewModel.scrollListener)
            addItemDecoration(
                CommunityItemDecoration(
                    context,
                    CommunityItemDecoration.defaultOrientation
                ).apply {
                    // The divider drawable is applied only if the resource resolves; otherwise the
                    // decoration keeps its default drawable.
                    ContextCompat.getDrawable(
                        context, R.drawable.bg_spacing_4_and_top_divider
                    )?.let { setDrawable(it) }
                }
            )
        }
        // One scroller instance is created per view and reused for every scroll request.
        snapSmoothScroller = UpSnapScroller(context)

        // Back presses are forwarded to the view model, which decides when to leave.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
            }
        }.also { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }

        // The view model can outlive the view, so a recreated view keeps the posts it already
        // holds instead of loading them again.
        if (viewModel.postList.isEmpty())
            viewModel.loadInitial()


    }

    /**
     * Scrolls the given adapter position to the top of the list. If the layout manager is missing,
     * nothing scrolls.
     */
    private fun scrollToPosition(position: Int) {
        snapSmoothScroller.targetPosition = position
        fragmentBinding.recyclerView.layoutManager?.startSmoothScroll(snapSmoothScroller)
    }

    /**
     * Created posts are ignored here. Removed and deleted posts are handled the same way, by
     * taking the post id out of the list.
     */
    private fun handleUiEvent(event: PostEvent) {
        when (event) {
            is PostCreatedMessage -> {
            }
            is PostUpdatedMessage -> viewModel.updatePost(event.post, event.isFromEditor)
            is PostRemovedMessage -> viewModel.removePost(event.postId)
            is PostDeletedMessage -> viewModel.removePost(event.postId)
            else -> {
            }
        }
    }

    /**
     * Drops every post by the given user id from the feed.
     */
    private fun handleQuery(userId: String) {
        viewModel.removePostsByUser(userId)
    }

    /**
     * The Unit parameter only matches the observer's type. Each refresh event leaves this screen.
     */
    private fun navigateBack(unit: Unit) {
        findNavController().navigateUp()
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again when the view is recreated.
     */
    protected fun observeViewModel() {
        viewModel.refreshEvent.observe(viewLifecycleOwner, ::navigateBack)
        viewModel.scrollEvent.observe(viewLifecycleOwner, ::scrollToPosition)
        viewModel.removedUserState.observe(viewLifecycleOwner, ::handleQuery)
        viewModel.postState.observe(viewLifecycleOwner, ::handleUiEvent)
        viewModel.commentState.observe(viewLifecycleOwner, ::handleEvent)

        adapter.listener = object : FeedAdapter.OnFeedItemClickListener {
            override fun onLikeSelected(
                user: PostUser,
                likePath: LikePath
            ) {
                // source and path differ by whether the profile was opened from the post itself or
                // from a comment on it.
                startActivity(UserProfileActivity.createIntent(
                    context,
                    UserProfileArgs(
                        source = when (likePath) {
                            LikePath.Appeal -> "\uc5b4\ud544"
                            else -> "\uc5b4\ud544 \ub313\uae00"
                        },
                        userId = user.id,
                        path = when (likePath) {
                            LikePath.Appeal -> "appeal"
                            else -> "appeal_comment"
                        },
                        likePath = likePath.code
                    )
                ))
            }

            override fun onHashTagClick(
                post: Post,
                data: HashTagWord
            ) {
                // Invalid hashtags are ignored. For a valid one, a missing text or id is passed as
                // an empty string.
                if (data.validate()) {
                    navigate(
                        FeedFragmentDirections.actionFeedFragmentToHashTagFragment(
                            source = "hashtag_appeal",
                            hashTagText = data.validHashTag ?: "", hashTagId = data.id ?: "",
                        )
                    )

                }
            }

            // focusToReply opens the keyboard on the single-post screen. replyRequestFromUserName
            // makes that screen show all comments.
            override fun onItemClick(
                data: PostItem,
                comment: PostComment?,
                focusToReply: Boolean,
                replyRequestFromUserName: Boolean
            ) {
                // comment is null for a plain post tap, so parentCommentId and commentId are passed as
                // null and no comment is targeted.
                navigate(
                    FeedFragmentDirections.actionFeedFragmentToSingleFragment(
                        source = "appeal_feed",
                        postId = data.post.id,
                        parentCommentId = comment?.parentId, commentId = comment?.id,
                        isOpenKeyboard = focusToReply,
                        isShowAllComment = replyRequestFromUserName
                    )
                )
            }
        }
    }

    /**
     * This does nothing beyond the superclass; the binding and adapter are replaced on the next
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
