/*
 * Shows the final screen of phone verification, where both the close image and the system back
 * button finish the hosting activity instead of returning to the code screen. The view model comes
 * from the activity's ViewModelStore, so it is the same PhoneVerificationViewModel instance that
 * the code-entry screen uses. onViewCreated runs initViews, then setupContent, then the back
 * callback setup, and every onResume logs a view event.
 */
package com.jallelor.cupist.verification.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import app.base2.BaseFragment
import app.databinding.PhoneVerificationSuccessBinding
import app.di2.ResourceIds
import app.ext.hideKeyboard
import app.statistics.StatisticsFacade
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider
import javax.inject.Inject

class SuccessFragment : BaseFragment() {

    /**
     * Must be injected before viewModel is first read, since the lazy delegate calls
     * factoryProducer only at that point.
     */
    @Inject
    lateinit var viewModelFactory: SmsViewModelFactoryProvider.SmsViewModelFactory

    private val viewModel: PhoneVerificationViewModel by createViewModelLazy(
        PhoneVerificationViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { viewModelFactory }
    )

    /** 초기화 **/
    override fun initViews() {
        super.initViews()

        // findViewById on requireView needs the created view, which is why initViews is called
        // from onViewCreated and not earlier.
        requireView().findViewById<ImageView>(com.jallelor.cupist.R.id.buttonClose)!!.setOnClickListener {
            activity?.finish()
        }
    }

    /** 뷰 생성 **/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = PhoneVerificationSuccessBinding.inflate(inflater, container, false).getRoot()

        return rootView
    }

    /** 화면보임 **/
    override fun onResume() {
        super.onResume()

        StatisticsFacade.logEvent("view_phone_verification_success")
    }

    /** 뷰 생성 후 **/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setupContent()
        setupBackPressCallback()
    }

    /** 백버튼 콜백 설정 **/
    protected fun setupBackPressCallback() {
        hideKeyboard()

        // The callback is registered with the fragment itself as owner, so it stays active while
        // the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        )
    }

    /** 뷰 제거전 **/
    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun setupContent() {

    }
}
