/*
 * Shows the view model's paged stationList in a vertical RecyclerView and reports the list's
 * refresh state back to the view model. The view model drives the list through LiveData: each
 * paging value is submitted, a refresh event reloads the adapter, and a remove event goes back to
 * removeItem. onCreateView binds the layout, then onViewCreated builds the adapter and the
 * observers.
 */
package com.jallelor.cupist.station.sent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment
import app.beltenex.BelteNexViewModel
import app.databinding.BelteNexFragmentBinding
import app.station.di.MainStationViewModelModule
import javax.inject.Inject
import stationlist.LoadingStateAdapter
import stationlist.StationListAdapter

/**
 * The likes the member has sent (written from its injector BelteNexFragmentInjector, its binding BelteNexFragmentBinding
 * and BelteNexViewModel): the sent likes a page at a time (StationListAdapter with a loading footer); the list's load
 * state is the view model's errorState, which the binding shows; the button retries.
 */
class BelteNexFragment : BaseFragment() {
    @Inject lateinit var viewModelFactory: MainStationViewModelModule.StationViewModelFactory

    /**
     * Created lazily on first use through the injected factory, so viewModelFactory must be set
     * before the view is built.
     */
    private val viewModel: BelteNexViewModel by viewModels { viewModelFactory }
    private lateinit var binding: BelteNexFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BelteNexFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, the binding would not update views from LiveData it reads,
        // such as errorState.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StationListAdapter(viewModel)
        // Only the refresh state is passed on; append states go to the footer added below.
        adapter.addLoadStateListener { viewModel.errorState.value = it.refresh }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter.withLoadStateFooter(LoadingStateAdapter())
        // submitData is tied to the view's lifecycle, so paging stops with the view even while the
        // fragment lives on.
        viewModel.stationList.observe(viewLifecycleOwner) { adapter.submitData(viewLifecycleOwner.lifecycle, it) }
        viewModel.refreshEvent.observe(viewLifecycleOwner) { adapter.refresh() }
        viewModel.removeEvent.observe(viewLifecycleOwner) { viewModel.removeItem(it) }
        binding.button.setOnClickListener { viewModel.refresh() }
    }
}
