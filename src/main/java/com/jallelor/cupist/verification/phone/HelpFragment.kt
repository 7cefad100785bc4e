/*
 * Shows a help screen in the phone verification flow. It is bound to the
 * PhoneVerificationViewModel shared with the hosting activity. After the view is created it wires
 * three click targets to navigation actions, logs statistics events on resume and on the retry
 * click, and installs a back-press callback. Child views are looked up once and kept in viewCache
 * until onDestroyView clears it.
 */
package com.jallelor.cupist.verification.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import app.databinding.PhoneVerificationHelpBinding
import app.ext.FragmentUtils
import javax.inject.Inject
import app.verification.phone.PhoneVerificationHelpFragmentDirections
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider
import res.R
import app.statistics.StatisticsFacade

class HelpFragment : BaseFragment()  {

    @Inject
    lateinit var viewModelFactory: SmsViewModelFactoryProvider.SmsViewModelFactory

    /**
     * Scoped to the activity, so this screen reads the same instance that the activity and the
     * number entry screen use. viewModelFactory must be injected before this is first read.
     */
    val viewModel: PhoneVerificationViewModel by activityViewModels { viewModelFactory }

    private var viewCache = mutableMapOf<Int, View?>()

    fun clearViews() {
        viewCache.clear()
    }

    protected fun setupExtras() {
    }

    private fun onHelpClick(v: View) {
        findNavController().navigate(PhoneVerificationHelpFragmentDirections.popBack())
    }

    private fun onBackClick(v: View) {
        findNavController().navigateUp()
    }

    private fun onRetryClick(v: View) {
        StatisticsFacade.logEvent("click_phone_verification_help_retry_button")
        findNavController().navigate(PhoneVerificationHelpFragmentDirections.toPhoneNumberApplication())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PhoneVerificationHelpBinding.inflate(layoutInflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        rootView = binding.root
        return rootView
    }

    override fun onResume() {
        super.onResume()

        StatisticsFacade.logEvent("view_phone_verification_help")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupExtras()
        setupBackPress()
    }

    protected fun setupBackPress() {
        FragmentUtils.hideKeyboard(this)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback stays enabled, so while isLoading is true a back press is consumed
                // and nothing happens. Otherwise it navigates up.
                if (!viewModel.isLoading.get()) findNavController().navigateUp()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // each recreated view gets its own.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun initViews() {
        super.initViews()

        getViewById<TextView>(R.id.number_et)!!.setOnClickListener { onHelpClick(it) }
        getViewById<ImageView>(R.id.back_iv)!!.setOnClickListener { onBackClick(it) }
        getViewById<Button>(R.id.retry_btn)!!.setOnClickListener { onRetryClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed view hierarchy so that a recreated view is searched
        // afresh.
        clearViews()
    }

    /**
     * Returns the cached view for id, or searches the current view and caches a hit. A miss, or a
     * call while view is null, returns null and stores nothing, so that id is searched again next
     * time.
     */
    fun <T : View?> getViewById(id: Int): T? {
        if (viewCache.containsKey(id)) {
            return viewCache[id] as T?
        } else {
            view?.findViewById<T>(id)?.let {
                viewCache[id] = it
                return it
            } ?: return null
        }
    }

}
