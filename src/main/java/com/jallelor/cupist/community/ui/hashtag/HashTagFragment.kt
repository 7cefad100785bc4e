/*
 * Shows posts for one hashtag keyword and id, taken from navigation arguments, as a three-column
 * grid backed by an injected view model that holds the item list, a scroll listener and several
 * event streams. onCreateView inflates the binding, builds the adapter and gives the arguments to
 * the view model before observeData connects its LiveData to navigation, editor and item-update
 * handlers. onViewCreated then attaches the grid and the back handling, and loads data only when
 * the view model holds no items yet. Post events published elsewhere update or remove grid items
 * in place rather than reloading the list.
 */
package com.jallelor.cupist.community.ui.hashtag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.R
import app.base2.BaseFragment
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.ui.editor.EditorViewData
import app.databinding.HashTagFragmentBinding
import app.ext.FragmentUtils
import app.ext.scaleByDensity
import app.hashtag.FeedAdapter2 as HashTagAdapter
import app.hashtag.HashTagFragmentArgs
import app.hashtag.HashTagFragmentDirections
import app.hashtag.HashTagViewModel
import javax.inject.Inject
import app.message.PostRemovedMessage
import app.message.PostDeletedMessage
import app.message.PostEvent
import app.message.PostCreatedMessage
import app.message.PostUpdatedMessage
import app.community.repository.PostItem
import app.ui.main.SpacingItemDecoration
import app.ui.main.ViewModelModule
import app.common.util.ImageLoader

class HashTagFragment : BaseFragment() {
    /**
     * The viewModels delegate reads this factory lazily, so injection must finish before viewModel
     * is first touched, which happens in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory
    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var fragmentBinding: HashTagFragmentBinding
    lateinit var adapter: HashTagAdapter
    val viewModel: HashTagViewModel by viewModels {
        viewModelFactory
    }
    private val args: HashTagFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding gets the view model and this fragment as lifecycle owner so that layout
        // expressions observe its LiveData.
        fragmentBinding = HashTagFragmentBinding.inflate(inflater, container!!, false).apply {
            setViewModel(this@HashTagFragment.viewModel)
            lifecycleOwner = this@HashTagFragment
        }

        adapter = HashTagAdapter(
            viewModel,
            imageLoader
        ).apply {
            // Stable ids can only be switched on before the adapter has observers, and it is
            // attached to the RecyclerView later, in setupRecyclerView.
            setHasStableIds(true)
            observeLifecycle(this@HashTagFragment)
        }

        // The arguments are pushed again on every view creation, so a view rebuilt from the back
        // stack keeps the same keyword and id.
        viewModel.apply {
            setKeyword(args.hashTagText)
            setUserId(args.hashTagId)
        }

        rootView = fragmentBinding.root

        // The item click listener is set here, before the adapter is attached and any item is
        // bound.
        observeData()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBase()
        setupRecyclerView()
    }

    protected fun setupRecyclerView() {
        fragmentBinding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@HashTagFragment.adapter
            // The three columns match the count given to the spacing decoration below, and the
            // adapter's spanSizeLookup decides how many of them each item takes.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false).apply {
                spanSizeLookup = this@HashTagFragment.adapter.spanSizeLookup
            }
            addOnScrollListener(viewModel.scrollListener)
            addItemDecoration(
                SpacingItemDecoration(
                    3,
                    0.5f.scaleByDensity(),
                    false
                )
            )
        }
        // Back presses go through the view model, which emits on navigationEvents, and
        // navigateBack then pops the stack. The callback is tied to the view lifecycle, so it is
        // removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.navigateBack()
                }
            })
        // The view model outlives the view, so returning to this screen keeps the list that was
        // already loaded instead of loading it again.
        if (viewModel.items.isEmpty()) viewModel.init()
    }

    protected fun observeData() {
        viewModel.run {
            navigationEvents.observe(viewLifecycleOwner, this@HashTagFragment::navigateBack)
            removedUserReceived.observe(viewLifecycleOwner, this@HashTagFragment::updateKeyword)
            postReceived.observe(viewLifecycleOwner, this@HashTagFragment::handleEvent)
            tagEvents.observe(viewLifecycleOwner, this@HashTagFragment::openEditor)
        }

        adapter.itemClickListener = object : HashTagAdapter.OnItemClickListener {
            override fun onItemClick(data: PostItem) {
                // Opens the feed for the same keyword and id, positioned at the clicked post, and
                // passes on the source this page was opened with.
                val action = viewModel.getKeyword().let {
                    viewModel.getUserId().let {
                        HashTagFragmentDirections.toHashTagFeedAction(
                            args.source, viewModel.getKeyword(), viewModel.getUserId(), data.post.id
                        )
                    }
                }
                findNavController().navigate(action)
            }
        }
    }

    /**
     * The Unit parameter exists only to fit the observer signature.
     */
    private fun navigateBack(unit: Unit) {
        findNavController().popBackStack()
    }

    /**
     * Drops every grid item belonging to the removed user.
     */
    private fun updateKeyword(removedUserId: String) {
        viewModel.removeUserPosts(removedUserId)
    }

    private fun handleEvent(event: PostEvent) {
        // Created posts are ignored. An updated post flagged as deleted is removed by id and any
        // other updated post is replaced in place. Removed and deleted messages both remove the
        // post by id.
        when (event) {
            is PostCreatedMessage -> {
            }
            is PostUpdatedMessage -> {
                event.post.let { post ->
                    if (post.isDeleted) {
                        viewModel.removePostById(post.id)
                    } else {
                        viewModel.updateItem(post)
                    }
                }
            }
            is PostRemovedMessage -> {
                viewModel.removePostById(event.postId)
            }
            is PostDeletedMessage -> viewModel.removePostById(event.postId)
            else -> {}
        }
    }

    /**
     * The article is prefilled with the keyword plus a space, so a keyword "#cat" gives "#cat "
     * and typing continues after the tag.
     */
    private fun openEditor(tag: String) {
        FragmentUtils.navigate(
            this,
            HashTagFragmentDirections.toEditorAction(
                data = EditorViewData(
                    source = "hashtag_page",
                    type = CommunityType.Appeal,
                    article = viewModel.getKeyword() + " "
                ),
                postId = null
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
