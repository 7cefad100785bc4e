/*
 * Collects the phone number to verify, using the PhoneVerificationViewModel shared with the
 * activity. onViewCreated first wires the click and text listeners, then observes resendEvent,
 * then resets the verification state and opens the keyboard on the number field. The request
 * button asks the view model for a code, and each unhandled resendEvent moves on to the code entry
 * screen. The country row opens the country list, and the back icon leaves the flow. Views are
 * cached in viewCache until onDestroyView.
 */
package com.jallelor.cupist.verification.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import com.jallelor.cupist.ui.widget.GlamBackPressEditText
import app.databinding.PhoneNumberApplicationFragmentBinding
import app.ext.FragmentUtils
import javax.inject.Inject
import app.livedata.Event
import app.logging.AppLogger
import app.verification.phone.PhoneNumberApplicationFragmentDirections
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider
import res.R
import app.statistics.StatisticsFacade

class PhoneNumberApplicationFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SmsViewModelFactoryProvider.SmsViewModelFactory

    val viewModel: PhoneVerificationViewModel by activityViewModels { viewModelFactory }

    private var viewCache = mutableMapOf<Int, View?>()

    fun clearViews() {
        viewCache.clear()
    }

    private fun onCloseClick(v: View) {
        // Finishes the whole activity rather than popping one screen, and does nothing when the
        // fragment is detached.
        activity?.finish()
    }

    private fun onCountryClick(v: View) {
        val action = PhoneNumberApplicationFragmentDirections.toCountryList()
        StatisticsFacade.logEvent("click_phone_verification_country_button")
        findNavController().navigate(action)
    }

    private fun onRequestClick(v: View) {
        StatisticsFacade.logEvent("click_phone_verification_request_button")
        viewModel.requestVerificationCode()
    }

    private fun onPhoneResult(e: Event<Unit>) {
        // Navigates only when the event content has not been handled yet, so a value redelivered
        // to a new observer after the view is recreated does not navigate twice.
        e.getContentIfNotHandled()?.let {
            val action = PhoneNumberApplicationFragmentDirections.toVerificationCode()
            findNavController().navigate(action)
        }
    }

    private fun onPhoneFocus(v: View) {
        getViewById<GlamBackPressEditText>(R.id.number_et)!!.isCursorVisible = true
    }

    private fun onPhoneBackPressed(e: EditText) {
        getViewById<GlamBackPressEditText>(R.id.number_et)!!.isCursorVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PhoneNumberApplicationFragmentBinding.inflate(layoutInflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        rootView = binding.root
        return rootView
    }

    override fun onResume() {
        super.onResume()

        StatisticsFacade.logEvent("view_phone_verification")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeState()
        initPhoneField()
    }

    protected fun initPhoneField() {
        // The reset runs on every onViewCreated, before the keyboard is shown for the number
        // field.
        viewModel.resetVerification()
        val pnEt = getViewById<GlamBackPressEditText>(R.id.number_et)!!
        FragmentUtils.showKeyboard(this, pnEt)
    }

    protected fun observeState() {
        // Observed with viewLifecycleOwner, so the observer ends with the view and each new view
        // registers exactly one.
        viewModel.resendEvent.observe(viewLifecycleOwner) { onPhoneResult(it) }
    }

    override fun initViews() {
        super.initViews()

        getViewById<ImageView>(R.id.back_iv)!!.setOnClickListener { onCloseClick(it) }
        getViewById<GlamBackPressEditText>(R.id.number_et)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // On every text change, if consumePendingRestore returns true, the cursor moves to
                // the end of the text. For an 11-character number the selection becomes 11, and
                // null text gives 0.
                if (viewModel.consumePendingRestore()) {
                    try {
                        getViewById<GlamBackPressEditText>(R.id.number_et)!!.setSelection(getViewById<GlamBackPressEditText>(R.id.number_et)!!.text?.length ?: 0)
                    } catch (e: Exception) {
                        // Any exception from setSelection is printed and logged instead of
                        // escaping the text change callback.
                        e.printStackTrace()
                        AppLogger.logException(e)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        getViewById<LinearLayout>(R.id.choose_country)!!.setOnClickListener { onCountryClick(it) }
        getViewById<Button>(R.id.request_btn)!!.setOnClickListener { onRequestClick(it) }
        // Tapping the field shows its cursor, and the back-press listener on the next line hides
        // it again.
        getViewById<GlamBackPressEditText>(R.id.number_et)!!.setOnClickListener { onPhoneFocus(it) }
        getViewById<GlamBackPressEditText>(R.id.number_et)!!.setOnBackPressListener { onPhoneBackPressed(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Same lookup cache as the help screen: hits are stored, while misses and calls with no view
     * return null uncached.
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
