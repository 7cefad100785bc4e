/*
 * Runs the hashtag search screen: a text field, an app bar and a list of recommended hashtags,
 * with the keyboard opened as soon as the view is ready. onCreateView builds the binding and
 * adapter and registers the LiveData observers. onViewCreated then wires scrolling, app bar
 * offset, cursor and back handling into CommunitySearchViewModel. The keyboard follows
 * isSearchingFlow, and recommended hashtags replace the adapter's items. Tapping a hashtag, either
 * in the list or through the ViewModel's click events, hides the keyboard and opens the result
 * screen with the name prefixed by "#".
 */
package com.jallelor.cupist.community.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import com.jallelor.cupist.community.data.HashTag
import app.ui.main.ViewModelModule
import app.databinding.CommunitySearchFragmentBinding
import app.ext.FragmentUtils
import app.common.util.ImageLoader
import javax.inject.Inject
import app.search.di.CommunitySearchViewModel
import app.search.di.SearchAdapter
import search.SearchNavDirections

class SearchFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory
    @Inject
    lateinit var imageLoader: ImageLoader
    val viewModel by viewModels<CommunitySearchViewModel> { viewModelFactory }
    lateinit var fragmentBinding: CommunitySearchFragmentBinding
    lateinit var adapter: SearchAdapter


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = CommunitySearchFragmentBinding.inflate(inflater, null, false)
        fragmentBinding.setViewModel(viewModel)
        fragmentBinding.lifecycleOwner = this
        // Stable ids are switched on here, before setupViews attaches this adapter to the
        // RecyclerView.
        adapter = SearchAdapter().apply {
            setHasStableIds(true)
        }
        rootView = fragmentBinding.root
        // This must run after the adapter is created, because observeViewModel sets the adapter's
        // listener.
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViews()
    }

    protected fun setupViews() {
        fragmentBinding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@SearchFragment.adapter
            // Scroll events and app bar offset changes go straight to listener objects owned by
            // the ViewModel.
            addOnScrollListener(viewModel.scrollListener)
        }
        fragmentBinding.appBarLayout.apply {
            addOnOffsetChangedListener(viewModel.offsetChangedListener)
        }
        fragmentBinding.searchEditText.apply {
            // A click makes the cursor visible again.
            setOnClickListener {
                showCursor(it)
            }
        }
        // While the view lives, back presses go to requestFocusEvent rather than popping. The
        // fragment pops only when eventChannel emits and navigateBack runs.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.requestFocusEvent()
            }
        })
        // Focus and keyboard are requested last, so the field is ready for typing as soon as the
        // screen opens.
        fragmentBinding.searchEditText.requestFocus()
        FragmentUtils.showKeyboard(this, fragmentBinding.searchEditText)
    }

    protected fun observeViewModel() {
        viewModel.eventChannel.observe(viewLifecycleOwner, Observer(::navigateBack))
        viewModel.isSearchingFlow.observe(viewLifecycleOwner, Observer(::handleKeyboardVisibility))
        viewModel.getAppealHashTagClickEvents().observe(viewLifecycleOwner, Observer(::handleHashTagClick))
        viewModel.getRecommendedHashTags().observe(viewLifecycleOwner, Observer(::updateResults))
        adapter.setListener(object : SearchAdapter.Listener {
            // A null savedId is passed as an empty string, and a name such as "coffee" becomes the
            // query "#coffee".
            override fun onItemClick(savedId: String?, name: String) {
                FragmentUtils.hideKeyboard(this@SearchFragment)
                FragmentUtils.navigate(this@SearchFragment,
                        SearchNavDirections.actionToHashTagSearchResult("hashtag_search_result", "#${name}", savedId
                                ?: ""))
            }
        })
    }

    /**
     * true focuses the field and shows the keyboard, false hides the keyboard, and null leaves it
     * unchanged.
     */
    private fun handleKeyboardVisibility(show: Boolean?) {
        when (show) {
            true -> {
                fragmentBinding.searchEditText.requestFocus()
                FragmentUtils.showKeyboard(this, fragmentBinding.searchEditText)
            }
            false -> {
                FragmentUtils.hideKeyboard(this)
            }
            null -> {}
        }
    }

    private fun handleHashTagClick(hashTag: HashTag) {
        FragmentUtils.hideKeyboard(this)
        // This is the same navigation as the adapter's click handler, built from safeName, and a
        // null savedId again becomes "".
        FragmentUtils.navigate(this, SearchNavDirections.actionToHashTagSearchResult("hashtag_search_result", "#${hashTag.safeName}", hashTag.savedId
                ?: ""))
    }

    private fun updateResults(result: List<HashTag>) {
        // Each emission replaces the adapter's items with the whole recommended list.
        adapter.setItems(result)
    }

    private fun navigateBack(unused: Unit) {
        findNavController().popBackStack()
    }

    /**
     * The safe cast makes this do nothing for a null view or one that is not an EditText.
     */
    private fun showCursor(view: View?) {
        (view as? EditText)?.isCursorVisible = true
    }
}
