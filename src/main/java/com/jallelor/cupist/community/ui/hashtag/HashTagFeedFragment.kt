/*
 * Shows a scrollable feed of posts for one hashtag and keeps it in step with post, comment and
 * user events from the view model. onCreateView inflates the binding, builds the adapter, copies
 * the navigation arguments into the view model and registers the observers. onViewCreated then
 * wires the RecyclerView and the back-press handler, and starts loading only when the view model
 * holds no items. Back presses go through the view model's refresh, whose refresh event is what
 * pops the back stack. Adapter callbacks open the single-post, profile, hashtag and editor
 * destinations.
 */
package com.jallelor.cupist.community.ui.hashtag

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
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.community.ui.editor.EditorViewData
import com.jallelor.cupist.community.ui.main.CommunityItemDecoration
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import app.databinding.CommunityHashTagFeedFragmentBinding
import app.ui.main.ViewModelModule
import app.ext.navigate
import app.hashtag.FeedAdapter
import app.hashtag.HashTagFeedFragmentArgs
import app.hashtag.HashTagFeedFragmentDirections
import app.hashtag.HashTagFeedViewModel
import app.common.util.ImageLoader
import javax.inject.Inject
import app.message.CommentCreatedMessage
import app.message.CommentEvent
import app.message.PostCommentRemovedMessage
import app.message.PostRemovedMessage
import app.message.PostDeletedMessage
import app.message.PostEvent
import app.message.PostCreatedMessage
import app.message.PostUpdatedMessage
import app.message.CommentUpdatedMessage
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostItem
import app.community.repository.PostUser
import app.profile.UserProfileArgs
import app.di2.ResourceIds

class HashTagFeedFragment : BaseFragment() {

    private val args: HashTagFeedFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory
    /**
     * Scoped to this fragment through the injected factory, so viewModelFactory must be injected
     * before the first access to viewModel, which happens in onCreateView.
     */
    private val viewModel: HashTagFeedViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * These lateinit fields are set in onCreateView or setupRecyclerView, and reading them earlier
     * throws. scrollToPosition depends on snapSmoothScroller having been created in
     * setupRecyclerView.
     */
    lateinit var fragmentBinding: CommunityHashTagFeedFragmentBinding
    lateinit var snapSmoothScroller: LinearSmoothScroller
    lateinit var adapter: FeedAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent; the returned root becomes the fragment's view.
        fragmentBinding = CommunityHashTagFeedFragmentBinding.inflate(inflater, null, false)
        fragmentBinding.setViewModel(viewModel)
        // Needed so LiveData bound in the layout updates with this fragment's lifecycle.
        fragmentBinding.lifecycleOwner = this

        adapter = FeedAdapter(viewModel, imageLoader).apply {
            // With stable ids enabled, the adapter has to give each item a unique, unchanging id.
            setHasStableIds(true)
            observeLifecycle(this@HashTagFeedFragment)
        }

        // These values must be set before init() runs in setupRecyclerView. cursor holds the
        // hashtag text and filter holds the hashtag id; openEditor reads cursor again later.
        viewModel.source = args.source
        viewModel.startPostId = args.postId
        viewModel.cursor = args.hashTagText
        viewModel.filter = args.hashTagId

        rootView = fragmentBinding.root
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupRecyclerView()
    }

    protected fun setupRecyclerView() {
        val recyclerView = fragmentBinding.recyclerView
        // This assumes item changes never change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(viewModel.scrollListener)

        CommunityItemDecoration(
            recyclerView.context,
            CommunityItemDecoration.defaultOrientation
        ).apply {
            // If the drawable resolves to null, setDrawable is skipped and the decoration keeps
            // its own default.
            ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.bg_spacing_4_and_top_divider
            )?.let { setDrawable(it) }
            recyclerView.addItemDecoration(this)
        }

        snapSmoothScroller = TopSnapScroller(context)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Pressing back asks the view model to refresh, and the refresh event observed below
        // performs the pop.
        val backPressedHandler: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.refresh()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedHandler)

        // Loading is skipped when items are already present, so a re-created view keeps the list
        // the view model already holds.
        if (viewModel.getItems().isEmpty()) {
            viewModel.init()
        }
    }

    protected fun observeViewModel() {
        viewModel.getRefreshEvent().observe(viewLifecycleOwner, {
            this.navigateBack()
        })

        viewModel.getScrollPositionEvent().observe(viewLifecycleOwner, {
            this.scrollToPosition(it)
        })

        // Receives a user id, and every post from that user is removed from the list.
        viewModel.removedUserReceived.observe(viewLifecycleOwner, { userId ->
            applyHashTag(userId)
        })
        viewModel.postReceived.observe(viewLifecycleOwner, this::handleFeedEvent)
        viewModel.postCommentReceived.observe(viewLifecycleOwner, this::handleFeedAction)
        // The event value is handed to openEditor, but the editor's text comes from
        // viewModel.cursor.
        viewModel.getRemovedUserEvent().observe(viewLifecycleOwner, { userId ->
            openEditor(userId)
        })

        adapter.listener = object : FeedAdapter.Listener {
            override fun onItemAction(data: PostItem, comment: PostComment?, isHideUpButton:Boolean, isHideCommentButton: Boolean) {
                // When comment is null, both the comment id and its parentId are passed as null.
                navigate(HashTagFeedFragmentDirections.actionToSingleFragment(args.source, data.post.id, comment?.id, comment?.parentId, isHideUpButton, isHideCommentButton))
            }

            override fun onAppealClick(user: PostUser, likePath: LikePath) {
                // LikePath.Appeal maps to "appeal" and to the "어필" source. Any other LikePath maps
                // to "appeal_comment" and to "어필 댓글".
                val path = when (likePath) {
                    LikePath.Appeal -> "appeal"
                    else -> "appeal_comment"
                }
                startActivity(UserProfileActivity.createIntent(context, UserProfileArgs(
                    source = when(likePath) {
                        LikePath.Appeal -> "어필"
                        else -> "어필 댓글"
                    },
                    userId = user.id,
                    path = path,
                    likePath = likePath.code)))
            }

            override fun onHashTagClick(post: Post, data: HashTagWord) {
                // Only hashtags that pass validate() navigate. A null text or id is sent on as an
                // empty string.
                if (data.validate()) {
                    val hashTag = data.validHashTag ?: ""
                    val hashTagId = data.id ?: ""
                    navigate(HashTagFeedFragmentDirections.actionToHashTagFragment(args.source, hashTag, hashTagId))
                }
            }
        }
    }

    private fun applyHashTag(userId: String) {
        viewModel.removeUserPosts(userId)
    }

    /**
     * Comment events from the view model are routed to list updates: a new comment is added, an
     * edited reply is replaced, and a removal is looked up by post id and comment id.
     */
    private fun handleFeedAction(event: CommentEvent) {
        when(event) {
            is CommentCreatedMessage -> {
                viewModel.addComment(event.comment)
            }

            is CommentUpdatedMessage -> viewModel.updateReply(event.comment)
            is PostCommentRemovedMessage -> viewModel.removeComment(event.postId, event.commentId)
        }
    }

    /**
     * Created posts and any unlisted events leave the feed unchanged. Removed and deleted posts
     * are both dropped by id.
     */
    private fun handleFeedEvent(event: PostEvent) {
        when (event) {
            is PostCreatedMessage -> {

            }
            is PostUpdatedMessage -> viewModel.updatePost(event.post, event.isFromEditor)
            is PostRemovedMessage -> viewModel.removePost(event.postId)
            is PostDeletedMessage -> viewModel.removePost(event.postId)
            else -> {}
        }
    }

    private fun openEditor(hashTagText: String) {
        // The editor opens as an Appeal post with source "hashtag_page". It is prefilled with the
        // cursor text plus a trailing space, so a cursor of "abc" gives "abc ".
        navigate(HashTagFeedFragmentDirections.actionToEditorFragment(EditorViewData("hashtag_page", CommunityType.Appeal, "${viewModel.cursor} "), null))
    }

    /**
     * The target must be set before the scroll starts. If no layout manager is attached, nothing
     * scrolls.
     */
    private fun scrollToPosition(index: Int) {
        snapSmoothScroller.targetPosition = index
        fragmentBinding.recyclerView.layoutManager?.startSmoothScroll(snapSmoothScroller)
    }

    private fun navigateBack() {
        findNavController()
                .popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * SNAP_TO_START ends the scroll with the target item's top aligned to the top of the list,
     * instead of scrolling only as far as needed to show it.
     */
    class TopSnapScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
