/*
 * Shows the business-info view and wires two flows through the view model: a tap on the image
 * calls postError, and a success event opens an external page with ACTION_VIEW. fragmentBinding
 * and viewModel must be set before onCreateView, which subscribes and returns the binding root.
 * onViewCreated then sets rootView and installs the click listener, and onDestroyView empties the
 * view cache.
 */
package com.jallelor.cupist.businessinfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseFragment
import app.databinding.ProfileDetailBinding2
import app.livedata.Event
import app.businessinfo.BusinessInfoViewModel

class BusinessInfoFragment : BaseFragment() {
    private val viewCache = mutableMapOf<Int, View>()
    lateinit var fragmentBinding: ProfileDetailBinding2
    lateinit var viewModel: BusinessInfoViewModel


    fun clearViews() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        return fragmentBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    protected open fun observeViewModel() {
        // Opens the business information page in a browser
        fun openBusinessInfoPage(fragment: BusinessInfoFragment, event: Event<Unit>?) {
            // The page opens only when getContentIfNotHandled yields content; a null event or null
            // content does nothing.
            event?.getContentIfNotHandled()?.let {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://www.ftc.go.kr/bizCommPop.do?wrkr_no=5908100690")
                    )
                )
            }
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so an
        // observer from an old view does not keep firing after the view is recreated.
        viewModel.successEvent.observe(viewLifecycleOwner) {
            openBusinessInfoPage(this, it)
        }
    }


    protected open fun setupClickListeners() {
        fragmentBinding.imageView.setOnClickListener { view -> onViewClicked(this, view) }
    }


    private fun onViewClicked(fragment: BusinessInfoFragment, view: View) {
        fragment.viewModel.postError()
    }

}
