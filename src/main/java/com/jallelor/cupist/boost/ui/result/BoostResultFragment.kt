/*
 * Shows the profiles returned by a boost one page at a time, in a RecyclerView snapped by
 * PagerSnapHelper. The flow runs in this order: onCreateView builds the binding and the adapter
 * and copies the boost id into the view model's cursor; onViewCreated then sets up the list,
 * attaches observers and calls refresh. LiveData events from the view model drive the rest: card
 * swipes and removals, opening a profile, a chat room or the chat tab, the like sheet, and profile
 * edit. EventBus handlers keep the list and the view model in step with blocks, matches, likes,
 * free-like counts and the visible picture count.
 */
package com.jallelor.cupist.boost.ui.result

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.base2.BaseFragment
import app.boost.di.BoostResultAdapter
import app.boost.di.BoostResultViewModel
import bottomsheet.ConsumeLikeDialog
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusFreeLikeCountChangedMessage
import com.jallelor.cupist.data.eventBus.EventBusMatchedMessage
import com.jallelor.cupist.data.eventBus.EventBusSendLikeMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.eventBus.EventBusVisiblePictureCountChanged
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.mainImage
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import app.common.util.ImageLoader
import androidx.recyclerview.widget.PagerSnapHelper
import app.databinding.BoostResultFragmentBinding
import app.factories.ViewModelFactoryHolder
import app.ext.IntDpConverter
import javax.inject.Inject
import app.inject.fragments.MainTabBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import swipe.CardSwipe
import app.profile.UserProfileArgs

class BoostResultFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryHolder.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var binding: BoostResultFragmentBinding
    lateinit var adapter: BoostResultAdapter
    val viewModel: BoostResultViewModel by viewModels { viewModelFactory }
    /**
     * One lazily created CardSwipe serves as the RecyclerView's item animator and also receives
     * the swipe direction in removeIntroduce.
     */
    val itemAnimator: CardSwipe by lazy {
        CardSwipe()
    }

    private fun openUserProfile(introduce: Introduce) {
        startActivity(
            UserProfileActivity.createIntent(
                context,
                UserProfileArgs(
                    "프로필 부스팅",
                    introduce.userId,
                    "profile_boost",
                    LikePath.ProfileBoostResult.code,
                    introduce = introduce
                )
            )
        )
    }

    private fun openChatRoom(introduce: Introduce) {
        // A null channel URL does nothing; an empty one switches the main screen to the Chat tab
        // instead of opening a room.
        introduce.chatChannelUrl?.let { chatChannelUrl ->
            if (chatChannelUrl.isNotEmpty()) {
                val intent = ChatRoomActivity.newIntent(
                    context,
                    chatChannelUrl,
                    isNearby = introduce.isNearby == true
                )
                startActivity(intent)
            } else {
                val event = MainTab.Chat
                MainTabBus.emitChange(event)
            }
        }
    }

    private fun openSendLikeSheet(introduce: Introduce) {
        // A missing free count counts as 0. The same number is shown as the price and decides the
        // flag passed to createLike (price > 0).
        val consumePrice = viewModel.freeCountLiveData.value ?: 0
        val consumeSheet = ConsumeLikeDialog(imageLoader, viewModel).apply {
            setIntroduce(introduce)
            // images[0] throws if the profile has no images.
            setProfile(introduce.name, introduce.images[0])
            setConsumePrice(consumePrice)
            setLikeRequest(
                LikeRequest.createLike(
                    introduce.userId,
                    introduce.name,
                    introduce.mainImage,
                    false,
                    consumePrice > 0,
                    introduce.likePath.code
                )
            )
        }

        consumeSheet.show(childFragmentManager, "openSendLikeBottomSheetEvent")
    }

    private fun showIntroduces(introduces: ArrayList<Introduce>) {
        adapter.setItems(introduces)
        // setItems replaces the whole list, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    private fun removeIntroduce(introduceDirectionPair: Pair<Introduce, CardSwipe.SwipeDirection>) {
        val introduce = introduceDirectionPair.first
        val direction = introduceDirectionPair.second
        // The direction is set on the animator before the removal is announced, so the removal
        // animation uses it.
        itemAnimator.swipe(direction)
        // The position is looked up before viewModel.removeItem, while the item is still in the
        // list.
        viewModel.introducesLiveData.value?.indexOf(introduce)?.let {
            adapter.notifyItemRemoved(it)
        }
        viewModel.removeItem(introduce)
    }

    override fun bindViews() {
        super.bindViews()
        val snapHelper: SnapHelper = PagerSnapHelper()
        // PagerSnapHelper settles scrolling on one item at a time, which gives the
        // one-card-per-page layout.
        snapHelper.attachToRecyclerView(binding.recyclerList)
        binding.recyclerList.adapter = adapter
        binding.recyclerList.addItemDecoration(ItemSpacingDecoration())
        // Declares that item changes do not resize the RecyclerView, so it can skip a full
        // relayout.
        binding.recyclerList.setHasFixedSize(true)

        binding.recyclerList.itemAnimator = itemAnimator
        // Paging touch slop needs a longer drag before scrolling starts, which fits page-by-page
        // swiping.
        binding.recyclerList.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        binding = BoostResultFragmentBinding.inflate(inflater, container, false).apply {
            // The layout variable named adapter receives the view model; the RecyclerView adapter
            // is a separate object created just below.
            setAdapter(viewModel)
            lifecycleOwner = this@BoostResultFragment
        }
        // Created here so it exists before bindViews installs it during onViewCreated.
        adapter = BoostResultAdapter(viewModel, imageLoader)

        // Fragment arguments take priority over the host activity's extras. A bundle without the
        // key gives the default value, and that value still overwrites the cursor.
        val bundle = arguments ?: activity?.intent?.extras
        bundle?.let {
            val boostId = it.getString(BoostResultActivity.KEY_BOOST_ID, "")
            viewModel.cursor = boostId
        }

        rootView = binding.root
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusBlockUserMessage) {
        // Drops the blocked user's card by user id.
        viewModel.removeItem(message.userId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        bindListeners()
        loadData()
    }

    override fun bindListeners() {
        binding.imageView.setOnClickListener {
            // closeScreen finishes the host activity, so the whole result screen closes, not just
            // this fragment.
            closeScreen(it)
        }
        with(viewModel) {
            // The observers are tied to viewLifecycleOwner, so they detach when the view is
            // destroyed and are not stacked when the view is recreated.
            introducesLiveData.observe(viewLifecycleOwner) { showIntroduces(it) }
            swipeEvent.observe(viewLifecycleOwner) { removeIntroduce(it) }
            likeEvent.observe(viewLifecycleOwner) { openUserProfile(it) }
            refreshEvent.observe(viewLifecycleOwner) { openProfileEdit(it) }
            introduceEvent.observe(viewLifecycleOwner) { openChatRoom(it) }
            passEvent.observe(viewLifecycleOwner) { openSendLikeSheet(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusMatchedMessage) {
        // Updates the relation for the matched user's id, with no via value, unlike the like
        // handler below.
        viewModel.updateRelation(
            7,
            message.userProfile.id,
            null
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusSendLikeMessage) {
        viewModel.updateRelation(
            1,
            message.userId,
            message.selroVia
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusFreeLikeCountChangedMessage) {
        // Re-syncs the free like count, which openSendLikeSheet later reads as the like price.
        viewModel.runSyncLikeFreeCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusVisiblePictureCountChanged) {
        // Stores the new count on the view model for its own later use.
        viewModel.pictureCount = message.visiblePictureCount
    }

    private fun openProfileEdit(unit: Unit?) {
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

    private fun closeScreen(view: View) {
        activity?.finish()
    }

    override fun loadData() {
        // refresh runs after onCreateView has set the cursor from the boost id.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds 4dp to the left, right and bottom of every item and 8dp to the top; the side spacing is
     * converted once per decoration, and the other values on every call.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = IntDpConverter.dpToPx(4)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // For example, at a density of 2 this gives 16px on top and 8px on each side and at
            // the bottom.
            outRect.top = IntDpConverter.dpToPx(8)
            outRect.bottom = IntDpConverter.dpToPx(4)
            outRect.right = spacing
            outRect.left = spacing
        }
    }
}
