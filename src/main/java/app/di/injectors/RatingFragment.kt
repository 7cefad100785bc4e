/*
 * Shows a RecyclerView of Introduce entries backed by DiscoveryViewModel and turns the view
 * model's events into screen changes. onCreateView inflates the binding and builds the adapter
 * over the view model's introduceList. onViewCreated then subscribes to the view model's click,
 * refresh, badge and loading-finished events and attaches the adapter. Those events open a user
 * profile, profile editing or match settings, or check the first row for a tutorial. EventBus like
 * and rating messages remove a user from the list, resume refreshes the data, and pause and stop
 * cancel the adapter.
 */
package app.di.injectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import base.NavigationHelper
import base.ProviderComponent
import app.common.util.ImageLoader
import app.databinding.DiscoveryFragmentBinding
import app.matching.list.LiveViewHolder
import app.matching.list2.MatchingListAdapter
import app.profile.UserProfileArgs
import app.statistics.StatisticsFacade

import com.jallelor.cupist.data.eventBus.EventBusRatingHighMessage
import com.jallelor.cupist.data.eventBus.EventBusSendLikeMessage
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.edit.ProfileEditActivity

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 평가 탭의 소개 리스트 Fragment.
 */
class RatingFragment : ProviderComponent() {
    /**
     * Assigned in onCreateView, so any lifecycle callback that reads this or binding before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MatchingListAdapter
    lateinit var binding: DiscoveryFragmentBinding

    /**
     * The from value gives custom introduction priority over boost, while source depends only on
     * isBoost. For example, with isBoost and isCustomIntroduction both true, from is
     * "custom_introduction" and source is the boost label.
     */
    fun openUserProfile(introduce: Introduce) {
        val likePath = introduce.likePath
        val refererType = likePath.code
        val pagerPosition = introduce.pagerPosition
        val userId = introduce.userId
        val from0 = if (introduce.isBoost) "profile_boost" else "rating"
        val from = if (introduce.isCustomIntroduction) "custom_introduction" else from0
        val source = if (introduce.isBoost) "프로필 부스팅" else "실시간"
        val args = UserProfileArgs(
            source,
            userId,
            from,
            refererType,
            false,
            true,
            false,
            false,
            pagerPosition,
            introduce
        )
        val intent = UserProfileActivity.createIntent(context, args)
        // The profile screen's result comes back to this fragment under request code 2000.
        this.startActivityForResult(intent, 2000)
    }

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryProvider.ViewModelFactory

    /**
     * The viewModels delegate is lazy, so viewModelFactory is read only when viewModel is first
     * accessed, and it must be injected before onCreateView.
     */
    val viewModel: DiscoveryViewModel by viewModels { viewModelFactory }

    override fun initViews() {
        super.initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DiscoveryFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        this.binding = binding
        // The adapter and the view model share the same introduceList, and stable ids let the
        // RecyclerView keep row identity across updates.
        this.adapter = MatchingListAdapter(viewModel.introduceList, viewModel, imageLoader).apply {
            setHasStableIds(true)
            observeLifecycle(this@RatingFragment)
        }
        // The root is also stored in rootView so the base class can reach it.
        return this.binding.root.also { rootView = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // cancel runs in both onPause and onStop, so a stop after a pause calls it twice.
        adapter.cancel()
    }

    /**
     * EventBus picks between the two onReceiveEventBusMessage overloads by message type and
     * delivers both on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusSendLikeMessage) {
        viewModel.removeLive(message.userId)
    }

    override fun onResume() {
        super.onResume()
        // Refresh runs on every resume, including the return from a profile or edit screen.
        viewModel.refresh()
        StatisticsFacade.logEvent("click_rating_tab")
    }

    override fun onStop() {
        super.onStop()
        adapter.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindViewModels()
        // Observers are registered before the adapter is attached, so the first loading-finished
        // event already has a handler.
        attachAdapter()
    }

    protected fun bindViewModels() {
        // Observing with viewLifecycleOwner ends each subscription when the view is destroyed, so
        // a recreated view does not register the same handlers twice.
        viewModel.getIntroduceClicks().observe(viewLifecycleOwner) { info -> handleIntroduce(info) }
        viewModel.getRefreshEvents().observe(viewLifecycleOwner) { startProfileEdit() }
        viewModel.getHideBadgeEvents().observe(viewLifecycleOwner) { openMatchSetting() }
        viewModel.getLoadingFinishedEvents().observe(viewLifecycleOwner) { checkAndRefresh() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusRatingHighMessage) {
        viewModel.removeLive(message.userProfile.id)
    }

    private fun handleIntroduce(info: Introduce) {
        openUserProfile(info)
    }

    private fun startProfileEdit() {
        this.startActivity(
            ProfileEditActivity.createIntent(
                context,
                false,
                false,
                ProfileEditActivity.EditMode.EDIT,
                "matching_funnel"
            )
        )
    }

    private fun openMatchSetting() {
        NavigationHelper.getDispatcher(this)?.navigate("matchSetting")
    }

    protected fun attachAdapter() {
        binding.recyclerView.setAdapter(adapter)
    }

    // Only the first visible item is checked, and only while no reward is pending.
    private fun checkAndRefresh() {
        // After a tutorial has started, rewardPending stays true, and later loading-finished
        // events skip the check.
        if (!viewModel.rewardPending) {
            try {
                val view = binding.recyclerView.getChildAt(0)
                val viewHolder = binding.recyclerView.getChildViewHolder(view)
                // rewardPending is set only when the first child is a LiveViewHolder and
                // tryStartTutorial returns true.
                if (viewHolder is LiveViewHolder && viewHolder.tryStartTutorial()) {
                    viewModel.rewardPending = true
                }
            } catch (e: Exception) {
                // Any exception from the child lookups is only printed, and rewardPending keeps
                // its previous value.
                e.printStackTrace()
            }
        }
    }
}
