/*
 * Shows the rejected photo verification screen, bound to DeclineViewModel through data binding.
 * onCreateView inflates the binding and subscribes to four view model streams. onViewCreated then
 * sets the mode and calls init when the host is LorreVikActivity, and sends the back button to
 * viewModel.fireNavigate. A navigate event finishes the activity in Admin mode and pops the back
 * stack otherwise. A reload event goes to the capture screen. verifiedLiveData switches the retry
 * title between a plain label and one that shows the earnable points.
 */
package com.jallelor.cupist.verification.photo.ui.decline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.base2.BaseFragment
import app.databinding.LorreVikDeclineBinding
import app.di4.ViewModelModule
import app.ext.canPopBackStack
import app.ext.navigate
import app.permission.ContactPermissionHelper
import app.links2.ButtonStyle
import app.statistics.StatisticsFacade
import app.common.util.LayoutDirectionHelper

import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode

import lorrevik.DeclineFragmentDirections
import lorrevik.DeclineViewModel

import javax.inject.Inject

class DeclineFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    val viewModel by viewModels<DeclineViewModel> { viewModelFactory }

    lateinit var fragmentBinding: LorreVikDeclineBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val decorView = activity?.window?.decorView
        // Keeps the layout stable as if the system bars stay visible, and asks for dark status bar
        // icons on a light background.
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // lifecycleOwner lets LiveData used in the layout's binding expressions update the views.
        fragmentBinding = LorreVikDeclineBinding.inflate(inflater, null, false).apply {
            setViewModel(this@DeclineFragment.viewModel)
            lifecycleOwner = this@DeclineFragment
        }

        rootView = fragmentBinding.root
        // Subscribing here means the observers exist before init runs in onViewCreated.
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setupActivityCallbacks()
    }

    protected fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and added again with a new view.
        viewModel.navigateEvent.observe(viewLifecycleOwner, Observer(::onVerifyClick))
        viewModel.reloadEvent.observe(viewLifecycleOwner, Observer(::onRetryClick))
        viewModel.cancelEvent.observe(viewLifecycleOwner, Observer(::openHelp))
        viewModel.verifiedLiveData.observe(viewLifecycleOwner, Observer(::updateRetryButton))
    }

    protected fun setupActivityCallbacks() {
        (requireActivity() as? LorreVikActivity)?.also {
            // The mode is assigned before init() so that init() sees it. Both happen only under
            // LorreVikActivity.
            viewModel.verificationMode = it.mode ?: LorreVikMode.Admin
            // The screen-view event is logged only for Admin mode; Self mode sends nothing.
            if (it.mode == LorreVikMode.Admin) {
                StatisticsFacade.newEventBuilder().send("view_admin_photo_verification_reject")
            }
            viewModel.init()
        }

        // The callback is enabled from the start and lives as long as the view. Back presses go
        // through fireNavigate instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.fireNavigate()
                }
            },
        )
    }

    /**
     * Does nothing when the host is not LorreVikActivity.
     */
    private fun onVerifyClick(event: Unit?) {
        val activity = requireActivity() as? LorreVikActivity
        if (activity != null) {
            // Admin mode closes the whole activity, running any exit transition. Any other mode
            // returns to the previous fragment, and the result of canPopBackStack is not used.
            when (viewModel.verificationMode) {
                LorreVikMode.Admin -> ActivityCompat.finishAfterTransition(requireActivity())
                else -> canPopBackStack()
            }
        }
    }

    private fun onRetryClick(event: Unit?) {
        // Only Admin mode logs the retry click. Every mode then goes to the capture screen.
        if (viewModel.verificationMode == LorreVikMode.Admin) {
            StatisticsFacade.newEventBuilder().send("click_admin_photo_verification_retry")
        }
        navigate(
            DeclineFragmentDirections.toCaptureFragment(),
        )
    }

    private fun updateRetryButton(isShow: Boolean) {
        if (isShow) {
            // The point amount for FREE_IDENTIFY_VERIFICATION comes from preferences and is
            // formatted into the button_earn string.
            val earningPoint = viewModel.prefManager.getEarningPoint(UsagePointType.FREE_IDENTIFY_VERIFICATION)
            val pointStr = getString(R.string.button_earn, earningPoint)
            // Right-to-left layouts put the points text before the retry label. Example: with
            // earningPoint 10, left-to-right gives the retry label, a space, then button_earn
            // formatted with 10; right-to-left gives the reverse.
            val str = if (LayoutDirectionHelper.isRtl(resources)) {
                "$pointStr ${getString(R.string.identify_verification_decline_retry)}"
            } else {
                "${getString(R.string.identify_verification_decline_retry)} $pointStr"
            }
            // The full string is passed with pointStr as its subtitle part. ButtonStyle then
            // styles that part bold at guide_font_sub size and adds the gem drawable.
            fragmentBinding.textTitle.setText(
                ButtonStyle(
                    text = str,
                    textColor = resources.getColor(R.color.guide_white),
                    imageText = getString(R.string.const_alter_image_gem),
                    drawable = resources.getDrawable(R.drawable.ic_gem_white_12x12),
                ).setSubtitle(pointStr)
                    .setSubtitleSize(resources, R.dimen.guide_font_sub)
                    .setSubtitleBold(true)
                    .buildSpanner(),
            )
        } else {
            // When the flag is false, only the plain retry label is shown, with no points or icon.
            fragmentBinding.textTitle.setText(R.string.identify_verification_decline_retry)
        }
    }

    private fun openHelp(event: Unit?) {
        ContactPermissionHelper.requestContacts(context)
    }
}
