/*
 * Drives the settings screen: onCreateView inflates the data-bound layout and loads cached
 * settings, then onActivityCreated runs setupBase, subscribes view-model LiveData to handlers and
 * wires the views before loadSetting fetches fresh values. Actions flow from a view to the view
 * model, back as a one-shot event, and into a handler that opens an activity, a dialog or a
 * presenter screen. Back presses and the image click both pass the switch state to
 * viewModel.finish, whose finishEvent closes the presenter or the activity. The notification
 * settings screen returns through request code 7000, which refreshes the view model.
 */
package com.jallelor.cupist.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import base.presenterOf
import bottomsheet.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.ui.setting.account.AccountActivity
import app.databinding.SettingFragmentBinding
import app.dialog.BaseDialog
import app.dialog.GuideButtonsDialog
import app.livedata.Event
import app.ext.toKoreanDate
import javax.inject.Inject
import app.agreement.MarketingAgreementDialog
import app.notification.model.NotificationType
import app.di.subcomponent.Destination
import app.di.subcomponent.SettingViewModel
import app.di.subcomponent.SettingViewModelFactory
import app.statistics.StatisticsFacade
import app.common.util.GemDrawableFactory

class SettingFragment : BaseFragment() {

    companion object

    /**
     * Created lazily on first access through viewModelFactory, so injection must have filled the
     * factory before onCreateView first reads viewModel.
     */
    val viewModel: SettingViewModel by viewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: SettingViewModelFactory.SettingViewModelCreator

    /**
     * Assigned in onCreateView; initViews, the click handlers and the back callback all read it,
     * so they can only run once the view exists.
     */
    lateinit var binding: SettingFragmentBinding

    /**
     * Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
     * Handlers that take an Event act only when getContentIfNotHandled returns non-null.
     */
    fun observeViewModel() {
        viewModel.showDialogEvent.observe(viewLifecycleOwner, ::onBlockedUsersClicked)
        viewModel.showAlertEvent.observe(viewLifecycleOwner, ::onRateAppClicked)
        viewModel.openNotificationEvent.observe(viewLifecycleOwner, ::onYoutubeClicked)
        viewModel.openNoticeEvent.observe(viewLifecycleOwner, ::onAccountClicked)

        viewModel.openBlockEvent.observe(viewLifecycleOwner, ::showLogoutDialog)
        viewModel.deleteEvent.observe(viewLifecycleOwner, ::showNotificationSettingsDialog)

        viewModel.updateDoneEvent.observe(viewLifecycleOwner, ::showMarketingDialog)

        viewModel.logoutEvent.observe(viewLifecycleOwner, ::handleLogout)
        viewModel.loading.observe(viewLifecycleOwner, ::onMarketingConsentChanged)
        viewModel.finishEvent.observe(viewLifecycleOwner, ::onNavigateBack)
        viewModel.destinationEvent.observe(viewLifecycleOwner, ::onAccountSettingsNavigate)
    }

    /**
     * Sends the same value the back-press callback sends, the current switch state, to
     * viewModel.finish.
     */
    private fun onNotificationToggleClick(v: View) {
        val isSelected = binding.settingSwitch1.isChecked
        viewModel.finish(isSelected)
    }

    private fun onScrollDividerChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The divider is fully shown once the content has scrolled at all and hidden at the top.
        // For example, scrollY 0 gives alpha 0 and scrollY 12 gives alpha 1.
        if (scrollY > 0) {
            binding.dividerView.setDividerAlpha(1f)
        } else {
            binding.dividerView.setDividerAlpha(0f)
        }
    }

    private fun onMarketingConsentChanged(isLoading: Boolean?) {
        // A null value leaves the progress state as it is. True shows progress, and false clears
        // it through resetLoadingState.
        if (isLoading != null) {
            if (isLoading) {
                showProgress(true)
            } else if (!isLoading) {
                resetLoadingState()
            }
        }
    }

    private fun handleLogout(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            // Local session data and statistics are cleared before LoginActivity starts, and
            // statistics are flushed before the session is ended. Finishing the activity
            // afterwards removes the settings screen from the back stack.
            DataManager.getInstance().updateWithLogout()
            StatisticsFacade.flush()
            StatisticsFacade.endSession()
            startActivity(
                LoginActivity.newIntent(
                    context, true, false
                )
            )
            activity.finish()
        }
    }

    private fun onNavigateBack(event: Unit?) {
        // Without a presenter, the fragment closes by finishing its host activity. With a
        // presenter, it asks the presenter to close instead.
        if (presenterOf(this) == null) {
            this.activity?.finish()
        } else {
            presenterOf(this)?.close()
        }
    }

    private fun onBlockedUsersClicked(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            presenterOf(this)?.openScreen("blockingUser")
        }
    }

    private fun onRateAppClicked(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            GemDrawableFactory.openPlayStorePage(this.activity)
        }
    }

    private fun onYoutubeClicked(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/channel/UCexamplechannel0000000")
                )
            )
        }
    }

    private fun onAccountClicked(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            this.startActivity(
                AccountActivity.newIntent(
                    this.context, false, false
                )
            )
        }
    }

    /**
     * The payload is only checked for non-null; its NotificationType value is never read.
     */
    private fun showNotificationSettingsDialog(event: Event<NotificationType>?) {
        if (event?.getContentIfNotHandled() != null) {
            val dialog = GuideButtonsDialog(this.activity)
            dialog.setTitleText("앱 알림이 꺼져있어요")
                .setSubText("활성화 시키려면 앱 설정이 필요합니다")
                .setPrimaryText("설정 하기")
                .setLinkText(R.string.button_back)
                .setListener(object : GuideButtonsDialog.ButtonClickListener {
                    // The package name goes under both the literal app_package key and
                    // Settings.EXTRA_APP_PACKAGE, along with the uid, so the system settings page
                    // targets this app.
                    override fun onPrimaryClick(dialog: BaseDialog, v: View) {
                        val intent = Intent().apply {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra("app_package", context.packageName)
                            putExtra("app_uid", context.applicationInfo.uid)
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        }
                        // Request code 7000 is handled in onActivityResult
                        startActivityForResult(intent, 7000)
                    }

                    override fun onLinkClick(dialog: BaseDialog, v: View) {
                    }

                    override fun onWhiteClick(dialog: BaseDialog, v: View) {
                    }
                })
            dialog.show()
        }
    }

    /**
     * When the agreement value is unknown, the dialog shows it as not agreed. A missing updatedAt
     * falls back to an empty date string.
     */
    private fun showMarketingDialog(event: Unit?) {
        MarketingAgreementDialog(
            this.activity,
            viewModel.marketingAgreed.value ?: false,
            viewModel.marketingData.value?.data?.updatedAt?.toKoreanDate()
                ?: ""
        ).show()
    }

    /**
     * Only onNegative acts: it calls viewModel.logout(), whose logoutEvent is handled by
     * handleLogout.
     */
    private fun showLogoutDialog(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            val title = getString(R.string.more_settings_popup_log_out_title)
            val submit = getString(R.string.button_logout)
            val cancel = getString(R.string.button_cancel)
            val dialog = MessageDialog()
            dialog.setTexts(title, null, submit, cancel)
            dialog.setButtonListener(object : MessageDialog.ButtonListener {
                override fun onPositive() {
                }

                override fun onNegative() {
                    viewModel.logout()
                }
            })
            dialog.show(parentFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
        }
    }

    /**
     * Every Destination other than AccountSettings is ignored here.
     */
    private fun onAccountSettingsNavigate(event: Destination?) {
        if (event == Destination.AccountSettings) {
            startActivity(
                AccountActivity.newIntent(
                    this.context, false, false
                )
            )
        }
    }

    override fun initViews() {
        // The listener's view parameter is declared nullable, so it is force-unwrapped before
        // delegating.
        binding.scrollView.setOnScrollChangeListener {
                nestedScrollView: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int ->
            onScrollDividerChanged(
                nestedScrollView!!,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }

        binding.imageView.setOnClickListener(
            ::onNotificationToggleClick
        )

        // The callback is enabled from the start and tied to viewLifecycleOwner. It intercepts
        // every back press while the view exists and replaces the default pop with
        // viewModel.finish.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val isSet = binding.settingSwitch1.isChecked
                    viewModel.finish(isSet)
                }
            })

        // Runs after observeViewModel has registered the observers, so fresh results reach the
        // handlers.
        viewModel.loadSetting()

        activity?.apply {
            intent?.apply {
                // A launching intent may carry a Destination under KEY_DESTINATION. Values of any
                // other type are ignored, and a match is passed to viewModel.navigate.
                val destination = getSerializableExtra("KEY_DESTINATION")
                if (destination != null && destination is Destination) {
                    viewModel.navigate(destination)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: the observers must exist before initViews triggers loadSetting and
        // navigate.
        setupBase()
        observeViewModel()
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code still reach the base implementation.
        if (requestCode == 7000) {
            viewModel.refreshNotificationSettings()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToParent set to false because the fragment manager attaches the
        // returned root. The lifecycleOwner set below lets bound LiveData update the layout.
        val binding = SettingFragmentBinding.inflate(inflater, container, false)
        binding.run {
            setViewModel(this@SettingFragment.viewModel)
            lifecycleOwner = this@SettingFragment
        }

        this.binding = binding
        rootView = this.binding.root
        // Cached values fill the screen here, before the fresh load started in initViews.
        viewModel.loadCachedSettings()

        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
