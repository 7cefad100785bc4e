/*
 * Shows the phone verification failure screen, with its content bound to the shared
 * PhoneVerificationViewModel. Retry logs an analytics event and asks the view model for a new
 * code. The screen then pops itself only when resendEvent delivers content that has not been
 * handled. Close and system back both navigate with the popBack direction, but back is ignored
 * while isLoading is true. Both logged events carry an error_type taken from the current
 * statusMessageId.
 */
package com.jallelor.cupist.verification.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.statistics.StatisticsFacade
import app.base2.BaseFragment
import com.jallelor.cupist.R
import app.databinding.PhoneVerificationFailBinding
import app.ext.FragmentUtils
import javax.inject.Inject
import app.livedata.Event
import app.di2.ResourceIds
import app.verification.phone.PhoneVerificationFailFragmentDirections
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider.SmsViewModelFactory

class FailFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: SmsViewModelFactory

    val viewModel: PhoneVerificationViewModel by activityViewModels { viewModelFactory }

    override fun initViews() {
        super.initViews()

        // The close button navigates without checking isLoading, unlike the back callback.
        requireView().findViewById<ImageView>(R.id.buttonBack)!!.setOnClickListener { onCloseClicked(it) }
        requireView().findViewById<Button>(R.id.buttonRetry)!!.setOnClickListener { onRetryClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Unlike CountryListFragment, the root is taken straight from the chained expression and
        // assigned to rootView.
        rootView = PhoneVerificationFailBinding.inflate(layoutInflater, container, false)
            .also {
                it.setViewModel(viewModel)
                it.setLifecycleOwner(this)
            }
            .root

        return rootView
    }

    /**
     * Runs on every resume, so coming back to this screen logs the view event again.
     */
    override fun onResume() {
        super.onResume()

        StatisticsFacade.logEventWithBundle(
            name = "view_phone_verification_fail",
            eventProperties = bundleOf(
                "error_type"
                    to getErrorType()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        observeResult()

        setupBackHandler()
    }

    protected fun setupBackHandler() {
        // The callback is created enabled. Registering it with this fragment as owner means it
        // takes part only while the fragment is started, and it is removed when the fragment is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while a request is in progress
                if (!viewModel.isLoading.get()) {
                    val action =
                        PhoneVerificationFailFragmentDirections.popBack()
                    findNavController().navigate(action)
                }
            }
        }
        // The callback intercepts system back, so the default back-stack pop does not happen;
        // leaving goes through the popBack action instead.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

        FragmentUtils.hideKeyboard(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun observeResult() {
        viewModel.resendEvent.observe(viewLifecycleOwner) { onVerificationResult(it) }
    }

    private fun onVerificationResult(event: Event<Unit>) {
        // If getContentIfNotHandled gives null, nothing happens; a redelivered event does not pop
        // the screen a second time.
        event.getContentIfNotHandled() ?: return
        findNavController().popBackStack()
    }

    private fun onCloseClicked(v: View) {
        val action =
            PhoneVerificationFailFragmentDirections.popBack()
        findNavController().navigate(action)
    }

    private fun onRetryClicked(v: View) {
        // The event is sent before the request, so error_type reflects the status shown when the
        // user tapped.
        StatisticsFacade.newEventBuilder()
            .sendWithBundle(
                name = "click_phone_verification_fail_retry_button",
                eventProperties = bundleOf(
                    "error_type"
                        to getErrorType()
                )
            )

        // The screen stays until resendEvent delivers an event to onVerificationResult.
        viewModel.requestVerificationCode()
    }

    /**
     * Example: when statusMessageId holds auth_mobile_number_expired_code_title, the result is
     * "sms_time_out"; any other id gives "client_undefined".
     */
    fun getErrorType(): String {
        return if (viewModel.statusMessageId.get() == R.string.auth_mobile_number_expired_code_title) {
            "sms_time_out"
        } else {
            "client_undefined"
        }
    }
}
