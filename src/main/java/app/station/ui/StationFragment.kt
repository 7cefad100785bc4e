package app.station.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.UserProfileArgs
import app.base2.BaseFragment
import bundle.BundleFactory
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusFreeLikeCountChangedMessage
import com.jallelor.cupist.data.eventBus.EventBusMatchedMessage
import com.jallelor.cupist.data.eventBus.EventBusRatingHighMessage
import com.jallelor.cupist.data.eventBus.EventBusSendLikeMessage
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.matching.data.introduce
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.StationInfo
import com.jallelor.cupist.station.data.StationPicture
import com.jallelor.cupist.station.main.MainStationTabItem
import com.jallelor.cupist.station.teldero.TeldeRoActivity
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import app.databinding.StationFragmentBinding
import app.station.di.MainStationViewModelModule
import app.dialog.BaseDialog
import app.profile.lookedlist.MoreViewHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import navigation.NavigatorProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.popup.GuideDialog
import app.popup.UnlockProfilePopup
import store.purchasegem.dialog.PurchaseGemButtonSheet
import app.station.main.MainStationReselectEventChannels
import storepopup.ProfileUnlockPopup as StoreUnlockPopup
import app.common.util.DebugLogger
import app.common.util.ImageLoader
import views.ViewUtils

/**
 * Hosts the station list, where the view model's state feeds a RecyclerView through
 * StationAdapter. The view model's LiveData events are turned here into navigation, dialogs and
 * scrolling, and EventBus messages are passed back to the view model as list changes.
 */
class StationFragment : BaseFragment() {

    /**
     * The viewModels delegate reads this factory on first access, so injection must be done before
     * viewModel is first touched in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: MainStationViewModelModule.StationViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentBinding: StationFragmentBinding
    /**
     * Set to true just before opening a profile or a chat room, so the next onResume skips its
     * refresh; onResume then clears it whether or not it refreshed.
     */
    private var navigating = false

    /**
     * Created lazily by the factory and scoped to this fragment, so it outlives view recreation.
     */
    val viewModel: ListViewModel by viewModels { viewModelFactory }

    /**
     * Built with the same state object and view model that the fragment observes, so the adapter
     * and the fragment react to one shared state.
     */
    lateinit var stationAdapter: StationAdapter

    companion object {
        private const val TAG = "StationFragment"
    }

    /**
     * Request code 1000 is the one openUserProfile uses. Only when UserProfileActivity returns
     * 5001 and the host is MainActivity is the first-run dialog shown; every other code or result
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode == 5001) {
                if (activity is MainActivity) {
                    (activity as MainActivity).showFirstRunDialog()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is not attached to the container, because the fragment manager adds the
        // returned root itself.
        fragmentBinding = StationFragmentBinding.inflate(inflater, container, false)
        // Lets binding expressions observe LiveData on the fragment's lifecycle.
        fragmentBinding.lifecycleOwner = this
        fragmentBinding.setViewModel(viewModel)

        // The adapter gets the view model so its items can trigger the same events this fragment
        // observes.
        stationAdapter = StationAdapter(viewModel.state, viewModel, imageLoader)
        stationAdapter.setFragment(this)

        // Observers are registered here, before the view exists on screen, and are bound to
        // viewLifecycleOwner so they detach with the view.
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        rootView = fragmentBinding.root

        setupBase()
        // setupViews relies on requireView(), so it can only run after onCreateView has returned
        // the root.
        setupViews()
    }

    /**
     * Each event maps to one handler. Because every observer is tied to viewLifecycleOwner, a
     * recreated view registers fresh observers instead of stacking duplicates.
     */
    private fun observeViewModel() {
        viewModel.state.refreshing.observe(viewLifecycleOwner, Observer(this::onRefreshFinished))
        viewModel.state.topLayoutVisible.observe(viewLifecycleOwner, Observer(this::updateTopLayoutVisibility))
        viewModel.bottomLayoutVisible.observe(viewLifecycleOwner, Observer(this::updateBottomLayoutVisibility))
        viewModel.openProfileEvent.observe(viewLifecycleOwner, Observer(this::openProfileFromStation))
        viewModel.editEvent.observe(viewLifecycleOwner, Observer(this::openProfileEdit))
        viewModel.chatEvent.observe(viewLifecycleOwner, Observer(this::openChatRoom))
        viewModel.looked.observe(viewLifecycleOwner, Observer(this::navigateToTeldeRo))
        viewModel.boostEvent.observe(viewLifecycleOwner, Observer(this::navigateToBoost))
        viewModel.unlockEvent.observe(viewLifecycleOwner, Observer(this::showUnlockProfileDialog))
        viewModel.scrollEvent.observe(viewLifecycleOwner, Observer(this::scrollRecyclerToItem))
        viewModel.ratingEvent.observe(viewLifecycleOwner, Observer(this::navigateToRating))
    }

    /**
     * Scrolls so the item's bottom edge ends near the middle of the visible area. For example, an
     * item at y 900 with height 300 gives 1200; an extent of 1600 halves to 800, so the list
     * scrolls by 400. If the bottom is already above the middle, or the holder is null, nothing
     * moves.
     */
    private fun scrollRecyclerToItem(holder: MoreViewHolder?) {
        if (holder != null) {
            val itemVisibility = holder.itemView.y.toInt() + holder.itemView.height
            val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)!!
            val screenVisibility = recycler.computeVerticalScrollExtent() / 2
            if (itemVisibility - screenVisibility > 0) {
                recycler.smoothScrollBy(0, itemVisibility - screenVisibility)
            }
        }
    }

    /**
     * The View parameter only satisfies the click-listener signature.
     */
    private fun navigateToToday(view: View) {
        NavigatorProvider.find(this)?.navigateTo("homeTab", BundleFactory.create("destination" to "today"))
    }

    /**
     * The Unit parameter only matches the observer signature; the event carries no data.
     */
    private fun navigateToRating(unit: Unit) {
        NavigatorProvider.find(this)?.navigateTo("homeTab", BundleFactory.create("destination" to "rating"))
    }

    private fun navigateToTeldeRo(unit: Unit) {
        startActivity(
            TeldeRoActivity.createIntent(context, false)
        )
    }

    private fun navigateToBoost(unit: Unit) {
        NavigatorProvider.find(this)?.navigateTo("homeTab", BundleFactory.create("destination" to "boost"))
    }

    /**
     * Pull-to-refresh is disabled while the top layout is shown. The bottom-layout handler writes
     * the same isEnabled flag, so whichever event arrives last decides it.
     */
    private fun updateTopLayoutVisibility(visible: Boolean?) {
        val topLayout = requireView().findViewById<LinearLayout>(R.id.top_layout)!!
        topLayout.visibility = if (visible == true) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh)!!.isEnabled = visible != true
    }

    /**
     * Same rule as the top layout. For example, top visible and then bottom hidden leaves
     * pull-to-refresh enabled.
     */
    private fun updateBottomLayoutVisibility(visible: Boolean?) {
        val bottomLayout = requireView().findViewById<LinearLayout>(R.id.bottom_layout)!!
        bottomLayout.visibility = if (visible == true) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh)!!.isEnabled = visible != true
    }

    private fun setupViews() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh)!!.setOnRefreshListener(this::onRefreshRequested)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // Declares that adapter changes never resize the RecyclerView itself, which lets it skip
        // full relayouts.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = stationAdapter
        // Move and change animations are shortened to 125 ms, so items that are reordered or
        // hidden settle quickly.
        recyclerView.itemAnimator?.moveDuration = 125L
        recyclerView.itemAnimator?.changeDuration = 125L

        // Keeps section headers pinned at the top while scrolling, with a divider drawn under the
        // pinned header.
        val decoration = PinnedHeaderItemDecoration.Builder(0)
            .enablePinnedHeaderDivider(true)
            .create()

        recyclerView.addItemDecoration(decoration)
        // The view model's own scroll listener reacts to scrolling; onRefreshFinished also calls
        // it by hand.
        recyclerView.addOnScrollListener(viewModel.scrollListener)
        ViewUtils.setNestedScrolling(recyclerView, false)

        requireView().findViewById<Button>(R.id.go_today)!!.setOnClickListener(this::navigateToToday)
        requireView().findViewById<Button>(R.id.refresh)!!.setOnClickListener(this::onRefreshClick)

        // Scroll back to the top when the interest tab is selected again
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // This collection is tied to the view lifecycle, so it ends when the view is destroyed.
            MainStationReselectEventChannels.reselectFlow(MainStationTabItem.Interest)
                .collect {
                    // The RecyclerView is looked up on each emission rather than captured, so the
                    // lookup always uses the current view.
                    requireView().findViewById<RecyclerView>(R.id.recycler)!!.smoothScrollToPosition(0)
                }
        }
    }

    /**
     * Swipe gesture and refresh button both go through viewModel.refresh().
     */
    private fun onRefreshRequested() {
        viewModel.refresh()
    }

    /**
     * Stops the spinner, then after 1.5 s sends the scroll listener an idle state, so it handles
     * the refreshed items as if scrolling had just stopped. This runs in the fragment's
     * lifecycleScope rather than the view's, so the view can be gone by then; view?. and the null
     * check cover that case.
     */
    private fun onRefreshFinished(refreshing: Unit) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh)!!.setRefreshing(false)

        lifecycleScope.launch(getErrorHandler()) {
            delay(1500L)
            val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler)
            if (recyclerView != null) {
                val listener = viewModel.scrollListener
                listener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }

    private fun onRefreshClick(view: View) {
        viewModel.refresh()
    }

    /**
     * Returns quietly if the fragment is detached. The thumbnail is preferred, and pictureUrl is
     * used only when the thumbnail string is empty.
     */
    private fun showUnlockProfileDialog(station: Station) {
        val hostActivity = getActivity() ?: return
        val userId = station.safeId
        val nickname = station.safeNickname
        val imageUrl = if (station.pictureThumb.isNotEmpty()) station.pictureThumb else station.pictureUrl

        UnlockProfilePopup(
            hostActivity,
            imageLoader,
            userId,
            null,
            imageUrl,
            nickname,
            R.string.popup_unlock_profile_subtitle,
            object : GuideDialog.GuideListener<Any> {

                // Only two error types are handled; any other leaves the popup open with no
                // further action.
                override fun onEventLoaded(
                    dialog: BaseDialog,
                    event: EventInfoResponse?,
                    errorType: ErrorType
                ) {
                    when (errorType) {
                        ErrorType.POINT_NOT_ENOUGH -> {
                            dialog.dismiss()

                            val myGender = viewModel.myProfile.myGender

                            // Gender 0 maps to the male usage type and 1 to the female one. Any
                            // other value gives a null source, which both purchase paths still
                            // accept.
                            val source = if (myGender == 0) {
                                StatisticsUsageType.m_unlock_high
                            } else if (myGender == 1) {
                                StatisticsUsageType.f_unlock_high
                            } else {
                                null
                            }
                            // An event with a category opens the store unlock popup; otherwise the
                            // gem purchase bottom sheet is shown with the title formatted from the
                            // nickname.
                            if (event?.category != null) {
                                StoreUnlockPopup(activity, imageLoader, imageUrl, nickname, event, source).show()
                            } else {
                                val title: String = resources.getString(
                                    R.string.popup_purchase_unlock_profile_title,
                                    nickname
                                )
                                val subTitle: String = resources.getString(
                                    R.string.popup_purchase_unlock_profile_subtitle
                                )

                                val bottomSheetFragment = PurchaseGemButtonSheet(imageLoader)
                                bottomSheetFragment.setTextsAndUsage(title, subTitle, source)
                                bottomSheetFragment.setProfile(nickname, imageUrl)
                                // The sheet's close callback dismisses the sheet itself.
                                bottomSheetFragment.setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
                                    override fun onClose() {
                                        bottomSheetFragment.dismiss()
                                    }
                                })
                                bottomSheetFragment.show(
                                    parentFragmentManager,
                                    "PurchaseGemBottomSheetDialogFragment"
                                )
                            }
                        }

                        // The profile is already unlocked, so the popup closes and the profile
                        // opens directly.
                        ErrorType.ALREADY_DONE -> {
                            dialog.dismiss()
                            openUserProfile(station)
                        }

                        else -> {
                        }
                    }
                }

                // The view model records the unlock before the profile opens.
                override fun onSuccess(dialog: BaseDialog, event: Any) {
                    dialog.dismiss()

                    viewModel.unlockProfile(station)
                    openUserProfile(station)
                }
            }
        ).show()
    }

    private fun openProfileFromStation(station: Station) {
        openUserProfile(station)
    }

    /**
     * The station argument is not used; the same edit intent is built for every event.
     */
    private fun openProfileEdit(station: Station) {
        startActivity(
            ProfileEditActivity.createIntent(
                context,
                false,
                false,
                ProfileEditActivity.EditMode.EDIT,
                "matching_funnel"
            )
        )
    }

    private fun openChatRoom(station: Station) {
        // headerText is used as the chat room id. When it is empty, the chat tab opens instead,
        // and navigating stays false, so the next resume refreshes.
        val roomId = station.headerText
        if (roomId.isNotEmpty()) {
            navigating = true
            val intent = ChatRoomActivity.newIntent(
                context,
                roomId,
                station.nearby
            )
            startActivity(intent)
        } else {
            NavigatorProvider.find(this)?.navigateTo("chatTab")
        }
    }

    /**
     * These EventBus subscribers run on the main thread. Blocking, liking and matching a user each
     * remove that user from the list through hideUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevieEventBusMessage(message: EventBusBlockUserMessage) {
        viewModel.hideUser(message.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusSendLikeMessage) {
        viewModel.hideUser(message.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevieEventBusMessage(message: EventBusMatchedMessage) {
        viewModel.hideUser(message.userProfile.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevieEventBusMessage(message: EventBusRatingHighMessage) {
        // Turns the rated profile into a Station. Each picture is paired with the thumbnail at the
        // same index, and a missing thumbnail falls back to the picture; for example, 3 pictures
        // and 2 thumbs gives the third entry its full picture twice. The StationInfo key joins the
        // current time and the id, so repeated ratings give different keys. A null profile yields
        // a null station.
        val station = message.userProfile?.let {
            Station(
                it.id,
                it.name, it.job, null,
                it.company, it.address, null, null, null, null, null, null, null,
                it.age, it.gender,
                it.lat, it.lon, null, null,
                it.pictures.mapIndexed { index, picture -> StationPicture(picture, it.thumbs.getOrNull(index) ?: picture) },
                null, null, StationInfo("${System.currentTimeMillis()}_${it.id}", false)
            ).also { it.categoryType = "score_to" }
        }

        // A "score_to" categoryType makes openUserProfile treat this entry as the high-rating
        // path.
        viewModel.insertStation(station, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusFreeLikeCountChangedMessage) {
        viewModel.onFreeLikeCountChanged()
    }

    /**
     * categoryType selects the source label, the entrance and the like path together. "like_from"
     * gets an empty like path, and any other type gets empty strings for all three.
     */
    private fun openUserProfile(station: Station) {
        navigating = true

        val source = when (station.categoryType) {
            "score_from" -> "나를 높게 평가"
            "score_to" -> "내가 높게 평가"
            "like_from" -> "받은 요청_관심"
            else -> ""
        }

        val entrance = when (station.categoryType) {
            "score_from" -> "high_rated"
            "score_to" -> "high_rate"
            "like_from" -> "station_tab/like_received"
            else -> ""
        }

        // id is left empty and userId carries the station id; a null picture list becomes an empty
        // image list.
        val userProfile = introduce {
            id = ""
            name = station.safeNickname
            userId = station.safeId
            age = station.ageValue
            company = station.safeCompany
            job = station.safeJob
            address = station.safeAddress
            images = ArrayList(station._pictures?.map { picture -> picture.safePath } ?: emptyList())
        }

        val likePath = when (station.categoryType) {
            "score_from" -> LikePath.HighRated.code
            "score_to" -> LikePath.HighRating.code
            else -> ""
        }

        // Request code 1000 routes the result back to onActivityResult.
        startActivityForResult(
            UserProfileActivity.createIntent(
                context,
                UserProfileArgs(
                    source,
                    station.safeId,
                    entrance,
                    likePath,
                    isMyProfile = false,
                    isFromRating = false,
                    isFromStation = true,
                    introduce = userProfile
                )
            ),
            1000
        )
    }

    /**
     * Refreshes on every resume except a return from a profile or chat room. For example, after
     * the chat room closes, navigating is true, so there is no refresh and the flag resets; the
     * following resume refreshes again.
     */
    override fun onResume() {
        super.onResume()

        DebugLogger.log(TAG + " onResume")
        if (!navigating) {
            viewModel.refresh()
        }
        navigating = false
    }

    override fun onPause() {
        super.onPause()

        DebugLogger.log(TAG + " onPause")
        // pause() is called here and again in onDestroy, so the view model is paused on both
        // paths.
        viewModel.pause()
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.pause()
    }
}
