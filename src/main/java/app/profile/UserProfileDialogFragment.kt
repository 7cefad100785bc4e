/*
 * Shows another member's profile as a bottom sheet: a collapsing header with a picture pager sits
 * above a list of that member's posts. onCreateView seeds the view model from navigation args and
 * builds two bindings, and bindEvent then routes the view model's one-shot events to activities,
 * dialogs and activity result codes. onStart, profile edits and some EventBus notifications call
 * back into the view model to reload the user and posts. The top-level Fragment extensions at the
 * end hold the menu, report and gem-unlock flows so another profile screen can call the same code.
 */
package app.profile

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.main.ReportDialogs
import app.base.MessageDialog
import app.common.util.ImageLoader
import landing.EditorLanding
import app.community.repository.PostItem
import app.databinding.UserProfileDialogBinding
import app.databinding.UserProfileViewBinding
import app.di2.ResourceIds
import app.ext.FragmentUtils
import app.message.PostCreatedMessage
import app.message.PostDeletedMessage
import app.message.PostEvent
import app.message.PostRemovedMessage
import app.message.PostUpdatedMessage
import app.notification.model.NotificationType
import app.base2.InjectedBottomSheet
import app.picture.VerificationDialogFactory
import bottomsheet.ConsumeLikeDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.ui.editor.EditorViewData
import com.jallelor.cupist.community.ui.main.CommunityItemDecoration
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.profile.data.remote.RelatedUser
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.report.data.ReportPath
import com.jallelor.cupist.report.ui.dialog.ReportDialogActivity
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.jallelor.cupist.ui.widget.pager.BarPagerIndicator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import store.popup.EventPurchaseDialog
import store.purchasegem.dialog.PurchaseGemButtonSheet

/**
 * The sheet is forced to 80% of screen height and opened fully expanded from onCreateDialog's show
 * listener. Its content draws edge to edge from onViewCreated onward.
 */
class UserProfileDialogFragment : InjectedBottomSheet() {

    @Inject
    lateinit var viewModelFactory: ProfileViewModelProvider.ProfileViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Root of the sheet and the view returned from onCreateView. It must exist before viewBinding,
     * which uses its recycler view as the inflation parent.
     */
    lateinit var fragmentBinding: UserProfileDialogBinding
    /**
     * Profile body inflated separately. Its root is handed to UserProfileAdapter rather than added
     * to the sheet directly.
     */
    lateinit var viewBinding: UserProfileViewBinding

    lateinit var userProfileAdapter: UserProfileAdapter

    /**
     * Set to true right before the community editor is launched for an appeal or a post edit. It
     * is only written in this file.
     */
    var pendingAppeal: Boolean = false

    /**
     * Created lazily through the injected factory, so its first access in onCreateView must come
     * after injection has filled viewModelFactory.
     */
    val viewModel: UserProfileViewModel by viewModels { viewModelFactory }

    val args: UserProfileArgs by navArgs()

    /**
     * Pixel value of profile_like_floating_height, read once at the end of onCreateView.
     */
    private var likeFloatingHeight: Float = 0F

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded, because fragmentBinding's root is what this
        // method returns.
        super.onCreateView(inflater, container, savedInstanceState)

        // viewBinding 보다 전에 있어야 한다
        fragmentBinding = UserProfileDialogBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            setViewModel(this@UserProfileDialogFragment.viewModel)
            setUser(imageLoader)
            // Data binding needs a lifecycle owner so that LiveData expressions in the layout keep
            // updating.
            lifecycleOwner = this@UserProfileDialogFragment
        }

        // The recycler view is passed as parent only so the root gets matching layout params.
        // attachToParent is false because the adapter decides where the view goes.
        viewBinding = UserProfileViewBinding.inflate(inflater, fragmentBinding.recyclerView, false).apply {
            setProfileViewModel(viewModel)
            setUserProfile(imageLoader)
            lifecycleOwner = this@UserProfileDialogFragment
        }
        // Seeds the view model from navigation args so the header can draw before loadProfile
        // returns. The like path (e.g. nearby) comes from the caller's arguments.
        with(viewModel.userProfileManager) {
            targetUserId = args.userId
            userProfile.name = args.nickname
            userProfile.age = args.age
            userProfile.userPicture = args.photoPath
            likePath = args.likePath
            userProfile.gender = args.gender
            userProfile.theme = args.card
            is_blocking_relation = args.isBlockRelation
            pendingSource = args.path
            shown = true
        }
        // The caller's intro text is applied only while no message is stored, so a message already
        // loaded is not overwritten by the navigation args.
        if(viewModel.userProfileManager.userProfile.message.isEmpty()) {
            args.introduce?.let {
                viewModel.applyIntroduce(it)
            }
        }
        // Starts the pager on the picture the caller had open. bindEvent's snap listener keeps
        // this value current afterwards.
        viewModel.currentPage.value = args.pictureIndex

        userProfileAdapter = UserProfileAdapter(
            viewBinding.root,
            viewModel,
            imageLoader
        ).apply { setHasStableIds(true) }
        // Must run after the adapter is built, because bindEvent assigns
        // userProfileAdapter.listener.
        bindEvent()

        likeFloatingHeight = resources.getDimension(R.dimen.profile_like_floating_height)
        return fragmentBinding.root
    }


    /**
     * Delivered on the main thread. Like and rating notifications, and connection notifications,
     * reload only when the notification's user is the member shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: NotificationData) {
        with(message) {
            when (type) {
                NotificationType.HighRated,
                NotificationType.LikeReceived,
                NotificationType.SelroViaReceived -> {
                    if (viewModel.getUserId() == user.safeId) viewModel.requestUser()
                }
                NotificationType.Connection -> {
                    if (viewModel.getUserId() == user.safeId) viewModel.requestUser()
                }
                // 사진 공개되면 reload
                NotificationType.PictureReviewApproved -> {
                    // An approved picture review reloads the profile and the posts, but only while
                    // this profile is hidden.
                    if(viewModel.userProfileManager.profileHidden) {
                        refreshProfile()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the sheet becomes visible again, including on return from a chat, the
        // editor or another activity, so the user and the posts are fetched again each time.
        refreshProfile()
    }

    /**
     * Reloads two things together: the member's data through requestUser and the post list through
     * initPosts.
     */
    private fun refreshProfile() {
        viewModel.requestUser()
        viewModel.initPosts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent status bar with no dim behind it, plus the stable/fullscreen layout flags
        // on API 23 and above, lets the sheet draw under the status bar.
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Asks for window insets to be dispatched again so the coordinator layout can pad for the
        // status bar after the flags change.
        ViewCompat.requestApplyInsets(fragmentBinding.coordinatorLayout)
        // recycler view 셋업
        setupRecyclerView()
    }

    fun bindEvent() {
        // When a like has been sent, finishWithResult marks the host activity's result.
        viewModel.likeSentEvent.observe(viewLifecycleOwner) { finishWithResult(it) }
        viewBinding.seekBarAge.setRatedListener {
            // The seek bar value is scaled by 20 before it goes to the view model, so a value of 4
            // is sent as 80.
            viewModel.rating(it * 20F)
        }
        viewModel.postItems.observe(viewLifecycleOwner) { refreshList(it) }
        viewModel.closeEvent.observe(viewLifecycleOwner) { finishIfInactive(it) }
        viewModel.menuOpenEvent.observe(viewLifecycleOwner) { showReportDialog(viewModel, it) }
        viewModel.openReportEvent.observe(viewLifecycleOwner) { _: Unit? -> openReportScreen(viewModel) }
        viewModel.ratingEvent.observe(viewLifecycleOwner) { animateRating(it) }
        viewModel.editProfileEvent.observe(viewLifecycleOwner) { openProfileEdit(it) }
        viewModel.liveProfileEvent.observe(viewLifecycleOwner) { openLiveProfile(it) }
        viewModel.openChatEvent.observe(viewLifecycleOwner) { openChatRoom(it) }
        viewModel.pointShortageLive.observe(viewLifecycleOwner) { showUnlockDialog(viewModel, imageLoader, it) }
        viewModel.appealEditorEvent.observe(viewLifecycleOwner) { openAppealEditor(it) }
        viewModel.reloadEvent.observe(viewLifecycleOwner) { reloadData(it) }
        viewModel.likeRequestEvent.observe(viewLifecycleOwner) { showSendLikeSheet(it) }
        viewModel.postEvent.observe(viewLifecycleOwner) { handleProfileEvent(it) }
        viewModel.resultUpdatedEvent.observe(viewLifecycleOwner) { setResultUpdated(it) }
        viewModel.verificationEvent.observe(viewLifecycleOwner) { showVerificationDialog(it) }
        // Handles a post's options menu. The three lambdas are, in order, delete after
        // confirmation, open the post in the community editor, and report.
        userProfileAdapter.listener = (object : UserProfileAdapter.PostChangeListener {
            override fun onResult(data: PostItem, isMyItem: Boolean) {
                ReportDialogs.showCommentOptionsDialog(
                    activity,
                    data.post.isWriter,
                    isMyItem,
                    {
                        // The post is removed only after the delete dialog confirms. The id passed
                        // to the callback is ignored.
                        ReportDialogs.showDeleteAppealDialog(activity, data.post.id) { _ ->
                            viewModel.requestRemovePost(data.post)
                        }
                    },
                    {
                        // Editing goes through EditorLanding with no view data and the existing
                        // post id, which is the reverse of openAppealEditor's arguments.
                        pendingAppeal = true
                        startActivity(
                            CommunityActivity.createIntent(
                                requireContext(),
                                EditorLanding(null, data.post.id)
                            )
                        )
                    },
                    {
                        // Sends the report with the id and reason returned by the report dialog.
                        ReportDialogs.showFeedReportDialog(activity, data.post.id) { appealId, reason ->
                            viewModel.reportPost(appealId, reason)
                        }
                    },
                )
            }

        })
        // Each snap of the picture pager writes its page index back to currentPage.
        fragmentBinding.picturePager.setOnSnapListener {
            viewModel.currentPage.value = it
        }
    }

    /**
     * The avatar URL is read when the event fires and may be null if avatarUrl has no value yet.
     */
    private fun showVerificationDialog(unit: Unit) {
        VerificationDialogFactory.newInstance(
            imageLoader,
            viewModel.avatarUrl.value
        ).show(childFragmentManager, "UserVerificationDialogFragment")
    }

    private fun setResultUpdated(isUpdated: Boolean) {
        // Marks the host activity's result with code 5001. The flag passed in is not consulted.
        activity?.setResult(5001)
    }

    private fun handleProfileEvent(event: PostEvent) {
        // A deleted post and a removed post are handled the same way, by id. A new post is
        // inserted at index 0, so it appears first.
        when (event) {
            is PostDeletedMessage -> {
                viewModel.removePost(event.postId)
            }
            is PostRemovedMessage -> viewModel.removePost(event.postId)
            is PostUpdatedMessage -> {
                viewModel.updatePostItem(event.post)
            }
            is PostCreatedMessage -> {
                viewModel.insertPostItem(0, event.post)
            }
        }
    }


    private fun showSendLikeSheet(request: LikeRequest) {
        // The free-like count falls back to 0 when the LiveData has not produced a value yet.
        val consumePrice = viewModel.likeManager.getFreeLikeCount().value ?: 0
        ConsumeLikeDialog(imageLoader, viewModel).apply {
            setProfile(request.nickname, request.photoPath)
            setConsumePrice(consumePrice)
            setLikeRequest(request)
            show(this@UserProfileDialogFragment.childFragmentManager, "openSendLikeBottomSheetEvent")
        }
    }


    private fun openAppealEditor(unit: Unit) {
        // Opens the community editor with Appeal view data tagged "profile" and no post id.
        pendingAppeal = true
        startActivity(
            CommunityActivity.createIntent(
                requireContext(),
                EditorLanding(
                    EditorViewData(
                        "profile",
                        CommunityType.Appeal
                    ),
                    null
                )
            )
        )
    }


    private fun openChatRoom(channelUrl: String) {
        // An empty channel URL opens nothing. The chat is flagged as nearby only when the stored
        // like path equals LikePath.Nearby's code.
        if (channelUrl.isNotEmpty()) {
            startActivity(
                ChatRoomActivity.newIntent(
                    requireContext(),
                    channelUrl,
                    isNearby = viewModel.userProfileManager.likePath == LikePath.Nearby.code
                )
            )
        }
    }

    private fun openLiveProfile(unit: Unit) {
        // Opens the "liveProfile" route with the viewer's own user id converted to Int and
        // "my_page" as enterFrom, not the id of the member shown.
        val intent = Intent(context, ReactActivity::class.java).apply {
            putExtra("route", "liveProfile")
            putExtra("args", bundleOf("userId" to viewModel.getMyUserId().toInt(), "enterFrom" to "my_page"))
        }
        startActivity(intent)
    }

    private fun openProfileEdit(unit: Unit?) {
        // Result arrives under ACTIVITY_CODE. onActivityResult then refreshes the profile whatever
        // resultCode was returned.
        startActivityForResult(
            ProfileEditActivity.createIntent(
                context,
                false,
                false,
                ProfileEditActivity.EditMode.EDIT,
                "matching_funnel"
            ),
            ACTIVITY_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ACTIVITY_CODE -> refreshProfile()
            // Report results come back under 1593, the code openReportScreen uses.
            1593 -> onReportResult(viewModel, resultCode, data)
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Refreshes only the user through refreshUser. Posts are not reloaded here.
     */
    private fun reloadData(unit: Unit) = viewModel.refreshUser()

    private fun finishWithResult(isSent: Boolean) {
        // Nothing is set when no like was sent. Otherwise the host gets result code 5002 with the
        // member's id under "KEY_USER_ID".
        if (isSent) activity?.let {
            val data = Intent().apply { putExtra("KEY_USER_ID", viewModel.getUserId()) }
            it.setResult(5002, data)
        }
    }


    /**
     * Redraws every row with notifyDataSetChanged inside the lifecycle scope. The list passed in
     * is not read here.
     */
    private fun refreshList(e: ArrayList<*>) = lifecycleScope.launch(getErrorHandler()) {
        val adapter = userProfileAdapter
        with(adapter) {
            notifyDataSetChanged()
        }
    }

    /**
     * Both heights are read before the animation starts, and a missing view counts as 0. The score
     * is shown divided by 10 with one decimal, so 45 becomes "4.5", and 0 or less shows empty
     * text.
     */
    private fun animateRating(rated: Int) = lifecycleScope.launch(getErrorHandler()) {
        val startHeight = view?.findViewById<ConstraintLayout>(R.id.stub_profile_rate_me_length)?.height ?: 0
        val endHeight = view?.findViewById<LinearLayout>(R.id.stub_combined_rate_label)?.height ?: 0
        view?.findViewById<TextView>(R.id.rate_me_number)?.also { number ->
            number.text = if (rated > 0) String.format("%.1f", rated / 10F) else ""
        }
        // The label is made visible at alpha 0 so it can fade in as the container collapses.
        view?.findViewById<LinearLayout>(R.id.stub_combined_rate_label)?.alpha = 0F
        view?.findViewById<LinearLayout>(R.id.stub_combined_rate_label)?.visibility = View.VISIBLE
        // set container height
        with(ValueAnimator.ofInt(startHeight, endHeight)) {
            duration = 125
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                val animatedFraction = it.animatedFraction
                view?.findViewById<ConstraintLayout>(R.id.stub_profile_rate_me_length)?.also { length ->
                    length.layoutParams?.height = animatedValue
                }
                view?.findViewById<ConstraintLayout>(R.id.stub_profile_rate_me_length)?.requestLayout()
                view?.findViewById<ConstraintLayout>(R.id.stub_profile_rate_me_length)?.also { length ->
                    length.alpha = 1 - animatedFraction
                }
                view?.findViewById<LinearLayout>(R.id.stub_combined_rate_label)?.also { label ->
                    label.alpha = animatedFraction
                }
            }
            start()
        }
        // Waits 200 ms, longer than the 125 ms animation, before hiding the container and asking
        // for the user again to pick up the new rating.
        delay(200)
        view?.findViewById<ConstraintLayout>(R.id.stub_profile_rate_me_length)?.visibility = View.GONE
        viewModel.requestUser()
    }

    private fun finishIfInactive(unit: Unit?) {
        // If the nav back stack has nothing to pop, the whole host activity is finished instead.
        if (!androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()) activity?.finish()
    }

    private fun setupBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {

        // The material sheet container can only be looked up after the dialog is shown, which is
        // why this runs from the show listener.
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet)

        if (bottomSheet == null || bottomSheet !is FrameLayout)
            return

        // Sheet height is 80% of screen height, truncated to Int. For example, a 2000 px screen
        // gives 1600 px.
        bottomSheet.layoutParams.height = (FragmentUtils.screenHeight(this) * 0.8F).toInt()

        // Assigning the params back makes the view apply the changed height.
        bottomSheet.layoutParams = bottomSheet.layoutParams
        // With skipCollapsed set and the state set to expanded, the sheet opens at full height,
        // and dragging it down dismisses it instead of stopping at a peek height.
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setupRecyclerView() = with(fragmentBinding) {
        recyclerView.adapter = userProfileAdapter
        recyclerView.addItemDecoration(
             CommunityItemDecoration(
                 requireContext(),
                 CommunityItemDecoration.defaultOrientation
             ).apply {
                 ContextCompat.getDrawable(requireContext(), R.drawable.bg_spacing_4_and_top_divider)?.let { setDrawable(it) }
        })
        // AppBarLayout
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
            val yOffset = abs(offset)
            // With scroll range R, ellipsing is R/3 and remains is R minus the current offset.
            // quadAlpha rises from 0 to 1 once remains drops below 2R/3. cubicAlpha starts rising
            // once remains drops below R/3. dotAlpha rises between 2R/3 and R/3.
            with(layout.totalScrollRange.toFloat()) {
                val ellipsing = this.div(3F)
                val remains = this.minus(yOffset)
                val quadAlpha = (1F - (remains / (2F * ellipsing))).coerceAtLeast(0F).coerceAtMost(1F)
                val cubicAlpha = (1F - (remains / ellipsing)).coerceAtLeast(0F).coerceAtMost(1F)
                // Example with R = 300 and offset -150: remains is 150, so quadAlpha is 0.25,
                // cubicAlpha is clamped to 0, and dotAlpha is 0.5, which leaves the indicator at
                // 0.5. When fully collapsed, all three are 1 and the indicator is hidden.
                val dotAlpha = (1F - ((remains - ellipsing) / ellipsing)).coerceAtLeast(0F).coerceAtMost(1F)
                view?.run {
                    findViewById<View>(R.id.profile_name)?.alpha = quadAlpha
                    findViewById<View>(R.id.picture_cube)?.alpha = quadAlpha
                    findViewById<BarPagerIndicator>(R.id.picture_indicator)?.alpha = 1F - dotAlpha
                    findViewById<CircleImageView>(R.id.toolbar_profile)?.alpha = cubicAlpha
                    findViewById<TextView>(R.id.toolbar_name)?.alpha = cubicAlpha
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Sizing is deferred to onShow because design_bottom_sheet has not been laid out until
        // then.
        dialog.setOnShowListener { dialogInterface ->
            setupBottomSheet(
                dialog,
                dialogInterface
            )
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Request code for the profile editor, kept apart from the report screen's 1593.
         */
        private const val ACTIVITY_CODE = 0xFF
    }
}

/** The profile menu (UserProfileDialogFragment, UserProfileFragment). */
internal fun Fragment.showReportDialog(viewModel: UserProfileViewModel, isReported: Boolean) {
    // The menu is shown only once the profile has loaded with an id. Blocking is done in the
    // view model; reporting goes through the view model's openReportEvent (openReportScreen).
    if (viewModel.userProfileState.value?.id != null) {
        // The first lambda blocks the member after the block dialog confirms. Report goes through
        // viewModel.openReport, which leads back to openReportScreen.
        BlockDialogs.showBlockOrReportMenu(
            activity,
            isReported,
            {
                BlockDialogs.showBlockDialog(activity) {
                    viewModel.blockUser(viewModel.getUserId())
                }
            },
            viewModel::openReport
        )
    }
}

/** The report screen for the member; its result comes back under request code 1593 (onReportResult). */
internal fun Fragment.openReportScreen(viewModel: UserProfileViewModel) {
    // The member's id, name and gender are read from the view model when the screen opens,
    // together with ReportPath.User as the source.
    startActivityForResult(
        ReportDialogActivity.createIntent(
            requireActivity(),
            bundleOf(
                "userId" to viewModel.userProfileManager.userProfile.id,
                "name" to viewModel.userProfileManager.userProfile.name,
                "gender" to viewModel.userProfileManager.userProfile.gender,
                "path" to ReportPath.User
            )
        ),
        1593
    )
}

/**
 * The report screen's result, handled only on RESULT_OK. A report shows an alert, a block
 * closes the profile, and any other value is ignored.
 */
internal fun onReportResult(viewModel: UserProfileViewModel, resultCode: Int, data: Intent?) {
    // Cancelled results, a null intent, or an unrecognized extra all fall through with no effect.
    if (resultCode == Activity.RESULT_OK) {
        when (data?.getStringExtra("KEY_REPORT_RESULT")) {
            "REPORT_RESULT_REPORT" -> {
                // Posting a TOGGLE_CONFIRM MessageDialog to toastMessage is how the "reported"
                // alert reaches the screen.
                viewModel.toastMessage.value =
                    MessageDialog(
                        MessageDialog.MessageType.TOGGLE_CONFIRM,
                        R.string.tag_alert_reported
                    )
            }
            "REPORT_RESULT_BLOCK" -> viewModel.close()
        }
    }
}

/** Unlocking a related member failed for want of gems (UserProfileDialogFragment, UserProfileFragment). */
internal fun Fragment.showUnlockDialog(viewModel: UserProfileViewModel, imageLoader: ImageLoader, m: Pair<RelatedUser, EventInfoResponse?>) {
    val user = m.first
    val event = m.second
    // Uses the related member's first picture, or an empty path if there are none.
    val userPhotoPath = user.pictures.getOrNull(0)?.path ?: ""
    val userProfileName = user.nickName
    // The tracking scene depends on the viewer's own gender: 0 maps to the male unlock type, 1 to
    // the female one, and any other value sends no usage type.
    val trackingScene = viewModel.userProfileManager.myGender.let {
        when (it) {
            0 -> StatisticsUsageType.m_relevance_unlock
            1 -> StatisticsUsageType.f_relevance_unlock
            else -> null
        }
    }
    // An event with a category shows the event purchase popup and returns early. Otherwise the gem
    // purchase sheet is shown.
    if(event != null && event.category != null) {
        // 이벤트 다이얼로그 노출
        return EventPurchaseDialog(
            requireActivity(),
            imageLoader,
            userProfileImagePath = userPhotoPath,
            userProfileName = userProfileName,
            event,
            trackingScene
        ).show()

    }
    else {
        // The title is built from the related member's nickname.
        val purchaseTitle = resources.getString(
            R.string.popup_purchase_unlock_profile_title,
            userProfileName
        )
        val purchaseSubtitle =
            resources.getString(R.string.popup_purchase_unlock_profile_subtitle)
        PurchaseGemButtonSheet(imageLoader).apply {
            setTextsAndUsage(
                titleText = purchaseTitle,
                subtitleText = purchaseSubtitle,
                usageType = trackingScene
            )
            setProfile(userProfileName, profileImageUrl = userPhotoPath)
            // Closing the purchase sheet dismisses it explicitly.
            setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
                override fun onClose() {
                    dismiss()
                }

            })
            // Shown in the calling fragment's child manager, so the sheet is tied to that
            // fragment's lifetime.
            show(
                this@showUnlockDialog.childFragmentManager,
                "PurchaseGemBottomSheetDialogFragment"
            )
        }
    }
}
