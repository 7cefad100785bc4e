/*
 * Shows the waiting state of a photo verification and leaves it once a result is known.
 * onCreateView inflates the binding, hands it the view model and image loader, and subscribes to
 * four view-model streams. onViewCreated then copies the host's mode into the view model and
 * starts the load. A result arrives either from the view model's status stream or from an EventBus
 * notification. Either way, the fragment navigates to the decline screen or posts RESTART on the
 * resume-to-pause bus. The back button is redirected into a reload request, which comes back as a
 * reload event.
 */
package com.jallelor.cupist.verification.photo.ui.examine

import app.statistics.StatisticsFacade
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import app.databinding.LorreVikExamineBinding
import app.di4.ViewModelModule
import app.verification.navigation.ExamineViewModel
import app.verification.navigation.VerificationNavigation
import app.ext.canPopBackStack
import app.ext.navigate
import app.common.util.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.notification.model.NotificationEvent
import app.notification.model.NotificationType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.ContactPermissionHelper.requestContacts
import verification.VerificationStatus

class ExamineFragment : BaseFragment() {

    /**
     * Injected factory for the view model. It must be set before the first access to viewModel,
     * because viewModels resolves lazily through this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    lateinit var fragmentBinding: LorreVikExamineBinding

    private val viewModel: ExamineViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = LorreVikExamineBinding.inflate(inflater, null, false)
        fragmentBinding.setSettings(viewModel)
        fragmentBinding.setUser(imageLoader)
        fragmentBinding.lifecycleOwner = this
        rootView = fragmentBinding.root
        observeViewModel()
        return fragmentBinding.root
    }

    /**
     * Delivered on the main thread. Only the approve and decline notification types are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: NotificationEvent) {
        // A null notification or a null type returns without doing anything.
        when (message.notification?.type ?: return) {
            NotificationType.VerificationApprove -> {
                // Waits 1000 ms on the main dispatcher, then posts RESTART. This scope is created
                // here rather than taken from the fragment's lifecycle.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1000)
                    EventBusUtils.getFromResumeToPauseEventBus().post(EventBusEnumMessage.RESTART)
                }
            }
            NotificationType.VerificationDecline -> {
                navigate(VerificationNavigation.toDeclineFragment())
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupVerificationMode()
    }

    protected fun observeViewModel() {
        // The same ExamineViewModel instance feeds these four observers, and each handler reacts
        // to only one of them.
        viewModel.reloadEvent.observe(viewLifecycleOwner) { onReloadEvent(it) }
        viewModel.retakeEvent.observe(viewLifecycleOwner) { onRetakeEvent(it) }
        viewModel.progress.observe(viewLifecycleOwner) { onProgressChanged(it) }
        viewModel.verificationStatus.observe(viewLifecycleOwner) { onVerificationStatusChanged(it) }
    }

    protected fun setupVerificationMode() {
        (requireActivity() as? LorreVikActivity)?.let {
            // A null mode on the activity is stored as Admin. The logging check below reads the
            // activity's own mode, so a null mode logs no event.
            viewModel.mode = it.mode ?: LorreVikMode.Admin
            if(it.mode == LorreVikMode.Admin){
                StatisticsFacade.newEventBuilder().logEvent("view_admin_photo_verification_waiting")
            }
            // The load only starts when the host is LorreVikActivity, after the mode has been set.
            viewModel.loadVerification()
        }
        // Enabled from the start, so every back press becomes a reload request instead of the
        // default back action. Tied to viewLifecycleOwner, so it is removed with the view.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.requestReload()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    private fun onProgressChanged(progress: Float) {
        // Sets the wheel directly to the emitted value.
        fragmentBinding.progressWheel.setInstantProgress(progress)
    }

    private fun onVerificationStatusChanged(status: VerificationStatus?) {
        // A null status falls into the else branch and posts RESTART, as any status other than
        // Decline or Wait does.
        when (status) {
            VerificationStatus.Decline -> navigate(VerificationNavigation.toDeclineFragment())
            VerificationStatus.Wait -> {}
            else -> {
                EventBusUtils.getFromResumeToPauseEventBus().post(EventBusEnumMessage.RESTART)
            }
        }
    }

    /**
     * This does nothing unless the host is LorreVikActivity. Admin mode calls ActivityCompat.finishAfterTransition, and
     * every other mode tries to pop the back stack.
     */
    private fun onReloadEvent(unit: Unit?) {
        (requireActivity() as? LorreVikActivity)?.let {
            if(viewModel.mode == LorreVikMode.Admin)
                ActivityCompat.finishAfterTransition(requireActivity())
            else{
                canPopBackStack()
            }
        }
    }

    private fun onRetakeEvent(unit: Unit?) {
        // The retake event only calls requestContacts with the current context.
        requestContacts(requireContext())
    }
}
