/*
 * The layout and a list header are both bound to the view model and the image loader. The header
 * is handed to NearbyListAdapter, and then viewModel.start runs. Items from getNearbyItems replace
 * the adapter's contents wholesale. One-shot events from the view model open a chat or a profile,
 * show the more menu or show a message. A like event recomputes whether the user can join and
 * starts the view model again.
 */
package status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.HomeNearbyFragmentBinding
import app.databinding.NearbyListHeaderBinding
import app.di.factory2.NearbyListAdapter
import app.di.factory2.NearbyMoreMenu
import app.di.factory2.NearbyViewModelFactoryProvider
import app.nearby.NearbyUser
import app.profile.UserProfileArgs
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import javax.inject.Inject
import nearby.NearbyViewModel

/**
 * The Nearby page of the Home tab: the members near my location (header with my status and the
 * place, then one card a member), refreshed by a pull. The retry button joins the nearby list, the
 * status title opens StatusDialogFragment, a card opens the member's profile and its more menu
 * hides or reports the member.
 */
class NearbyFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: NearbyViewModelFactoryProvider.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel: NearbyViewModel by viewModels { viewModelFactory }

    lateinit var binding: HomeNearbyFragmentBinding

    lateinit var adapter: NearbyListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Bound to viewLifecycleOwner, so the bindings stop observing when the view is destroyed,
        // even while the fragment itself lives on.
        binding = HomeNearbyFragmentBinding.inflate(inflater, container, false).apply {
            setPresenter(this@NearbyFragment.viewModel)
            setViewModel(imageLoader)
            lifecycleOwner = viewLifecycleOwner
        }
        // The root is also given to the base fragment's rootView, besides being returned.
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        // Inflated against the list for its layout parameters but not attached. The adapter
        // decides where the header appears.
        val header = NearbyListHeaderBinding.inflate(layoutInflater, binding.itemList, false).apply {
            setViewModel(imageLoader)
            setUserModel(this@NearbyFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        adapter = NearbyListAdapter(header, viewModel, imageLoader)
        binding.itemList.adapter = adapter
        // A pull only asks the view model to refresh. showItems or isLoading turns the spinner
        // off.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.retryButton.setOnClickListener { viewModel.joinService() }
        binding.titleText.setOnClickListener {
            // The title source is read when the title is tapped and may be null. The tag names the
            // dialog in the child fragment manager.
            StatusDialogFragment.newInstance(viewModel.titleSource.value).show(childFragmentManager, "StatusDialogFragment")
        }

        viewModel.getNearbyItems().observe(viewLifecycleOwner, ::showItems)
        // A null loading value counts as not loading.
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it == true }
        // After a like, the join state is recomputed before start runs again, so the list reflects
        // the change.
        viewModel.likeEvents.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { viewModel.updateCanJoin(); viewModel.start() } }
        viewModel.selectEvents.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::openChat) }
        viewModel.itemEvents.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::openUserProfile) }
        viewModel.moreDialogEvents.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::showMoreMenu) }
        viewModel.messages.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::showTagMessage) }
        // Runs last, after every observer is registered.
        viewModel.start()
    }

    /**
     * Stops the spinner and replaces the whole contents, so a null list leaves the adapter empty.
     * notifyDataSetChanged then redraws every row.
     */
    private fun showItems(items: ArrayList<NearbyUser>?) {
        binding.refreshLayout.isRefreshing = false
        adapter.items.clear()
        items?.let(adapter.items::addAll)
        adapter.notifyDataSetChanged()
    }

    /**
     * Hiding passes the member straight on. Entries with the reported member's userId are removed
     * only from the callback given to reportNearby.
     */
    private fun showMoreMenu(nearby: NearbyUser) {
        NearbyMoreMenu.show(requireActivity(), nearby,
            onHide = { viewModel.hide(it) },
            onReport = { user -> viewModel.reportNearby(user) { viewModel.removeAll(user.userId) } })
    }

    /** A matched member's card opens the chat with them. */
    private fun openChat(nearby: NearbyUser) {
        // A null or empty chatChannelUrl opens nothing.
        nearby.chatChannelUrl?.takeIf { it.isNotEmpty() }?.let { startActivity(ChatRoomActivity.newIntent(requireContext(), it, isNearby = true)) }
    }

    private fun openUserProfile(nearby: NearbyUser) {
        // "nearby" is passed as both the first and the third argument, with the code of
        // LikePath.Nearby.
        val args = UserProfileArgs("nearby", nearby.userId, "nearby", LikePath.Nearby.code)
        startActivity(UserProfileActivity.createIntent(context, args))
    }

    companion object {
        /**
         * Takes no arguments, since everything the page shows comes from its view model.
         */
        fun newInstance(): NearbyFragment = NearbyFragment()
    }
}
