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
import kotlinx.android.synthetic.main.community_search_fragment.*
import app.search.di.CommunitySearchViewModel
import search.HashTagAdapter
import search.SearchNavDirections

/**
 * Hashtag search screen. It shows matching tags, opens tag results on a tap, and controls the
 * keyboard from view-model events.
 */
class SearchFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory
    @Inject
    lateinit var imageLoader: ImageLoader
    val viewModel by viewModels<CommunitySearchViewModel> { viewModelFactory }
    lateinit var fragmentBinding: CommunitySearchFragmentBinding
    lateinit var adapter: HashTagAdapter


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent; the returned root is attached by the fragment manager.
        fragmentBinding = CommunitySearchFragmentBinding.inflate(inflater, null, false)
        fragmentBinding.viewModel = viewModel
        fragmentBinding.lifecycleOwner = this
        adapter = HashTagAdapter().apply {
            setHasStableIds(true)
        }
        // BaseFragment reads rootView, so it is assigned before the view is returned.
        rootView = fragmentBinding.root
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViews()
    }

    protected fun setupViews() {
        recycler_view.apply {
            setHasFixedSize(true)
            adapter = this@SearchFragment.adapter
            addOnScrollListener(viewModel.scrollListener)
        }
        app_bar_layout.apply {
            // The app bar's scroll offset is passed to the view model.
            addOnOffsetChangedListener(viewModel.offsetChangedListener)
        }
        edit_search.apply {
            // The cursor is made visible only once the field is tapped.
            setOnClickListener {
                showCursor(it)
            }
        }
        // Removed with the view lifecycle. Back presses go through the view model, which emits
        // navigateBackEvents.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClick()
            }
        })
        // The search field gets focus and the keyboard each time the view is set up.
        fragmentBinding.editSearch.requestFocus()
        FragmentUtils.showKeyboard(this, fragmentBinding.editSearch)
    }

    protected fun observeViewModel() {
        viewModel.navigateBackEvents.observe(viewLifecycleOwner, Observer(::navigateBack))
        viewModel.keyboardVisibility.observe(viewLifecycleOwner, Observer(::handleKeyboardVisibility))
        viewModel.hashTagClicks.observe(viewLifecycleOwner, Observer(::handleHashTagClick))
        viewModel.results.observe(viewLifecycleOwner, Observer(::updateResults))
        adapter.listener = object : HashTagAdapter.OnHashTagClickListener {
            // A null savedId is sent as an empty string, and the name is prefixed with '#', so
            // "cat" becomes "#cat".
            override fun onHashTagClick(savedId: String?, name: String) {
                FragmentUtils.hideKeyboard(this@SearchFragment)
                FragmentUtils.navigate(this@SearchFragment,
                        SearchNavDirections.actionToHashTagSearchResult("hashtag_search_result", "#${name}", savedId
                                ?: ""))
            }
        }
    }

    /**
     * true shows the keyboard on the search field, false hides it, and null does nothing.
     */
    private fun handleKeyboardVisibility(show: Boolean?) {
        when (show) {
            true -> {
                fragmentBinding.editSearch.requestFocus()
                FragmentUtils.showKeyboard(this, fragmentBinding.editSearch)
            }
            false -> {
                FragmentUtils.hideKeyboard(this)
            }
        }
    }

    /**
     * The keyboard is hidden before navigating, so it does not stay open over the results screen.
     */
    private fun handleHashTagClick(hashTag: HashTag) {
        FragmentUtils.hideKeyboard(this)
        FragmentUtils.navigate(this, SearchNavDirections.actionToHashTagSearchResult("hashtag_search_result", "#${hashTag.safeName}", hashTag.savedId
                ?: ""))
    }

    private fun updateResults(result: List<HashTag>) {
        adapter.setItems(result)
    }

    private fun navigateBack(unused: Unit) {
        findNavController().popBackStack()
    }

    /**
     * Views that are not an EditText are ignored.
     */
    private fun showCursor(view: View?) {
        (view as? EditText)?.isCursorVisible = true
    }
}
