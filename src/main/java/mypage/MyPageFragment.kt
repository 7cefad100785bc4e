/*
 * Drives a profile page screen that turns view-model state and one-shot events into navigation,
 * dialogs, a tooltip, a banner and a progress ring. setupProgressBar and setupRecyclerView run
 * from onActivityCreated, and observeViewModel runs from onCreateView. Results come back through
 * the activity-result launcher, the legacy onActivityResult and an EventBus subscriber, and each
 * is handed back to the view model. A horizontal snapping list of onboarding cards is kept in sync
 * with ProfileOnBoardingViewModel's indices. The handlers are private extension functions in the
 * companion, so they reach the fragment's members through the implicit receiver.
 */
package mypage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity
import com.jallelor.cupist.data.model.glam.PreparedCredential
import com.jallelor.cupist.data.remote.api.glam.GlamApiService
import com.jallelor.cupist.invite.InviteActivity
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.mission.ui.MissionActivity
import com.jallelor.cupist.mypage.data.MyPageBanner
import com.jallelor.cupist.mypage.data.MyPageInduce
import com.jallelor.cupist.mypage.data.UnfilledInfo
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.profile.onboarding.AttractionSelectActivity
import com.jallelor.cupist.profile.onboarding.MessageInputActivity
import com.jallelor.cupist.profile.onboarding.ProfileInputActivity
import com.jallelor.cupist.rating.MyRatingActivity
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.station.sent.BelteNexActivity
import com.jallelor.cupist.store.StoreActivity
import com.jallelor.cupist.ui.contact.ContactActivity
import com.jallelor.cupist.ui.cs.CustomerServiceActivity
import com.jallelor.cupist.ui.feedback.FeedbackFixActivity
import com.jallelor.cupist.ui.malice.MaliceRefundHistoryActivity
import com.jallelor.cupist.ui.widget.NestedScrollViewWithScrollState
import com.jallelor.cupist.verification.center.VerificationCenterActivity
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikLanding
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import com.jallelor.cupist.webview.WebViewTargetActivity
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.material.appbar.AppBarLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import app.base.MessageDialog
import base.NavigationHelper
import base.ProviderComponent
import app.permission.ContactPermissionHelper
import app.databinding.ProfileCollapsingBinding
import examine.ExamineDialog
import app.ext.applyDefaultStyle
import app.dialog.QuestionGuideDialog
import tab.InviteSource
import app.links.WebLink
import app.livedata.Event
import app.di.factory.MyPageViewModel
import app.di.factory.MyPageViewModel.Onboarding as Tutorial
import app.di.factory.UnfilledInfoAdapter
import app.profile.unfilled.ProfileOnBoardingViewModel
import scroll.PageScrollListener
import app.statistics.StatisticsFacade
import store.StoreFragmentArgs
import app.inject.fragments.MainTabBus
import app.common.util.DebugLogger
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.common.util.PercentColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Extends ProviderComponent, which supplies setupProgressBar, rootView, getHostActivity,
 * showLoading, hideLoading and showTagMessage used below.
 */
class MyPageFragment : ProviderComponent(){

    /**
     * The lateinit fields are never assigned in this class, so each must be set before
     * onCreateView, because observeViewModel and the bindings read them there.
     */
    lateinit var adapter: UnfilledInfoAdapter
    /**
     * Attached to the onboarding list in setupRecyclerView so a scroll settles on one card.
     */
    lateinit var snapHelper: SnapHelper
    /**
     * Added as the list's scroll listener, and reset and re-attached after the list's items are
     * replaced or removed.
     */
    lateinit var scrollListener: PageScrollListener
    lateinit var imageLoader: ImageLoader
    lateinit var fragmentBinding: ProfileCollapsingBinding
    lateinit var myPageViewModel: MyPageViewModel
    lateinit var profileOnBoardingViewModel: ProfileOnBoardingViewModel

    /**
     * Registered at construction, as the result API requires before the fragment is created; its
     * results go to onExamineResult.
     */
    private val lorreVikLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onExamineResult(result)
    }

    /**
     * Holds the rating tooltip once it is built; showRatingTooltip builds one only while this is
     * null, and openMyRating closes it.
     */
    private var tooltip: ViewTooltip? = null

    /**
     * Kept as a field so the same observer instance is registered for the event banner.
     */
    private val bannerObserver = Observer<MyPageBanner?> { banner ->
        showBanner(banner)
    }

    /**
     * Sets up the banner observer, the card list, tab-reselect scrolling, and a one-time jump to a
     * destination passed in the arguments.
     */
    protected fun setupRecyclerView() {
        myPageViewModel.getEventBanner().observe(viewLifecycleOwner, bannerObserver)

        // Throws if the layout has no list with this id, since the rest of the setup needs it.
        val recyclerView = fragmentBinding.root.findViewById<RecyclerView>(
            R.id.profileOnBoardingList)!!
        // The list scrolls horizontally, and change animations are turned off so an item update
        // does not cross-fade.
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyPageFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MyPageFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            (itemAnimator as SimpleItemAnimator).moveDuration = 150
            // Gives the overscroll glow of every edge a fixed color parsed from a hex string, in
            // place of the theme's.
            edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = Color.parseColor("#808080")
                    }
                }
            }
            // The snap helper is attached before the scroll listener is added.
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(scrollListener)
        }

        // This collector is tied to the view's lifecycle, not the fragment's. Each reselect of the
        // MyPage tab scrolls the page back to the top.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            MainTabBus
                .onReselect(MainTab.MyPage)
                .collect {
                    // The scroll view is looked up on each reselect, so it must exist while the
                    // view lifecycle is active.
                    requireView().findViewById<NestedScrollViewWithScrollState>(R.id.nestedScrollViewWithScrollState)!!.smoothScrollTo(0, 0)
                }
        }

        // The key is read and then removed, so a later run with the same arguments bundle does not
        // open the destination again; unknown or missing values open nothing.
        val dest = arguments?.getString("ARG_KEY_DESTINATION")
        arguments?.remove("ARG_KEY_DESTINATION")
        when (dest) {
            "mission" -> {
                startActivity(MissionActivity.createIntent(context))
            }
            "verification" -> {
                startActivity(VerificationCenterActivity.createIntent(context))
            }
        }
    }

    /**
     * After the base setup, the photo ring recolors itself on each progress change, with the color
     * chosen by PercentColor from the current progress value.
     */
    override fun setupProgressBar() {
        super.setupProgressBar()
        // The ring is looked up in contentLayout, so fragmentBinding must already be set.
        val circularProgressBar = fragmentBinding.contentLayout.findViewById<CircularProgressBar>(
            R.id.progressPhoto)!!
        circularProgressBar.onProgressChangeListener = { progress ->
            circularProgressBar.progressBarColor = PercentColor.colorForRate(progress)
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again with each new view.
     */
    protected fun observeViewModel() {
        myPageViewModel.run {
            // Loading state shows or hides the base class loading UI.
            getAuthorizing().observe(viewLifecycleOwner) { onLoadingChanged(it) }

            // phone verification
            getDuplicatePhoneEvent().observe(viewLifecycleOwner) { showDuplicatedPhoneDialog(it) }
            getBlockedPhoneEvent().observe(viewLifecycleOwner) { showBannedPhoneDialog(it) }

            // Each event below opens one screen or flow; the handler named in each lambda decides
            // which.
            getRefreshEvent().observe(viewLifecycleOwner) { openInvite(it) }
            getSettingEvent().observe(viewLifecycleOwner) { openSettings(it) }
            getNoticeEvent().observe(viewLifecycleOwner) { openMaliceRefundHistory(it) }
            getTierDetailEvent().observe(viewLifecycleOwner) { openPhoneVerification(it) }
            getCompletenessEvent().observe(viewLifecycleOwner) { openUserProfile(it) }
            getProfileEditEvent().observe(viewLifecycleOwner) { openProfileEdit() }
            getCouponEvent().observe(viewLifecycleOwner) { openMyRating(it) }

            getStoreEvent().observe(viewLifecycleOwner) { openStore() }
            getVerificationEvent().observe(viewLifecycleOwner) { openVerificationCenter() }

            getEventBannerEvent().observe(viewLifecycleOwner) { onBannerClicked(it) }
            getRatingCompleteEvent().observe(viewLifecycleOwner) { openSentLikes() }
            getScrollEvent().observe(viewLifecycleOwner) { openCustomerService() }
            getRatingEvent().observe(viewLifecycleOwner) { openBlockingPhone(it) }
            getSkipEvent().observe(viewLifecycleOwner) { openFeedbackFix() }
            getMissionEvent().observe(viewLifecycleOwner) { openReactStory() }

            // The phone-verified flag hands the stored credential to MainActivity when it is true.
            getPhoneVerified().observe(viewLifecycleOwner) { onMainTabVisible(it) }
            // The list of keys from this view model is handed to the onboarding view model.
            getOnBoardingList().observe(viewLifecycleOwner) { onProfileListLoaded(it) }
            getErrorEvent().observe(viewLifecycleOwner) { onSendingError(it) }
        }

        // The onboarding view model's full list, changed index and finished index drive the
        // adapter's full, per-item and removal notifications.
        profileOnBoardingViewModel.run {
            getUnfilledInfos().observe(viewLifecycleOwner) { onListLoaded(it) }
            getDoneIndex().observe(viewLifecycleOwner) { onItemChanged(it) }
            getFinishedIndex().observe(viewLifecycleOwner) { onItemRemoved(it) }
        }

        // Watches removals so that the rating tooltip is offered when the last card is removed and
        // the remain count is above zero.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                // all onboarding cards are gone: offer the rating tooltip for the profile
                if (adapter.itemCount == 0 && profileOnBoardingViewModel.getRemainCount() > 0) {
                    // The induce value is read once at removal time; when it is null, or its flag
                    // is null, false is passed.
                    val induce: MyPageInduce? = myPageViewModel.getInduce().value
                    // showOnboarding receives the profile tutorial and that flag; the resulting
                    // onboarding event is what showRatingTooltip observes.
                    myPageViewModel.showOnboarding(
                        Tutorial.TierRatingByProfile,
                        induce?.ratingTooltipByProfile ?: false
                    )
                }
            }
        })

        // Next-index events scroll the list, and selected-info events open the editor for that
        // card.
        profileOnBoardingViewModel.run {
            getNextIndex().observe(viewLifecycleOwner) { onScrollToPosition(it) }
            getSelectedInfo().observe(viewLifecycleOwner) { onUnfilledInfoClicked(it) }
        }

        // Onboarding events build the rating tooltip at most once per fragment instance.
        myPageViewModel.getOnboardingEvent().observe(
            viewLifecycleOwner
        ) { showRatingTooltip(it) }

        // Completeness drives the photo ring's animated progress, and the mission-complete event
        // opens the mission screen.
        myPageViewModel.run {
            getProfileCompleteness().observe(viewLifecycleOwner) { onPhotoProgress(it) }
            getMissionCompleteEvent().observe(viewLifecycleOwner) { openMission() }
        }
    }

    /**
     * Runs the view setup, then turns start-up flags from the arguments into view-model events.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupProgressBar()
        setupRecyclerView()

        // Each flag is removed after it fires, so the same arguments do not fire it again; a
        // missing flag counts as false.
        if (arguments?.getBoolean("KEY_START_OPEN_VERIFICATION", false) == true) {
            myPageViewModel.emitVerificationEvent()
            arguments?.remove("KEY_START_OPEN_VERIFICATION")
        }
        // The mission flag goes through the same mission-complete event that the observer turns
        // into openMission.
        if (arguments?.getBoolean("KEY_START_OPEN_MISSION", false) == true) {
            myPageViewModel.emitMissionCompleteEvent()
            arguments?.remove("KEY_START_OPEN_MISSION")
        }
    }

    /**
     * Legacy results, such as phone verification started with startActivityForResult, are all
     * handed to the view model with their codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        myPageViewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Needs fragmentBinding already set; the base onCreateView's return value is not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // rootView is stored for the base class and for the tooltip, which anchors on it.
        rootView = fragmentBinding.getRoot()

        // Observers are registered before the view is returned.
        observeViewModel()
        return fragmentBinding.getRoot()
    }

    /**
     * Resetting the ring to 0 means the next completeness value animates up from zero again.
     */
    override fun onPause() {
        super.onPause()
        DebugLogger.log("MyPageFragment onPause")
        // Throws if the binding's content layout has no ring with this id.
        fragmentBinding.contentLayout.findViewById<CircularProgressBar>(
            R.id.progressPhoto)!!.progress = 0f
    }

    /**
     * Each resume re-expands the app bar when scrolled to the top and asks the view model for
     * fresh data.
     */
    override fun onResume() {
        super.onResume()
        DebugLogger.log("MyPageFragment onResume")

        expandAppBarIfAtTop()
        myPageViewModel.requestData()
    }

    override fun onStart() {
        super.onStart()
        expandAppBarIfAtTop()
    }

    /**
     * With no view, scrollY is null, so the null-safe comparison is false and nothing happens.
     */
    private fun expandAppBarIfAtTop() {
        val nestedScrollView = view?.findViewById<NestedScrollViewWithScrollState>(R.id.nestedScrollViewWithScrollState)
        // The app bar is expanded with animation only when the scroll view is at offset 0.
        if (nestedScrollView?.scrollY == 0) {
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout)!!.setExpanded(true, true)
        }
    }

    /**
     * Delivered on the main thread; the credential is kept in the view model until
     * onMainTabVisible passes it to MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevieEventBusMessage(message: PreparedCredential) {
        myPageViewModel.setPreparedCredential(message)
    }

    companion object {
        /**
         * The new list replaces the adapter's items in full, and the scroll listener is refreshed
         * 300 ms later.
         */
        private fun MyPageFragment.onListLoaded(event: Event<List<UnfilledInfo>>?) {
            event?.getContentIfNotHandled()?.let {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
                // The refresh is posted on the list view itself, so it is skipped when there is no
                // view, and it runs on the main thread after the delay.
                view?.findViewById<RecyclerView>(R.id.profileOnBoardingList)?.postDelayed(
                    { refreshSnapAndScroll() },
                    300
                )
            }
        }

        /**
         * Resets the listener's state, then attaches it to the current list, which may be null if
         * the view is gone by then.
         */
        private fun MyPageFragment.refreshSnapAndScroll() {
            scrollListener.reset()
            scrollListener.attachTo(view?.findViewById<RecyclerView>(R.id.profileOnBoardingList))
        }

        /**
         * Rebinds only the card at the given position; null or already handled events do nothing.
         */
        private fun MyPageFragment.onItemChanged(event: Event<Int>?) {
            event?.getContentIfNotHandled()?.also { position ->
                adapter.notifyItemChanged(position)
            }
        }

        /**
         * Notifies a single removal, which can fire the data observer's empty-list check, then
         * refreshes the scroll listener 300 ms later.
         */
        private fun MyPageFragment.onItemRemoved(event: Event<Int>?) {
            event?.getContentIfNotHandled()?.also { position ->
                adapter.notifyItemRemoved(position)
                view?.findViewById<RecyclerView>(R.id.profileOnBoardingList)?.postDelayed(
                    { refreshSnapAfterRemove() },
                    300
                )
            }
        }

        /**
         * Does the same reset and re-attach as refreshSnapAndScroll.
         */
        private fun MyPageFragment.refreshSnapAfterRemove() {
            scrollListener.reset()
            scrollListener.attachTo(view?.findViewById<RecyclerView>(R.id.profileOnBoardingList))
        }

        /**
         * Smooth-scrolls the list to the given index; the view must be present, or the non-null
         * assertion throws.
         */
        private fun MyPageFragment.onScrollToPosition(event: Event<Int>?) {
            event?.getContentIfNotHandled()?.also { position ->
                view?.findViewById<RecyclerView>(R.id.profileOnBoardingList)!!.smoothScrollToPosition(position)
            }
        }

        /**
         * Routes a card by its type string: three known types get their own screens, and every
         * other type opens the generic input screen.
         */
        private fun MyPageFragment.onUnfilledInfoClicked(event: Event<UnfilledInfo>?) {
            event?.getContentIfNotHandled()?.also { unfilledInfo ->
                when (unfilledInfo.type) {
                    "ATTRACTIONS" -> {
                        startActivity(AttractionSelectActivity.createIntent(context))
                    }
                    "MESSAGE" -> {
                        startActivity(MessageInputActivity.createIntent(context))
                    }
                    "SELF_PHOTO_VERIFICATION" -> {
                        // Photo verification starts through the result launcher, so its outcome
                        // arrives in onExamineResult.
                        lorreVikLauncher.launch(
                            LorreVikActivity.buildIntent(requireContext(), LorreVikMode.Self, LorreVikLanding.Capture, false)
                        )
                    }
                    else -> {
                        // Missing editor title, hint or max length are passed as 0.
                        startActivity(
                            ProfileInputActivity.createIntent(
                                context,
                                unfilledInfo.type,
                                unfilledInfo.title,
                                unfilledInfo.editorTitle ?: 0,
                                unfilledInfo.editorHint ?: 0,
                                unfilledInfo.maxLength ?: 0
                            )
                        )
                    }
                }
            }
        }

        /**
         * Once tooltip is set, later events are taken and dropped without showing anything.
         */
        private fun MyPageFragment.showRatingTooltip(event: Event<Tutorial>?) {
            val tutorial = event?.getContentIfNotHandled() ?: return
            // The tooltip anchors on the tier view inside rootView and uses the tutorial's id.
            if (tooltip == null) {
                tooltip = ViewTooltip
                    .on(activity, rootView, view?.findViewById<View>(R.id.positionTierTooltipView))
                    .apply {
                        applyDefaultStyle(ViewTooltip.Position.BOTTOM)
                            .id(tutorial.id)
                            .text(
                                if (tutorial == Tutorial.TierRatingByPicture) {
                                    R.string.more_tooltip_get_rating_by_pictures
                                } else {
                                    R.string.more_tooltip_get_rating_by_profile
                                }
                            )
                            .onDisplay { view -> onRatingTooltipDisplayed(view) }
                            .show()
                    }
            }
        }

        /**
         * When the tooltip shows, both rating tutorials are marked read together, whichever one
         * was shown.
         */
        private fun MyPageFragment.onRatingTooltipDisplayed(view: View) {
            myPageViewModel.readTutorial(listOf(Tutorial.TierRatingByPicture, Tutorial.TierRatingByProfile))
        }

        /**
         * Requires a non-null percent; the value is passed on unchanged.
         */
        private fun MyPageFragment.onPhotoProgress(percent: Int?) {
            setCollapsingPhotoProgress(percent!!)
        }

        /**
         * Converts the percent to a fraction and animates over 1000 ms, for example 75 becomes
         * 0.75.
         */
        private fun MyPageFragment.setCollapsingPhotoProgress(percent: Int) {
            val circularProgressBar = fragmentBinding.contentLayout.findViewById<CircularProgressBar>(
                R.id.progressPhoto)!!
            circularProgressBar.setProgressWithAnimation(percent / 100f, 1000)
        }

        /**
         * The event's string is passed to the contact screen and formatted into its pre-filled
         * text; any button other than contact us does nothing in this callback.
         */
        private fun MyPageFragment.showDuplicatedPhoneDialog(event: Event<String>?) {
            event?.getContentIfNotHandled()?.also {
                activity?.run {
                    QuestionGuideDialog(
                        this,
                        resources.getString(R.string.popup_duplicated_mobile_number_title),
                        resources.getString(R.string.popup_duplicated_mobile_number_subtitle),
                        R.string.button_contact_us,
                        R.string.button_ok
                    ) { dialog, which ->
                        if (which == R.string.button_contact_us) {
                            // The contact screen receives false, the phone string, the phone
                            // feedback code and the formatted message, in that order.
                            startActivity(
                                ContactActivity.createIntent(
                                    context,
                                    false,
                                    it,
                                    GlamApiService.REQUEST_FEEDBACK_WITH_DEVICE.PHONE.code,
                                    resources.getString(
                                        R.string.contact_us_in_app_content_duplicated_mobile_number,
                                        it
                                    )
                                )
                            )
                        }
                    }.show()
                }
            }
        }

        /**
         * The image URL falls back to the empty string when the result has no data or no extra.
         */
        private fun MyPageFragment.onExamineResult(result: ActivityResult) {
            var imageUrl = ""
            result.data?.let{
                imageUrl = it.getStringExtra("KEY_EXAMINE_FILE_URL").orEmpty()
            }
            // Only this result code opens the dialog; any other code is ignored.
            if (result.resultCode == 6000) {
                var dialog = ExamineDialog(requireActivity(), imageLoader, imageUrl)
                dialog.setCancelable(true)
                dialog.show()
            }
        }

        /**
         * Rebuilds the banner area from scratch on each new banner value.
         */
        private fun MyPageFragment.showBanner(banner: MyPageBanner?) {
            // The container is cleared first, so a null banner or one with no id leaves it empty;
            // the view must exist here.
            view?.findViewById<LinearLayout>(R.id.bannerContainer)!!.removeAllViews()

            // A null banner, a null id or an empty id ends the method with nothing shown.
            if (banner?.eventBannerId?.takeIf { it.isNotEmpty() } == null) return

            // The banner image path is turned into a full URL before loading.
            val url = ImageUrlHelper.toFullUrl(banner.bannerImage)

            // Loading is asynchronous, and the callback can run after the view is gone.
            imageLoader.load(url, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val h = resource.height
                    val w = resource.width
                    // Height over width, for example a 1080 by 360 image gives about 0.333.
                    val ratio = h.toFloat() / w

                    // The view and context are checked again, since either may be gone when the
                    // bitmap arrives.
                    if (view?.findViewById<LinearLayout>(R.id.bannerContainer) == null || context == null) return

                    ImageView(context).apply {
                        // Full width, with height set from the screen width times the ratio, for
                        // example 1440 times 0.333 gives 480 pixels.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (GlamApp.screenWidth * ratio).toInt()
                        )
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageBitmap(resource)
                        view?.findViewById<LinearLayout>(R.id.bannerContainer)!!.addView(this)
                    }
                }
            })
        }

        /**
         * Unlike the duplicate dialog, contact us here asks for the contacts permission through
         * ContactPermissionHelper.
         */
        private fun MyPageFragment.showBannedPhoneDialog(event: Event<String?>?) {
            event?.getContentIfNotHandled()?.also {
                activity?.run {
                    QuestionGuideDialog(
                        this,
                        resources.getString(R.string.popup_banned_mobile_number_title),
                        resources.getString(R.string.popup_banned_mobile_number_subtitle),
                        R.string.button_contact_us,
                        R.string.button_ok
                    ) { dialog, which ->
                        if (which == R.string.button_contact_us) {
                            ContactPermissionHelper.requestContacts(context)
                        }
                    }.show()
                }
            }
        }

        /**
         * Starts phone verification with request code 1001, and its result comes back through
         * onActivityResult to the view model.
         */
        private fun MyPageFragment.openPhoneVerification(event: Event<Unit>?) {
            if (event?.getContentIfNotHandled() != null) {
                startActivityForResult(Intent(getHostActivity(), PhoneVerificationActivity::class.java), 1001)
            }
        }

        /**
         * Null counts as not loading, so the loading UI is hidden.
         */
        private fun MyPageFragment.onLoadingChanged(loading: Boolean?) {
            if (loading == true) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        /**
         * Opens the profile editor in edit mode with the source string "my_page".
         */
        private fun MyPageFragment.openProfileEdit() {
            run {
                startActivity(
                    ProfileEditActivity.createIntent(
                        context,
                        false,
                        false,
                        ProfileEditActivity.EditMode.EDIT,
                        "my_page"
                    )
                )
            }
        }

        /**
         * Opens the banner's web page with its title, then logs the click together with the banner
         * id.
         */
        private fun MyPageFragment.onBannerClicked(event: Event<MyPageBanner?>?) {
            event?.getContentIfNotHandled()?.also {
                startActivity(WebViewTargetActivity.createIntent(context, it.webpage, it.title))

                StatisticsFacade.newEventBuilder().tracker().logEvent("click_banner", bundleOf("banner_id" to it.id))
            }
        }

        /**
         * Closes any open tooltip and marks the badge tutorial read before opening the rating
         * screen.
         */
        private fun MyPageFragment.openMyRating(event: Event<Unit>?) {
            event?.getContentIfNotHandled()?.also {
                tooltip?.close()
                myPageViewModel.readTutorial(listOf(Tutorial.TierRatingBadge))
                startActivity(MyRatingActivity.create(
                    context,
                    false,
                    MyRatingActivity.Position.Retry)
                )
            }
        }

        /**
         * Opens the refund history screen for each event that is not yet handled.
         */
        private fun MyPageFragment.openMaliceRefundHistory(event: Event<Unit>?) {
            event?.getContentIfNotHandled()?.also {
                startActivity(MaliceRefundHistoryActivity.createIntent(context, false))
            }
        }

        /**
         * Navigates to the "setting" route, and does nothing when no dispatcher is found.
         */
        private fun MyPageFragment.openSettings(event: Event<Unit>?) {
            event?.getContentIfNotHandled()?.also {
                NavigationHelper.getDispatcher(this)?.navigate("setting")
            }
        }

        /**
         * Opens the invite screen with the MyPageTab source.
         */
        private fun MyPageFragment.openInvite(event: Event<Unit>?) {
            event?.getContentIfNotHandled()?.also {
                startActivity(InviteActivity.createIntent(context, InviteSource.MyPageTab, false))
            }
        }

        /**
         * Opens the user's own profile screen.
         */
        private fun MyPageFragment.openUserProfile(event: Event<Unit>?) {
            event?.getContentIfNotHandled()?.also {
                startActivity(UserProfileActivity.createIntent(context))
            }
        }

        /**
         * The credential is saved only when the flag is true and the host is a MainActivity; any
         * other host is skipped.
         */
        private fun MyPageFragment.onMainTabVisible(visible: Boolean?) {
            val activity = activity
            if (visible == true && activity is MainActivity) {
                activity.saveCredential(myPageViewModel.getPreparedCredential())
            }
        }

        /**
         * The list of strings is passed to the onboarding view model to request its unfilled info.
         */
        private fun MyPageFragment.onProfileListLoaded(event: Event<List<String>>?) {
            event?.getContentIfNotHandled()?.also {
                profileOnBoardingViewModel.requestUnfilledInfo(it)
            }
        }

        /**
         * Each non-null error shows a warning tag message, and the error content is not used.
         */
        private fun MyPageFragment.onSendingError(error: Throwable?) {
            error?.also {
                showTagMessage(
                    MessageDialog(
                        MessageDialog.MessageType.TOGGLE_WARNING,
                        R.string.tag_alert_sending_error
                    )
                )
            }
        }

        /**
         * Not gated by an Event, so every emission of the mission-complete event opens the screen.
         */
        private fun MyPageFragment.openMission() {
            startActivity(MissionActivity.createIntent(context))
        }

        private fun MyPageFragment.openVerificationCenter() {
            startActivity(VerificationCenterActivity.createIntent(context))
        }
        
        /**
         * The store is opened with "my_page" in its fragment arguments.
         */
        private fun MyPageFragment.openStore() {
            startActivity(StoreActivity.createIntent(context, StoreFragmentArgs("my_page")))
        }

        /**
         * Uses requireContext, which throws if the fragment is not attached.
         */
        private fun MyPageFragment.openBlockingPhone(event: Event<Unit>?) {
            event?.getContentIfNotHandled()?.also { startActivity(BlockingPhoneActivity.newIntent(requireContext(), false)) }
        }

        /**
         * Opens the sent-likes screen, then logs the "enter_sent_likes" event.
         */
        private fun MyPageFragment.openSentLikes() {
            run {
                startActivity(BelteNexActivity.createIntent(context))
                StatisticsFacade.newEventBuilder().tracker().logEvent("enter_sent_likes")
            }
        }

        /**
         * Opens customer service with false as its flag.
         */
        private fun MyPageFragment.openCustomerService() {
            run {
                startActivity(CustomerServiceActivity.newIntent(context, false))
            }
        }

        /**
         * Opens the feedback screen with the flags false and true, in that order.
         */
        private fun MyPageFragment.openFeedbackFix() {
            val intent = FeedbackFixActivity.newIntent(context, false , true)
            startActivity(intent)
        }

        /**
         * Starts ReactActivity on its "webView" route, with the title and URL of the SendStory
         * link in a nested args bundle.
         */
        private fun MyPageFragment.openReactStory() {
            val intent = Intent(context, ReactActivity::class.java).apply {
                putExtra("route", "webView")
                putExtra(
                    "args",
                    bundleOf(
                        "title" to WebLink.SendStory.getTitle(resources),
                        "uri" to WebLink.SendStory.getUrl(),
                    )
                )
            }
            startActivity(intent)
        }

    }
}
