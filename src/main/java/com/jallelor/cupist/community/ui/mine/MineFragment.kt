/*
 * Shows the user's own posts in a three-column grid and keeps that list in step with post events.
 * onCreateView builds the binding, the adapter and the LiveData observers, and then onViewCreated
 * attaches the adapter to the RecyclerView and loads posts if none are held. Back presses,
 * retrySignal emissions and item taps all end in navigation calls. Created, updated, removed and
 * deleted post messages are passed to MineViewModel so that it edits its list.
 */
package com.jallelor.cupist.community.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseFragment
import app.ui.main.SpacingItemDecoration
import app.ui.main.ViewModelModule
import app.databinding.CommunityMineFragmentBinding
import app.ext.FloatDpConverter
import app.common.util.ImageLoader
import javax.inject.Inject
import app.message.PostDeletedMessage
import app.message.PostCreatedMessage
import app.message.PostEvent
import app.message.PostRemovedMessage
import app.message.PostUpdatedMessage
import app.community.mine.EditorNavDirections
import app.community.mine.ItemListAdapter
import app.community.mine.MineViewModel
import app.community.repository.PostItem

class MineFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory
    @Inject
    lateinit var imageLoader: ImageLoader
    /**
     * Created lazily on first read with the injected factory, so the factory must already be set
     * when onCreateView first touches viewModel.
     */
    val viewModel by viewModels<MineViewModel> { viewModelFactory }
    lateinit var fragmentBinding: CommunityMineFragmentBinding
    lateinit var adapter: ItemListAdapter


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent and not attached, so the returned root is what the fragment
        // system attaches.
        fragmentBinding = CommunityMineFragmentBinding.inflate(inflater, null, false)
        fragmentBinding.setViewModel(viewModel)
        // Setting a lifecycle owner lets LiveData bound in the layout update the views.
        fragmentBinding.lifecycleOwner = this
        adapter = ItemListAdapter(viewModel, imageLoader).apply {
            // Stable ids must be switched on before the adapter is attached to a RecyclerView,
            // which happens later in setupRecyclerView, because RecyclerView refuses the change
            // once the adapter has observers.
            setHasStableIds(true)
            observeLifecycle(this@MineFragment)
        }
        rootView = fragmentBinding.root
        // This must follow the adapter's creation, because observeViewModel assigns
        // adapter.listener.
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupRecyclerView()
    }

    protected fun setupRecyclerView() {
        fragmentBinding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@MineFragment.adapter
            // Each row has three spans, and the adapter's spanSizeLookup decides how many of them
            // each item takes.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false).apply {
                spanSizeLookup = this@MineFragment.adapter.spanSizeLookup
            }
            addOnScrollListener(viewModel.scrollListener)
            // The spacing is 0.5 dp converted to pixels for the current density, and the first
            // argument repeats the grid's span count of 3.
            addItemDecoration(SpacingItemDecoration(3, FloatDpConverter.scaleByDensity(0.5F), false))
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Because it is enabled, it takes every back press and hands it to the ViewModel instead
        // of the default handling. The actual pop happens in navigateBack, which observes
        // backClicks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClick()
            }
        })

        // The ViewModel is scoped to the fragment and can outlive its view, so a recreated view
        // reuses the items it holds and loads only when the list is empty.
        if (viewModel.items.isEmpty()) {
            viewModel.loadPosts()
        }
    }

    protected fun observeViewModel() {
        // The handlers take a Unit or event parameter so that they fit Observer as function
        // references.
        viewModel.backClicks.observe(viewLifecycleOwner, Observer(::navigateBack))
        viewModel.postItem.observe(viewLifecycleOwner, Observer(::handleEvent))
        viewModel.retrySignal.observe(viewLifecycleOwner, Observer(::onNavigateRequested))
        adapter.listener = object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(data: PostItem) {
                // Opens the single-post screen for the tapped post's id, marked as opened from
                // this list.
                findNavController().navigate(
                        EditorNavDirections.actionToSingleFragment(
                                "my_appeal",
                                data.post.id,
                                isFromMine = true
                        )
                )
            }
        }
    }

    private fun navigateBack(unused: Unit) {
        findNavController().popBackStack()
    }

    private fun onNavigateRequested(unused: Unit) {
        // Opens the editor with both arguments null.
        findNavController().navigate(EditorNavDirections.actionToEditorFragment(null, null))
    }

    /**
     * Each message becomes one list change: a created post is added, an updated post is replaced
     * or removed, and removed and deleted messages both remove by id. A null event changes
     * nothing.
     */
    private fun handleEvent(post: PostEvent?) {
        when (post) {
            is PostCreatedMessage -> viewModel.addItem(post.post)
            is PostUpdatedMessage -> {
                // A post that was deleted is dropped from the list instead of updated
                if (post.post.isDeleted) {
                    viewModel.removeByPostId(post.post.id)
                } else {
                    viewModel.updateItem(post.post)
                }
            }
            is PostRemovedMessage -> viewModel.removeByPostId(post.postId)
            is PostDeletedMessage -> viewModel.removeByPostId(post.postId)
            null -> {}
        }
    }
}
