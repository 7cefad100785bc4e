package com.jallelor.cupist.community.ui.single

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.community.repository.ResourceProvider
import app.databinding.CommunitySingleBinding
import app.ui.main.ViewModelModule
import single.SingleFragmentArgs
import single.SingleListAdapter
import single.SingleViewModel

/**
 * The single post screen of the community graph: the post, its comments and the comment input.
 * Written from its callers (SingleFragmentInjector, the graph's SingleFragmentArgs), its binding
 * (CommunitySingleBinding with a SingleViewModel and an ImageLoader) and its list adapter.
 */
class SingleFragment : BaseFragment() {

    lateinit var resourceProvider: ResourceProvider

    lateinit var imageLoader: ImageLoader

    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    private val args: SingleFragmentArgs by navArgs()
    val viewModel: SingleViewModel by viewModels { viewModelFactory }
    lateinit var fragmentBinding: CommunitySingleBinding
    lateinit var adapter: SingleListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = CommunitySingleBinding.inflate(inflater, null, false)
        fragmentBinding.setPostViewModel(viewModel)
        fragmentBinding.setCommunityViewModel(imageLoader)
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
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
        adapter.observeLifecycle(viewLifecycleOwner)
        fragmentBinding.recyclerView.adapter = adapter
        fragmentBinding.recyclerView.addOnScrollListener(viewModel.scrollListener)
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            if (!findNavController().navigateUp()) requireActivity().finish()
        }
        viewModel.commentPostedEvent.observe(viewLifecycleOwner) { fragmentBinding.editText.setText("") }
        viewModel.scrollTarget.observe(viewLifecycleOwner) { fragmentBinding.recyclerView.scrollToPosition(it) }
        viewModel.removedUserReceived.observe(viewLifecycleOwner, viewModel::hideCommentsByUser)
        if (viewModel.comments.isEmpty()) viewModel.init(false)
    }
}
