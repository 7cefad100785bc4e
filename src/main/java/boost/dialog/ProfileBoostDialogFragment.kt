/*
 * A transparent dialog for the profile boost flow, bound to a BoostViewModel that it shares with
 * the host activity. onViewCreated styles the two buttons and subscribes to the view model's
 * events. These events cover dismissal, purchase prompts from event info, a popup when boosting is
 * unavailable, ripple animation by boost status, and opening the result screen for a boost id.
 * onStart refreshes the boost each time the dialog becomes visible. Dismissing the dialog by any
 * route finishes the host activity.
 */
package boost.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.jallelor.cupist.R
import com.jallelor.cupist.boost.ui.result.BoostResultActivity
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import app.base2.InjectedDialog as BaseDialogFragment
import app.boost.BoostStatus
import app.common.util.ImageLoader
import app.databinding.BoostDialogBinding2
import app.ext.ConsumeButtonStates
import app.factories.ViewModelFactoryHolder
import bottomsheet.MessageDialog
import javax.inject.Inject
import store.popup.MatchPurchaseDialog
import store.purchasegem.dialog.PurchaseGemButtonSheet

/**
 * boost dialog fragment
 */
class ProfileBoostDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryHolder.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Scoped to the activity, so other fragments of that activity get the same instance.
     * viewModelFactory must be injected before first access.
     */
    val viewModel: BoostViewModel by
    activityViewModels<BoostViewModel> { viewModelFactory }

    private fun handleDismissEvent(unused: Unit?) {
        dismiss()
    }

    private fun handleEventInfo(info: EventInfoResponse?) {
        activity?.let { activity ->
            val usageType = when (viewModel.profileRepository.myGender) {
                0 -> StatisticsUsageType.m_profile_boost
                1 -> StatisticsUsageType.f_profile_boost
                else -> null
            }

            // If there is no info or no category, the gem purchase sheet is shown. Otherwise the
            // match purchase dialog is built from the info. Nothing is shown when the fragment has
            // no activity.
            if (info == null || info.category == null) {
                val title = resources.getString(R.string.popup_purchase_profile_boost_title)
                val subtitle = resources.getString(R.string.popup_purchase_profile_boost_subtitle)
                val bottomSheet = PurchaseGemButtonSheet(imageLoader)
                bottomSheet.setTextsAndUsage(title, subtitle, usageType)
                bottomSheet.setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
                    override fun onClose() {
                        bottomSheet.dismiss()
                    }
                })
                bottomSheet.show(parentFragmentManager, "PurchaseGemBottomSheetDialogFragment")
            } else {
                MatchPurchaseDialog(activity, info, usageType).show()
            }
        }
    }

    private fun showPreventBoostPopup(unused: Unit?) {
        // Hides the view model's buttons before the popup appears.
        viewModel.buttonVisibility.set(View.GONE)
        val title = getString(R.string.popup_prevent_profile_boost_title)
        val subtitle = getString(R.string.popup_prevent_profile_boost_subtitle)
        val ok = getString(R.string.button_ok)
        val bottomSheet = MessageDialog().also {
            it.setTexts(title, subtitle, ok, null)
            // onNegative asks the view model to cancel the prevent state. onPositive is empty.
            it.setButtonListener(object : MessageDialog.ButtonListener {
                override fun onNegative() {
                    viewModel.cancelPreventBoost()
                }

                override fun onPositive() {
                }
            })
        }
        bottomSheet.show(parentFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
    }

    private fun handleBoostState(boostState: BoostStatus?) {
        // Start and Result both start the ripple. InProgress stops it only if it is running. Null
        // and other statuses leave it unchanged.
        when (boostState) {
            BoostStatus.Start -> {
                binding.rippleView.startRipple()
            }
            BoostStatus.InProgress -> {
                if (binding.rippleView.isRunning) {
                    binding.rippleView.stopRipple()
                }
            }
            BoostStatus.Result -> {
                binding.rippleView.startRipple()
            }
            else -> {
            }
        }
    }

    /**
     * Without a context nothing happens. Otherwise the result screen opens and the dismiss,
     * through onDismiss, also finishes the host activity.
     */
    private fun openBoostResult(boostId: String) {
        context?.let { context ->
            val intent = BoostResultActivity.createIntent(context, boostId)
            startActivity(intent)
            dismiss()
        }
    }

    lateinit var binding: BoostDialogBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied to the host activity, not to the dialog itself.
        activity?.setTheme(R.style.Theme_Transparent_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is dropped. The inflated root is returned and stored in
        // binding, which the other methods use, so they must run after this one.
        super.onCreateView(inflater, container, savedInstanceState)
        BoostDialogBinding2.inflate(inflater, container, false).apply {
            setViewModel(this@ProfileBoostDialogFragment.viewModel)
            // Lets data binding observe LiveData in the layout for this fragment's lifetime.
            lifecycleOwner = this@ProfileBoostDialogFragment
            this@ProfileBoostDialogFragment.binding = this
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the boost is
        // re-requested each time.
        viewModel.updateBoost()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.secondaryButton.apply {
            ConsumeButtonStates.setBoostIdleStartButton(this)
        }
        binding.primaryButton.apply {
            ConsumeButtonStates.setBoostRetryButton(this)
        }

        // Observers follow the view lifecycle, so they stop when the view is destroyed and are
        // added again when it is recreated.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { handleDismissEvent(it) }
        viewModel.eventInfoSignal.observe(viewLifecycleOwner) { handleEventInfo(it) }
        viewModel.boostUnavailableEvent.observe(viewLifecycleOwner) { showPreventBoostPopup(it) }
        viewModel.boostStatus.observe(viewLifecycleOwner) { handleBoostState(it) }
        viewModel.boostMessage.observe(viewLifecycleOwner) { openBoostResult(it) }
    }
}
