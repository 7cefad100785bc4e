/*
 * Routes the photo verification to its current step. Once the view exists, it either takes the
 * step the host activity already holds or asks LandingViewModel to load one. Either way the step
 * reaches onLanding, which navigates to the matching fragment. The view model can also signal the
 * end of the flow, which closes the whole activity.
 */
package com.jallelor.cupist.verification.photo.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import app.databinding.LorreVikLandingBinding
import app.di4.ViewModelModule
import app.ext.navigate
import app.verification.landing.LandingDirections
import app.verification.landing.LandingViewModel
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikLanding
import javax.inject.Inject

/**
 * The photo verification's first screen: it leads on to the step the verification stands at, the
 * one the caller asked for (LorreVikActivity's landing) or else the one the service reports.
 */
class LandingFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    /**
     * Built lazily through viewModelFactory, so the factory must be injected before the first
     * read, which happens in onViewCreated.
     */
    val viewModel by viewModels<LandingViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = LorreVikLandingBinding.inflate(inflater, container, false).root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Steps loaded by the view model arrive here, on the same path as a step the activity
        // passes in.
        viewModel.landing.observe(viewLifecycleOwner, ::onLanding)
        viewModel.finishEvent.observe(viewLifecycleOwner) { requireActivity().finish() }
        // With any other host the fragment sets no mode and loads nothing, so no navigation
        // follows.
        val activity = requireActivity() as? LorreVikActivity ?: return
        viewModel.mode = activity.mode
        activity.landing?.let { onLanding(it) } ?: viewModel.load()
    }

    private fun onLanding(landing: LorreVikLanding) {
        // The when has no else, so a new LorreVikLanding value fails to compile here until it gets
        // a direction.
        navigate(
            when (landing) {
                LorreVikLanding.Request -> LandingDirections.toRequestFragment()
                LorreVikLanding.Capture -> LandingDirections.toCaptureFragment()
                LorreVikLanding.Examine -> LandingDirections.toExamineFragment()
                LorreVikLanding.Decline -> LandingDirections.toDeclineFragment()
            }
        )
    }
}
