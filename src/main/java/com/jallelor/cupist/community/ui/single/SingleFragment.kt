/*
 * Shows one community post with its comments and a comment box, driving everything through
 * SingleViewModel. onCreateView binds the layout and copies the navigation arguments into the view
 * model before the list adapter is built. onViewCreated wires the list, observes the view model's
 * events to scroll, clear the input, redraw the post row or leave, and loads data only if the view
 * model holds no comments yet. The post and comment menus come from ReportDialogs and call back
 * into the view model, while profile, hashtag, editor and liker-list taps navigate away.
 */
package com.jallelor.cupist.community.ui.single

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.community.repository.CommentAuthor
import app.community.repository.Post
import app.community.repository.PostCommentItem
import app.community.repository.PostUser
import app.community.repository.ResourceProvider
import app.databinding.CommunitySingleBinding
import app.ext.navigate
import app.message.PostUpdatedMessage
import app.profile.UserProfileArgs
import app.ui.main.ReportDialogs
import app.ui.main.ViewModelModule
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.community.view.CommentView
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import kotlinx.coroutines.launch
import single.SingleFragmentArgs
import single.SingleFragmentDirections
import single.SingleListAdapter
import single.SingleViewModel

/**
 * The single post screen of the community graph: the post, its comments and the comment input.
 * Written from its callers (SingleFragmentInjector, the graph's SingleFragmentArgs), its binding
 * (CommunitySingleBinding with a SingleViewModel and an ImageLoader), its list adapter (its
 * ItemActionListener) and the post and comment menus of ReportDialogs that nothing else opens.
 */
class SingleFragment : BaseFragment() {

    /**
     * These three injected fields must be set before onCreateView, since the view model's factory
     * lambda reads viewModelFactory on first use there.
     */
    lateinit var resourceProvider: ResourceProvider

    lateinit var imageLoader: ImageLoader

    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    private val args: SingleFragmentArgs by navArgs()
    /**
     * Created lazily on first access, which is setPostViewModel in onCreateView, and scoped to the
     * fragment, so it and its loaded comments outlive a recreated view.
     */
    val viewModel: SingleViewModel by viewModels { viewModelFactory }
    lateinit var fragmentBinding: CommunitySingleBinding
    lateinit var adapter: SingleListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = CommunitySingleBinding.inflate(inflater, null, false)
        fragmentBinding.setPostViewModel(viewModel)
        fragmentBinding.setCommunityViewModel(imageLoader)
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
        // The arguments are copied into the view model before the adapter is built and before init
        // runs in onViewCreated.
        viewModel.source = args.source
        viewModel.sourceId = args.postId
        viewModel.replyTarget = args.commentId
        viewModel.commentDraft = args.parentCommentId
        adapter = SingleListAdapter(viewModel, imageLoader)
        rootView = fragmentBinding.root
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        adapter.observeLifecycle(viewLifecycleOwner)
        fragmentBinding.recyclerView.adapter = adapter
        fragmentBinding.recyclerView.addOnScrollListener(viewModel.scrollListener)
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            // navigateUp returns false when the graph has nothing to go back to, as when this
            // screen is the first destination; then the activity closes instead.
            if (!findNavController().navigateUp()) requireActivity().finish()
        }
        viewModel.commentPostedEvent.observe(viewLifecycleOwner) { fragmentBinding.editText.setText("") }
        viewModel.scrollTarget.observe(viewLifecycleOwner) { fragmentBinding.recyclerView.scrollToPosition(it) }
        viewModel.removedUserReceived.observe(viewLifecycleOwner, viewModel::hideCommentsByUser)
        // The post row binds currentPost: a reloaded or edited post redraws it.
        viewModel.currentPost.observe(viewLifecycleOwner) { if (adapter.itemCount > 0) adapter.notifyItemChanged(0) }
        // Only an update to the post shown here refreshes it; edits to other posts and other
        // message types are ignored.
        viewModel.postEvents.observe(viewLifecycleOwner) { if (it is PostUpdatedMessage && it.post.id == viewModel.sourceId) viewModel.refreshPost() }
        viewModel.moreMenuEvent.observe(viewLifecycleOwner) { showPostMenu() }
        adapter.listener = ItemActions()
        // A view model that survived the view already has comments, so it is not initialised
        // again.
        if (viewModel.comments.isEmpty()) viewModel.init(false)
    }

    /** The post's menu: its writer edits or deletes it, a reader reports it (once). */
    private fun showPostMenu() {
        // Nothing opens until the post has loaded.
        val post = viewModel.currentPost.value?.post ?: return
        // Runs in the view's lifecycle scope, so the pending work is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            ReportDialogs.showPostOptionsDialog(activity, false, post.isWriter, viewModel.isReported(post),
                { navigate(SingleFragmentDirections.actionToEditorFragment(null, post.id)) },
                { ReportDialogs.showDeleteAppealDialog(activity, post.id) { viewModel.deletePost(it) } },
                { ReportDialogs.showFeedReportDialog(activity, post.id) { _, reason -> viewModel.reportPost(post, reason) } })
        }
    }

    private inner class ItemActions : SingleListAdapter.ItemActionListener {
        /** A long press on a comment, with whether it was reported already: its menu. */
        override fun onLikeChanged(post: Post, item: PostCommentItem, up: Boolean) {
            // Rows without a comment get no menu.
            val comment = item.comment ?: return
            ReportDialogs.showCommentOptionsDialog(activity, comment.isWriter, up,
                { viewModel.deleteComment(item) },
                { viewModel.changeCommentType(item, CommentView.FocusState.Editing) },
                { ReportDialogs.showAppealCommentReportDialog(activity, post.id, comment.id) { _, _, reason -> viewModel.reportComment(item, reason) } })
        }

        override fun onAppealRequested(user: PostUser, type: LikePath) = openProfile(user.id, type)

        override fun onCommentAppeal(user: CommentAuthor, type: LikePath) = openProfile(user.userId, type)

        override fun onHashTagClick(word: HashTagWord) {
            // Invalid words do nothing; a missing hashtag or id is passed as an empty string.
            if (word.validate()) navigate(SingleFragmentDirections.actionToHashTagFragment("hashtag_appeal", word.validHashTag ?: "", word.id ?: ""))
        }

        override fun onItemSelected(post: Post) = navigate(SingleFragmentDirections.actionToUPListFragment(post.id))
    }

    private fun openProfile(userId: String, type: LikePath) {
        // LikePath.Appeal maps to path "appeal" and every other type to "appeal_comment"; likePath
        // carries the type's own code, and source is always "appeal_details".
        startActivity(UserProfileActivity.createIntent(requireContext(),
            UserProfileArgs(source = "appeal_details", userId = userId, path = if (type == LikePath.Appeal) "appeal" else "appeal_comment", likePath = type.code)))
    }
}
