/*
 * Shows the request step of the photo verification and turns the view model's one-shot events into
 * screen changes. Capture and resubmit both open the camera step, and upload asks for the contacts
 * permission. An admin-verified result may add the reward to the capture title. The host
 * activity's mode is copied into the view model before the profile loads, and the layout reads the
 * view model as its presenter.
 */
package com.jallelor.cupist.verification.photo.ui.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.LorreVikRequestFragmentBinding
import app.di4.ViewModelModule
import app.ext.navigate
import app.permission.ContactPermissionHelper
import app.verification.request.RequestFragmentDirections
import app.verification.request.RequestViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.verification.photo.LorreVikActivity
import javax.inject.Inject

/**
 * The photo verification's request step: the user's first photo and nickname, what the verification
 * asks for, and the way on to the camera (or to help).
 */
class RequestFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel by viewModels<RequestViewModel> { viewModelFactory }

    lateinit var fragmentBinding: LorreVikRequestFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout receives the ImageLoader through setViewModel and the view model through
        // setPresenter. With the fragment as lifecycle owner, LiveData used in the layout keeps
        // the views current.
        fragmentBinding = LorreVikRequestFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(imageLoader)
            setPresenter(this@RequestFragment.viewModel)
            lifecycleOwner = this@RequestFragment
        }
        rootView = fragmentBinding.root
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The plain title is set first; showReward replaces it only when the user is rewarded, so
        // a false result leaves it as set here.
        fragmentBinding.titleText.setText(R.string.identify_verification_request_capture)
        viewModel.captureEvent.observe(viewLifecycleOwner) { navigate(RequestFragmentDirections.actionToCaptureFragment()) }
        viewModel.resubmitEvent.observe(viewLifecycleOwner) { navigate(RequestFragmentDirections.actionToCaptureFragment()) }
        viewModel.uploadEvent.observe(viewLifecycleOwner) { ContactPermissionHelper.requestContacts(requireContext()) }
        viewModel.adminVerifiedEvent.observe(viewLifecycleOwner, ::showReward)
        (requireActivity() as? LorreVikActivity)?.mode?.let { viewModel.verificationMode.value = it }
        viewModel.loadUserProfile()
    }

    /** A user the verification rewards sees the gems it earns on the capture button. */
    private fun showReward(rewarded: Boolean) {
        if (!rewarded) return
        val points = viewModel.prefManager.getEarningPoint(UsagePointType.FREE_IDENTIFY_VERIFICATION)
        // The earn text is appended after one space, with points filled into button_earn's
        // placeholder.
        fragmentBinding.titleText.text =
            "${getString(R.string.identify_verification_request_capture)} ${getString(R.string.button_earn, points)}"
    }
}
