/*
 * Runs a job-picking screen with two lists in one layout: the full category list in recyclerSearch
 * with pinned section headers, and keyword search results in recyclerResult. LiveData from the
 * view model (categories, searchResults, customJob, selectedIndexEvent, busy, submitEnabled,
 * resetEvent) is observed and pushed into the two JobAdapters, the center row and the keyboard.
 * Taps in either adapter go through handleSearchInput, which sets either selectedJob or customJob
 * and then calls edit unless the skip control is visible. onCreateView creates the binding, both
 * adapters and the header decoration, so initViews and observeViewModel must run after it.
 * Subclasses must assign viewModelFactory before viewModel is first read.
 */
package app.profile.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.common.util.KeyboardUtils
import app.databinding.ProfileInputSearchFragmentBinding
import com.jallelor.cupist.R.id as ResourceIds
import app.ext.IntDpConverter
import app.ext.isScrollable
import jobitem.CustomItem
import jobitem.JobItem
import app.profile.ProfileViewModelProvider
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.job.JobAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

abstract class SearchFragment2 : BaseFragment() {

    lateinit var viewModelFactory: ProfileViewModelProvider.ProfileViewModelFactory
    /**
     * The delegate creates the view model on first access using viewModelFactory, so reading it
     * while the factory is still unassigned throws UninitializedPropertyAccessException.
     */
    val viewModel : ProfileDetailViewModel by viewModels { viewModelFactory }

    lateinit var adapter: JobAdapter
    /**
     * Stays null until onCreateView builds it, and initViews only adds it when it is non-null;
     * only this class can assign it.
     */
    var pinnedHeaderDecoration: PinnedHeaderItemDecoration? = null
        private set

    lateinit var searchAdapter: JobAdapter

    lateinit var fragmentBinding: ProfileInputSearchFragmentBinding

    private fun updateSearchList(list : List<JobItem>?) {
        searchAdapter.setItems(list)
    }

    /**
     * Positions the item in the category list. For position 5 the item lands 48dp below the top,
     * which leaves room for the pinned header. Position 0 gets no offset. Layout managers other
     * than LinearLayoutManager are left untouched.
     */
    private fun scrollToPosition(position : Int) {
        val layoutManager = fragmentBinding.recyclerSearch.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(
                position,
                if (position > 0) IntDpConverter.scaleByDensity(48) else 0
            )
        }
    }

    /**
     * A null item returns early and leaves the center row as it was. Otherwise the list selection
     * is cleared and the custom entry's text, selected flag and checked flag are copied into the
     * center row.
     */
    private fun showSelectedItem(item : CustomItem?) {
        item ?: return
        adapter.clearSelection(true)
        KeyboardUtils.hideKeyboard(hostActivity, fragmentBinding.editTextInput)
        fragmentBinding.layoutCenter.findViewById<TextView>(ResourceIds.textJobName)!!.text =
            item.text
        fragmentBinding.layoutCenter.findViewById<RadioButton>(ResourceIds.radioJobCheck)!!.also { centerCheck ->
            centerCheck.isSelected = item.selected
            centerCheck.isChecked = item.checked
        }
    }

    private fun onSelectClicked(view: View) {
        viewModel.customJob.apply {
            // Assigning the value back to itself makes customJob notify its observers after the
            // selected flag changes, so showSelectedItem runs again.
            value = value?.apply { selected = true }
        }
        // edit runs only when skipVisibility is null or not VISIBLE. For example, with VISIBLE the
        // selection is stored but edit is not called.
        val skip = viewModel.skipVisibility.value
        if (skip == null || skip != View.VISIBLE) {
            viewModel.edit()
        }
    }

    private fun clearEditText(it : Unit?) {
        fragmentBinding.editTextInput.setText("")
    }

    private fun onEditTextBackPress(view: EditText) {
        viewModel.busy.value = false
    }

    /**
     * Setting busy to true makes the busy observer show the keyboard. Returning false lets the
     * EditText still handle the touch itself, so focus and cursor placement work.
     */
    private fun onEditTextTouch(v : View, event : MotionEvent) : Boolean {
        viewModel.busy.value = true
        return false
    }

    /**
     * A null value leaves the keyboard as it is. Only an explicit true or false changes it.
     */
    private fun updateKeyboardVisibility(it : Boolean?) {
        if (it == true) {
            KeyboardUtils.showKeyboard(hostActivity, fragmentBinding.editTextInput)
        } else if (it == false) {
            KeyboardUtils.hideKeyboard(hostActivity, fragmentBinding.editTextInput)
        }
    }

    /**
     * When submitEnabled turns false, the stored selectedJob is looked up again by its code in the
     * current categories. If it is found, it becomes the only selected row and the list is
     * redrawn. If it is not found, selectedJob is set to null. Search results are cleared in both
     * cases.
     */
    private fun onSelectedItemChanged(it : Boolean) {
        if (!it) {
            viewModel.selectedJob.value?.let {
                viewModel.findJobByIdOrNull(viewModel.categories.value, it.code)
            }.also { item ->
                val wrapper = item
                if (wrapper != null) {
                    adapter.clearSelection(false)
                    wrapper.selected = true
                    adapter.notifyDataSetChanged()
                }
                viewModel.selectedJob.value = wrapper
            }
            searchAdapter.clearItems()
        }
    }

    private fun onListChanged(it : List<JobItem>?) {
        adapter.setItems(it)
        // The 300ms delay gives the RecyclerView time to lay out the new items before isScrollable
        // measures them. Measuring right away could report the old content.
        fragmentBinding.recyclerSearch.postDelayed({
            updateScrollState()
        }, 300L)
    }

    private fun updateScrollState() {
        viewModel.scrollable.value =
                fragmentBinding.recyclerSearch.isScrollable()
    }

    private fun onNameSelected(id: String?, name : String) {
        handleSearchInput(id, name, false)
    }

    private fun onNewNameSelected(id: String?, name : String) {
        handleSearchInput(id, name, true)
    }

    /**
     * fromSearch picks the list in which the id is resolved: searchResults for taps in the result
     * list, categories for taps in the main list. Afterwards, only one of selectedJob and
     * customJob is non-null.
     */
    private fun handleSearchInput(id: String?, name : String, fromSearch : Boolean) {
        KeyboardUtils.hideKeyboard(hostActivity, fragmentBinding.editTextInput)
        // An item without id is a custom entry typed by the user
        if (id.isNullOrEmpty()) {
            viewModel.selectedJob.value = null
            viewModel.customJob.value =
                CustomItem(name).apply {
                    selected = true
                    checked = true
                }
        } else {
            viewModel.selectedJob.value =
                viewModel.findJobByIdOrNull(if (fromSearch)
                    viewModel.searchResults.value else viewModel.categories.value, id)
            viewModel.customJob.value = null
        }
        val skip = viewModel.skipVisibility.value
        if (skip == null || skip != View.VISIBLE) {
            viewModel.edit()
        }
    }

    /**
     * Each call registers new listeners on the views, so calling it twice adds a second scroll
     * listener and a second text watcher. It should run once per created view.
     */
    protected open fun observeViewModel() {
        viewModel.categories.observe(viewLifecycleOwner) {
            onListChanged(it)
        }
        viewModel.searchResults.observe(viewLifecycleOwner) {
            updateSearchList(it)
        }
        viewModel.selectedIndexEvent.observe(viewLifecycleOwner) {
            scrollToPosition(it)
        }
        viewModel.customJob.observe(viewLifecycleOwner) {
            showSelectedItem(it)
        }
        fragmentBinding.layoutCenter.setOnClickListener {
            onSelectClicked(it)
        }
        // Shows the divider of the pinned header and of the section header right below it
        fragmentBinding.recyclerSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Remembers the section header whose divider was last shown, so that divider can be
            // hidden once a non-header row sits under the pinned header.
            private var lastSectionView : View? = null


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollOffset = fragmentBinding.recyclerSearch.computeVerticalScrollOffset()
                val headerView = pinnedHeaderDecoration?.pinnedHeaderView
                    ?: return
                val dividerView = findDivider(headerView) ?: return
                // An offset of 0 means the list is at its very top, where the pinned header's
                // divider is hidden.
                if (scrollOffset == 0) {
                    dividerView.visibility = View.INVISIBLE
                } else {
                    dividerView.visibility = View.VISIBLE
                    // Probes the point one pixel below the pinned header's bottom edge, at its
                    // horizontal center, to find the row that is about to be pushed under it.
                    val childView = recyclerView.findChildViewUnder((headerView.width / 2).toFloat(),
                        (headerView.top + headerView.height + 1).toFloat())!!
                    val position = recyclerView.getChildAdapterPosition(childView)
                    // View type 2 is the type registered as the pinned header in onCreateView, so
                    // this branch fires only for section header rows.
                    if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == 2) {
                        lastSectionView = childView
                        findDivider(childView)?.apply {
                            visibility = View.VISIBLE
                        }
                    } else {
                        findDivider(lastSectionView)?.apply {
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }

            private fun findDivider(v : View?) : View? {
                return v?.findViewById(R.id.view_divider)
            }
        })
        viewModel.resetEvent.observe(viewLifecycleOwner) {
            clearEditText(it)
        }
        fragmentBinding.editTextInput.setOnBackPressListener {
            onEditTextBackPress(it)
        }
        fragmentBinding.editTextInput.setOnTouchListener { v, event ->
            onEditTextTouch(v, event)
        }
        fragmentBinding.editTextInput.addTextChangedListener(object: TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                // The keyword is trimmed, and any exception while reading falls back to an empty
                // string. Input of "  " becomes "" and clears the results instead of starting a
                // search.
                val keyword = try {
                        fragmentBinding.editTextInput.text.toString().trim()
                    } catch (ignore : Exception) {
                    ""
                }
                viewModel.keyword.value = keyword
                searchAdapter.setHighlightText(keyword)
                if (keyword.isEmpty()) {
                    searchAdapter.clearItems()
                } else {
                    viewModel.search(keyword)
                }
            }

        })
        viewModel.busy.observe(viewLifecycleOwner) {
            updateKeyboardVisibility(it)
        }
        viewModel.submitEnabled.observe(viewLifecycleOwner) {
            onSelectedItemChanged(it)
        }
    }

    /**
     * Refreshes the view model, then registers an enabled callback bound to viewLifecycleOwner.
     * Back presses go to viewModel.onBackPressed while the view exists, and the callback is
     * removed when the view is destroyed.
     */
    protected open fun setupBackHandler() {
        viewModel.refresh()
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    /**
     * Attaches both adapters created in onCreateView, so this must run after that method.
     */
    override fun initViews() {
        super.initViews()
        with(fragmentBinding.recyclerSearch) {
            adapter = this@SearchFragment2.adapter
            setHasFixedSize(false)
            pinnedHeaderDecoration?.let {
                addItemDecoration(it)
            }
        }
        with(fragmentBinding.recyclerResult) {
            adapter = this@SearchFragment2.searchAdapter
            setHasFixedSize(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        fragmentBinding = ProfileInputSearchFragmentBinding.inflate(
            inflater, null, false
        )
        // rootView is given the inflated root for BaseFragment to use.
        rootView = fragmentBinding.root

        adapter = JobAdapter(hostContext, mutableListOf())
        adapter.setListener { id, name ->
            onNameSelected(id, name)
        }
        // Builder(2) marks view type 2 as the pinned header type, which is the same type the
        // scroll listener checks.
        pinnedHeaderDecoration = PinnedHeaderItemDecoration.Builder(2).create()

        searchAdapter = JobAdapter(hostContext, mutableListOf())
        searchAdapter.setListener { id, name -> onNewNameSelected(id, name) }

        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
