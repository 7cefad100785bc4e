/*
 * Shows the appeal community feed as a three-column grid. onCreateView builds the binding and
 * adapter around a fragment-scoped MainViewModel and an activity-scoped FeedViewModel, then starts
 * observing. onViewCreated then wires up the RecyclerView, pull-to-refresh and tab reselection.
 * Post events and user removals reach the list only through view model calls, which update the
 * bound items.
 */
package app.community.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.databinding.CommunityAppealFragmentBinding
import app.ext.FloatDpConverter
import home.HomeFragmentPagerEventChannels
import app.home.segment.HomeSegment
import app.message.PostDeletedMessage
import app.message.PostEvent
import app.message.PostRemovedMessage
import app.message.PostUpdatedMessage
import app.ui.main.SpacingItemDecoration
import app.ui.main.ViewModelModule
import app.base2.BaseFragment
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.ui.main.CommunityAdapter
import com.jallelor.cupist.community.ui.main.FeedViewModel
import com.jallelor.cupist.community.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppealFragment : BaseFragment() {

    /**
     * Both view model delegates read this factory lazily, so it must be set before either view
     * model is first used. imageLoader must be set before onCreateView.
     */
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory
    lateinit var imageLoader: ImageLoader

    lateinit var fragmentBinding: CommunityAppealFragmentBinding

    /**
     * Scoped to this fragment, so it keeps its items while the fragment lives, even across view
     * recreation.
     */
    val appealViewModel: MainViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so other fragments of the same activity share its community type and
     * saved scroll state.
     */
    private val sharedViewModel: FeedViewModel by activityViewModels { viewModelFactory }

    lateinit var adapter: CommunityAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent and not attached, because the fragment container attaches the
        // returned root. Setting lifecycleOwner lets the bound LiveData refresh the views.
        fragmentBinding = CommunityAppealFragmentBinding.inflate(inflater, null, false).apply {
            setViewModel(appealViewModel)
            setUiState(sharedViewModel)
            lifecycleOwner = this@AppealFragment
        }

        // Stable ids must be set before the adapter is attached to a RecyclerView. That happens
        // later, in init, so this order must be kept.
        adapter = CommunityAdapter(appealViewModel, sharedViewModel, imageLoader).apply {
            setHasStableIds(true)
            setLifecycleOwner(this@AppealFragment)
        }

        appealViewModel.apply {
            // Every AppealFragment instance writes the same value here, because it is the hash
            // code of the class, not of the instance.
            selectedPosition = AppealFragment::class.hashCode()

            communityType = CommunityType.Appeal
        }

        rootView = fragmentBinding.root

        // Observers are registered here, before onViewCreated calls init, so the first
        // loadInitialData result is not missed.
        observeViewModel()

        return fragmentBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground. It passes the activity-wide community type, not
        // this view model's own communityType.
        appealViewModel.refreshIfExpired(sharedViewModel.communityType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun init() {
        // The spinner is cleared only by hideRefreshing, which runs on the items empty event.
        fragmentBinding.refreshLayout.setOnRefreshListener(::refresh)

        fragmentBinding.recyclerView.apply {

            setHasFixedSize(true)

            adapter = this@AppealFragment.adapter

            // Three columns; the adapter's spanSizeLookup decides how many columns each item
            // takes.
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
                spanSizeLookup = this@AppealFragment.adapter.spanSizeLookup()
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Saves scroll state on every scroll into the activity-scoped view model, so
                    // it outlives this view.
                    sharedViewModel.saveRecyclerState(recyclerView)
                }
            })

            // spanCount must match the GridLayoutManager's 3, or the spacing will not line up with
            // the columns.
            addItemDecoration(
                SpacingItemDecoration(
                    spanCount = 3,
                    spacing = FloatDpConverter.scaleByDensity(0.5f),
                    includeEdge = false
                )
            )

            // Loads only when the list is empty, so recreating the view does not reload items the
            // view model still holds.
            if (appealViewModel.items.isEmpty()) {
                appealViewModel.loadInitialData()
            }

            // Refresh whenever the feed tab is reselected
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Collected in the view lifecycle scope, so the collection is cancelled in
                // onDestroyView and started again on each onViewCreated.
                HomeFragmentPagerEventChannels.onReselect(HomeSegment.Feed)
                    .collect { appealViewModel.requestRefresh() }
            }
        }
    }

    fun observeViewModel() {
        appealViewModel.run {
            refreshTrigger.observe(viewLifecycleOwner) { scrollToTop() }

            items.getEmptyEvent().observe(viewLifecycleOwner) { hideRefreshing() }

            removedUserIds.observe(viewLifecycleOwner) { applyFilter(it) }

            postUpdates.observe(viewLifecycleOwner) { handleUiEvent(it) }
        }
    }

    private fun refresh() = appealViewModel.loadInitialData()

    private fun scrollToTop() {
        fragmentBinding.recyclerView.smoothScrollToPosition(0)
    }

    private fun hideRefreshing() {
        fragmentBinding.refreshLayout.setRefreshing(false)
    }

    private fun applyFilter(userId: String) = appealViewModel.removePostsByUser(userId)

    /**
     * Delete and remove messages drop the post by id. An update drops the post only if it is now
     * marked deleted. Any other update or event type is ignored here.
     */
    private fun handleUiEvent(event: PostEvent) {
        when (event) {
            is PostDeletedMessage -> {
                appealViewModel.removePost(event.postId)
            }

            is PostUpdatedMessage -> {
                if (event.post.isDeleted) {
                    appealViewModel.removePost(event.post.id)
                }
            }

            is PostRemovedMessage -> {
                appealViewModel.removePost(event.postId)
            }
            else -> {}
        }
    }
}
