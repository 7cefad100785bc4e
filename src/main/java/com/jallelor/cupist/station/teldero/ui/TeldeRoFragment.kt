/*
 * Shows a refreshable list of station profiles, where each profile has been unlocked or must be
 * unlocked to be viewed, and reacts to what the user does with them. The fragment builds the
 * binding and the adapter, then observes view-model LiveData that drives navigation, finishing the
 * activity and unlock dialogs. Adapter clicks, pull-to-refresh, the back button and EventBus
 * messages all go to the view model. The view model then updates the list the observers render.
 * Opening a profile always ends in launchProfileActivity, whether it starts from a selection, an
 * unlock or an already-done unlock.
 */
package com.jallelor.cupist.station.teldero.ui

import app.station2.StationProfileAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusMatchedMessage
import com.jallelor.cupist.data.eventBus.EventBusReportUserMessage
import com.jallelor.cupist.data.eventBus.EventBusSendLikeMessage
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.matching.data.introduce
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.github.florent37.viewtooltip.ViewTooltip
import app.databinding.TeldeRoFragmentBinding
import app.station.di.StoreViewModelModule
import app.dialog.BaseDialog
import app.ext.IntDpConverter
import app.ext.applyStyle
import app.common.util.ImageLoader
import javax.inject.Inject
import app.notification.model.NotificationEvent
import app.notification.model.NotificationType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.popup.GuideDialog
import app.popup.UnlockProfilePopup
import app.profile.UserProfileArgs
import store.purchasegem.dialog.PurchaseGemButtonSheet
import storepopup.ProfileUnlockPopup
import teldero.StoreViewModel

class TeldeRoFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: StoreViewModelModule.StoreViewModelFactory
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * The view model is created lazily from the injected factory, so viewModelFactory must be set
     * before viewModel is first read; that first read happens in onCreateView.
     */
    val viewModel: StoreViewModel by viewModels { viewModelFactory }
    lateinit var binding: TeldeRoFragmentBinding
    lateinit var teldeRoAdapter: StationProfileAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TeldeRoFragmentBinding.inflate(inflater, container, false)
        // The binding gets the fragment as lifecycle owner so that LiveData used in layout
        // expressions updates the views.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        rootView = binding.root

        // The adapter is built here, before onViewCreated, because setupViews and the profileList
        // observer both use teldeRoAdapter. Every row action is sent on to the view model instead
        // of being handled in the adapter.
        teldeRoAdapter = StationProfileAdapter(
            viewModel = viewModel,
            imageLoader = imageLoader,
            unlockProfileWithDialog = { stationProfile, view ->
                viewModel.unlockProfile(stationProfile, view)
            },
            openProfileListener = { stationProfile ->
                viewModel.selectProfile(stationProfile)
            },
            deleteUserListener = { stationProfile ->
                viewModel.deleteProfile(stationProfile)
            }
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: observers are registered before setupViews attaches the adapter and
        // the listeners that can trigger reloads.
        initViews()
        observeViewModel()

        setupViews()
    }

    protected fun observeViewModel() {
        viewModel.profileList.observe(viewLifecycleOwner) {
            // Each list emission ends the pull-to-refresh spinner, whether the load came from a
            // swipe or from elsewhere.
            binding.refreshLayout.isRefreshing = false
            teldeRoAdapter.setProfiles(it)
        }

        // Any emission on backEvent finishes the host activity, and its value is ignored.
        viewModel.backEvent.observe(viewLifecycleOwner) {
            activity?.finish()
        }

        // 스테이션 프로필 상세 오픈 이벤트
        viewModel.selectedStation.observe(viewLifecycleOwner) { xStation ->
            launchProfileActivity(xStation)
        }

        // The emitted profile is not opened directly here; it first goes through the unlock popup.
        viewModel.openStationEvent.observe(viewLifecycleOwner) { profile ->
            showVisitorUnlockPopup(profile)
        }

        // The event carries a pair: the station first and an event info that may be null second.
        viewModel.eventInfoEvent.observe(viewLifecycleOwner) {
            val station = it.first
            val eventInfo = it.second
            // The thumbnail is used when it is non-empty; otherwise the full picture URL is used.
            val imageUrl =
                if (station.pictureThumb.isNotEmpty()) station.pictureThumb else station.pictureUrl
            // The event unlock popup needs both the event info and its category to be non-null. If
            // either is null, the user gets the gem purchase sheet instead.
            if (eventInfo != null && eventInfo.category != null) {
                val profileUnlockPopup = ProfileUnlockPopup(activity, imageLoader, imageUrl, station.safeNickname, eventInfo, StatisticsUsageType.m_profile_view_unlock)
                profileUnlockPopup.show()
            } else {
                val title = resources.getString(R.string.popup_purchase_unlock_profile_title, station.safeNickname)
                val subtitle = resources.getString(R.string.popup_purchase_unlock_profile_subtitle)
                val purchaseGemBottomSheet = PurchaseGemButtonSheet(imageLoader)
                purchaseGemBottomSheet.setTextsAndUsage(title, subtitle, StatisticsUsageType.m_profile_view_unlock)
                purchaseGemBottomSheet.setProfile(station.safeNickname, imageUrl)
                // The sheet only closes through this callback, which dismisses it.
                purchaseGemBottomSheet.setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
                    override fun onClose() {
                        purchaseGemBottomSheet.dismiss()
                    }
                })
                // The sheet is shown on childFragmentManager, so it belongs to this fragment and
                // not to the activity.
                purchaseGemBottomSheet.show(childFragmentManager, "PurchaseGemBottomSheetDialogFragment")
            }
        }
    }

    protected fun setupViews() {
        binding.recyclerView.also {
            it.setHasFixedSize(true)
            it.adapter = teldeRoAdapter
        }
        // The on-screen image and the system back button below both call onBackClick, so back
        // navigation follows one path.
        binding.imageView.setOnClickListener {
            viewModel.onBackClick()
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadInitialData()
        }

        // The callback is registered with viewLifecycleOwner, so it is removed when the view is
        // destroyed and is not stacked again when the view is recreated.
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackClick()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // The tooltip is shown only while isTooltipSeen is false, and the flag is set when the
        // tooltip actually appears, not when show is called.
        if (!viewModel.isTooltipSeen) {
            ViewTooltip.on(getActivity(), binding.root, binding.emptyView).applyStyle(ViewTooltip.Position.BOTTOM, verticalMargin = IntDpConverter.scaleByDensity(16))
                .text(R.string.station_view_profile_list_comment)
                .onDisplay {
                    viewModel.isTooltipSeen = true
                }
                .show()
        }
    }

    private fun showVisitorUnlockPopup(station: Station) {
        // If the fragment is no longer attached to an activity, no popup is shown.
        val activity = activity ?: return
        val userId = station.safeId
        val userName = station.safeNickname
        val userPictureUrl = if (station.pictureThumb.isNotEmpty()) station.pictureThumb else station.pictureUrl
        // The popup receives the user id, the fixed label "Visitor", the picture, the name and a
        // subtitle resource. Its listener decides what happens after the unlock attempt.
        UnlockProfilePopup(activity,
            imageLoader,
            userId,
            "Visitor",
            userPictureUrl,
            userName,
            R.string.station_view_profile_list_unlock_popup_subtitle,
            object :
                GuideDialog.GuideListener<Any> {
                override fun onEventLoaded(dialog: BaseDialog, eventInfo: EventInfoResponse?, errorType: ErrorType) {
                    // Only two error types act. With too few points, the station and event info go
                    // back to the view model. If the profile was already unlocked, it opens
                    // directly. Every other error type leaves the dialog open and does nothing.
                    when (errorType) {
                        ErrorType.POINT_NOT_ENOUGH -> {
                            dialog.dismiss()
                            viewModel.postEventInfo(station, eventInfo)
                        }
                        ErrorType.ALREADY_DONE -> {
                            dialog.dismiss()
                            launchProfileActivity(station)
                        }
                        else -> {}
                    }
                }

                // On success the station is marked unlocked in the view model before the profile
                // screen opens.
                override fun onSuccess(dialog: BaseDialog, response: Any) {
                    dialog.dismiss()
                    viewModel.markUnlocked(station)
                    launchProfileActivity(station)
                }
            },
        ).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: NotificationEvent) {
        // Only notifications of type MyTeldeRo reload the list; all other types, and a null
        // notification, are ignored.
        if (message.notification?.type == NotificationType.MyTeldeRo) {
            viewModel.loadInitialData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusBlockUserMessage) {
        val userId = message.userId
        viewModel.removeProfilesById(userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusReportUserMessage) {
        val userId = message.userId
        viewModel.removeProfilesById(userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusMatchedMessage) {
        // Here the id comes from the matched user's profile and not from a userId field.
        viewModel.removeProfilesById(message.userProfile.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusSendLikeMessage) {
        val userId = message.userId
        viewModel.removeProfilesById(userId)
    }

    private fun launchProfileActivity(xStation: Station) {
        // The Station fields are copied into an introduce object that goes to the profile screen
        // along with the station id.
        val profileId = xStation.safeId
        val introduce = introduce {
            id = ""
            name = xStation.safeNickname
            userId = xStation.safeId
            age = xStation.ageValue
            company = xStation.safeCompany
            job = xStation.safeJob
            address = xStation.safeAddress
            // Each picture is mapped to its path. A null picture list gives an empty ArrayList,
            // not null.
            images = ArrayList(xStation._pictures?.map { it.safePath } ?: emptyList())
        }
        startActivityForResult(
            UserProfileActivity.createIntent(
                context,
                UserProfileArgs(
                    source = "내 프로필 방문 목록",
                    userId = profileId,
                    path = "visitor",
                    likePath = LikePath.TeldeRo.code,
                    isMyProfile = false,
                    isFromRating = false,
                    isFromStation = true,
                    introduce = introduce
                )
            ), 1000
        )

    }

}
