/*
 * Shows a selectable list of ListItem options in a RecyclerView, backed by an InputBasicViewModel
 * from the injected factory. onCreateView inflates the binding and creates an empty adapter, and
 * initViews attaches that adapter. observeViewModel then feeds option lists and scroll positions
 * into the view. Choosing an item records it on the view model and may start profile editing, and
 * back presses go to the view model's finish event.
 */
package app.chatroom.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ProfileInputBasicBinding
import app.ext.isScrollable
import app.ext.scaleByDensity
import app.profile.ProfileViewModelProvider
import app.base2.BaseFragment
import ui.list2.ItemAdapter
import app.signup.cell.ListItem
import javax.inject.Inject

abstract class ChatListFragment :
    BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ProfileViewModelProvider.ProfileViewModelFactory

    val viewModel: InputBasicViewModel by viewModels { viewModelFactory }

    protected open fun setupBackPress() {
        viewModel.refresh()

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.emitFinish()
            }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so this
        // must be called after onCreateView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    lateinit var fragmentBinding: ProfileInputBasicBinding
    lateinit var adapter: ItemAdapter

    override fun initViews() {
        super.initViews()
        fragmentBinding.recyclerView.apply {
            adapter = this@ChatListFragment.adapter
            setHasFixedSize(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The view is built on the binding root, kept in rootView and returned here.
        fragmentBinding = ProfileInputBasicBinding.inflate(inflater, null, false)
        rootView = fragmentBinding.root

        // Starts with an empty list; items arrive later through submitListAndScroll.
        adapter = ItemAdapter(baseContext, ArrayList())
        return fragmentBinding.root
    }

    /**
     * Needs fragmentBinding and adapter from onCreateView, because it observes with
     * viewLifecycleOwner and registers the click listener.
     */
    protected open fun observeViewModel() {
        viewModel.options.observe(viewLifecycleOwner) { submitListAndScroll(it) }

        viewModel.scrollPosition.observe(viewLifecycleOwner) {
            scrollToPosition(it)
        }

        adapter.setItemClickListener { item: ListItem, _: View ->
            adapter.selectItem(null)
            adapter.selectItem(item)
            viewModel.selectedOption.setValue(item)

            val stageCount = viewModel.stageCount.value
            // Editing starts unless stageCount is exactly 0, so a null stageCount, for example
            // before any value is set, still triggers it.
            if (stageCount == null || stageCount != 0) {
                viewModel.editProfile()
            }
        }
    }

    private fun submitListAndScroll(newListData: List<ListItem>) {
        adapter.setItems(newListData)
        // Wait for the new items to be laid out before checking scrollability.
        fragmentBinding.recyclerView.postDelayed({
            publishListVisibility()
        }, 300)
    }

    private fun publishListVisibility() {
        // isLoading is set from isScrollable, so it is true exactly when the laid-out list can
        // scroll.
        viewModel.isLoading.setValue(
            fragmentBinding.recyclerView.isScrollable()
        )
    }

    private fun scrollToPosition(scrollPosition: Int) {
        fragmentBinding.recyclerView.apply {
            (layoutManager as? LinearLayoutManager)?.apply {
                scrollToPositionWithOffset(
                    scrollPosition,
                    if (scrollPosition > 0) 24.scaleByDensity() else 0
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
