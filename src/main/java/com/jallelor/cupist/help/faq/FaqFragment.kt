/*
 * Shows the FAQ list in a RecyclerView backed by faqAdapter and asks the FaqStore for FAQ data
 * once the view exists. Toggle events are observed from onCreateView onward. The list is wired in
 * onViewCreated before requestFaq is called. Later toggle events scroll the list so the toggled
 * row comes into view.
 */
package com.jallelor.cupist.help.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.ListScreenBinding
import com.jallelor.cupist.R
import faq.FaqAdapter
import faq.FaqStore

class FaqFragment : BaseFragment() {

    companion object {
    }

    lateinit var fragmentBinding: ListScreenBinding
    lateinit var faqSource : ImageLoader
    lateinit var viewModel : FaqStore
    lateinit var faqAdapter : FaqAdapter
    lateinit var faqLayoutManager : LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val bundle = arguments ?: activity?.intent?.extras

        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        setupRecyclerView()
        // Requested only after the adapter and layout manager are attached to the list.
        viewModel.requestFaq()
    }

    protected fun setupRecyclerView() {

        fragmentBinding.iconView.setOnClickListener { viewModel.clearMessage() }
        // Throws if the inflated layout has no R.id.recyclerView.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = faqLayoutManager
        recyclerView.adapter = faqAdapter

        recyclerView.addOnScrollListener( object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx : Int, dy : Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The divider shows only once the list is scrolled away from the top
                fragmentBinding.dividerView.setDividerAlpha(
                    if (recyclerView.canScrollVertically(-1)) 1f else 0f)

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState : Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

        })
    }

    protected fun observeViewModel() {
        viewModel.toggleEvents.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {q ->
                if (faqLayoutManager.findLastCompletelyVisibleItemPosition() < q) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(q)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
