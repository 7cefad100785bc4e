/*
 * Shows a scrolling list of entries from UPListViewModel and opens a user profile when one is
 * tapped. onCreateView builds the binding and adapter, copies the navigation arguments into the
 * view model and wires the observers. onViewCreated then attaches the adapter to the RecyclerView
 * and starts the first load if needed. Back presses are routed to the view model, and the screen
 * itself navigates up only when refreshTrigger emits.
 */
package com.jallelor.cupist.community.ui.uplist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import app.databinding.CommunityUplistFragmentBinding
import app.ui.main.ViewModelModule
import app.common.util.ImageLoader
import app.community.repository.UpListItem
import app.profile.UserProfileArgs
import community.uplist.PostListAdapter
import community.uplist.PostListFragmentArgs
import community.uplist.UPListViewModel

class UPListFragment : BaseFragment() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels delegate calls this
     * factory lazily on first access.
     */
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    /**
     * Passed to the adapter in onCreateView, so it must be set before that runs.
     */
    lateinit var imageLoader: ImageLoader

    lateinit var fragmentBinding: CommunityUplistFragmentBinding
    lateinit var adapter: PostListAdapter
    private val args: PostListFragmentArgs by navArgs()
    val viewModel: UPListViewModel by viewModels { viewModelFactory }

    protected fun setupRecyclerView() {
        val recyclerView = fragmentBinding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(viewModel.scrollListener)
        // Back presses are handed to the view model instead of closing the screen directly
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.requestRefresh()
                }
            }
        )

        // A view model that outlived an earlier view keeps its items, so the initial load runs
        // only when nothing is held yet.
        if (viewModel.items.isEmpty()) {
            viewModel.loadInitial()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = CommunityUplistFragmentBinding.inflate(inflater, null, false)
        fragmentBinding.setViewModel(viewModel)
        fragmentBinding.lifecycleOwner = this
        adapter = PostListAdapter(viewModel, imageLoader)
        // Set before setupRecyclerView attaches the adapter, because RecyclerView.Adapter throws
        // on a stable-id change once observers are registered.
        adapter.setHasStableIds(true)
        adapter.observeLifecycle(this)
        // Both values are written on every view creation, replacing whatever the view model held
        // before.
        viewModel.targetUserId = args.postId
        viewModel.lastPosition = args.typeCode
        rootView = fragmentBinding.root
        // Runs only after the adapter exists, because it assigns adapter.listener.
        observeViewModel()

        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    protected fun observeViewModel() {
        // Each emission pops this destination, and this is the only place the fragment navigates
        // up, since back presses are intercepted.
        viewModel.refreshTrigger.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        // The emitted id is handed straight back to the view model's removeUser.
        viewModel.removedUserIdLiveData.observe(viewLifecycleOwner) { postId ->
            viewModel.removeUser(postId)
        }

        adapter.listener = object : PostListAdapter.PostClickListener {
            // The profile opens for the tapped item's userId with a fixed title, source tag and
            // LikePath.AppealUp code.
            override fun onItemClick(data: UpListItem) {
                startActivity(
                    UserProfileActivity.createIntent(
                        context,
                        UserProfileArgs(
                            "어필 업",
                            data.userId,
                            "appeal_up",
                            LikePath.AppealUp.code
                        )
                    )
                )
            }
        }
    }
}
