/*
 * Runs the home screen, a ViewPager2 and a TabLayout whose pages come from HomeTabAdapter. The
 * adapter is built over the view model's matchingFeatures list. onCreateView creates the binding
 * and the adapter, and reads ARG_KEY_DESTINATION to pick the matching mode and the page to start
 * on. onViewCreated then calls setupViews, bindEvents and applyStartupState in that order, so each
 * of them can rely on binding and adapter already existing. Later destinations come in through a
 * listener that moves the pager to the matching page and calls a method on that page's fragment.
 * View-model events and two flows are bound to the view lifecycle: one flow carries main-tab
 * reselects, the other carries scroll-to requests.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import landing.MineLanding
import base.NavigationHelper
import base.ProviderComponent
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.ui.main.MainCommunityEvents
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.main.data.MainTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.HomeTabItemBinding
import app.databinding.MainHomeFragmentBinding
import ext.setPagerSensitivity
import app.inject.fragments.MainTabBus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import matching.HomeMatchingFragment
import app.home.segment.HomeSegment
import app.statistics.StatisticsFacade
import app.common.util.DebugLogger
import app.common.util.GemDrawableFactory

class HomeFragment : ProviderComponent() {
    @Inject
    lateinit var viewModelFactory: HomeViewModelModule.HomeViewModelFactory
    val viewModel: HomeViewModel by viewModels { viewModelFactory }
    lateinit var binding: MainHomeFragmentBinding
    lateinit var adapter: HomeTabAdapter

    /**
     * Holds one inflated tab item per HomeSegment value, created on first access. It is lazy
     * because inflating uses binding.tabLayout, which exists only after onCreateView. Each segment
     * therefore always maps to the same view.
     */
    val tabViews by lazy {
        HomeSegment.values().associateWith { tab ->
            HomeTabItemBinding.inflate(layoutInflater, binding.tabLayout, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = MainHomeFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@HomeFragment.viewModel)
            lifecycleOwner = this@HomeFragment
        }

        // matchingMode and pendingTab are set here, before the pager is attached, so the first
        // fragments and the start page use them. For example, destination "general" gives mode 2,
        // and any other or missing destination gives 0.
        adapter = HomeTabAdapter(this, viewModel.matchingFeatures).also {
            it.matchingMode = when (arguments?.getString(ARG_KEY_DESTINATION)) {
                "general" -> {
                    2
                }
                else -> 0
            }
            // "feed" and "myAppeal" both start on the feed page, and null arguments or unknown
            // values fall back to the matching page.
            it.pendingTab = when (arguments?.getString(ARG_KEY_DESTINATION)) {
                "nearby" -> HomeTabAdapter.NEARBY
                "feed", "myAppeal" -> HomeTabAdapter.FEED
                else -> HomeTabAdapter.MATCHING
            }
        }

        // At creation "matchSetting" only clears the match badge and does not change the start
        // page.
        if (arguments?.getString(ARG_KEY_DESTINATION) == "matchSetting") {
            viewModel.dismissMatchBadge()
        }

        return binding.root.also { rootView = it }
    }

    override fun onPause() {
        super.onPause()
        DebugLogger.log("HomeFragment onPause")
    }

    override fun onResume() {
        super.onResume()
        DebugLogger.log("HomeFragment onResume")
        // Badges are refreshed on resume only when hasIntroduceChanged reports a change.
        if (viewModel.hasIntroduceChanged()) viewModel.refreshBadges()
        StatisticsFacade.newEventBuilder().build().logEvent("click_home_tab")
    }

    override fun setupViews() {
        super.setupViews()

        binding.viewPager.adapter = adapter
        // Up to five pages on each side of the current one are kept alive, so switching pages does
        // not recreate their fragments.
        binding.viewPager.offscreenPageLimit = 5
        (binding.viewPager.getChildAt(0) as RecyclerView).overScrollMode =
            View.OVER_SCROLL_NEVER
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tab = tab ?: return
                // The segment is looked up by tab position in matchingFeatures, and positions
                // outside that list are ignored.
                val segment = viewModel.matchingFeatures.getOrNull(tab.position) ?: return
                HomeFragmentPagerEventChannels.emitReselect(segment)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // autoRefresh is false, so tabs are not rebuilt when adapter data changes, and
        // smoothScroll is true, so tapping a tab animates the pager.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, true) { tab, position ->
            val segment = adapter.tabs[position]
            val tabView = tabViews[segment]
            when {
                // The first tab shows the logo instead of a title
                position == 0 -> {
                    tabView?.apply {
                        imageIcon.apply {
                            visibility = View.VISIBLE
                            setImageResource(adapter.tabIconRes)
                        }
                        textTitle.visibility = View.GONE
                        imageDeco.visibility = View.GONE
                    }
                }

                else -> {
                    tabView?.apply {
                        imageIcon.visibility = View.GONE
                        textTitle.apply {
                            visibility = View.VISIBLE
                            setText(segment.title)
                        }
                        // A resource id of 0 means the segment has no decoration, so the deco view
                        // is hidden.
                        if (segment.decoImageLight != 0) {
                            imageDeco.apply {
                                visibility = View.VISIBLE
                                setImageResource(segment.decoImageLight)
                            }
                        } else {
                            imageDeco.visibility = View.GONE
                        }
                    }
                }
            }

            // Because tabViews caches one binding per segment, the same view is reused whenever
            // this tab is configured again.
            tab.customView = tabView?.rootView
        }.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindEvents()
        applyStartupState()
    }

    protected fun applyStartupState() {
        // The pager moves to the pending page only when refreshBadges returns false. The pending
        // tab is consumed, so a later call lands on matching. For example, "nearby" with tabs
        // [Matching, Nearby, Feed] resolves to index 1 without animation.
        if (!viewModel.refreshBadges()) {
            binding.viewPager.setCurrentItem(adapter.resolvePendingPosition(), false)
        }
        if (RemoteConfigManager.getInstance().isControlViewPagerSensitivity) {
            setPagerSensitivity(binding.viewPager)
        }

        // "myAppeal" opens CommunityActivity with a MineLanding destination on top of the home
        // screen.
        if (arguments?.getString(ARG_KEY_DESTINATION) == "myAppeal") {
            val intent =
                CommunityActivity.Launcher.createIntent(requireContext(), MineLanding())
            startActivity(intent)
            // Opened once: a recreated view starts on the feed page as "feed" does.
            arguments?.putString(ARG_KEY_DESTINATION, "feed")
        }

        // Pager fragments are tagged "f" + position by FragmentStateAdapter
        setDestinationListener { destination ->
            when (destination) {
                "matchSetting" -> {
                    viewModel.dismissMatchBadge()
                }

                "general" -> {
                    // Each matching-page destination first selects that page without animation,
                    // then looks up its fragment by tag and calls the matching open method on it.
                    binding.viewPager.setCurrentItem(
                        adapter.tabs.indexOf(HomeSegment.Matching),
                        false,
                    )
                    val fragment = childFragmentManager.findFragmentByTag(
                        "f" + adapter.tabs.indexOf(HomeSegment.Matching),
                    ) as HomeMatchingFragment
                    fragment.openGeneralMatching()
                }

                "boost" -> {
                    binding.viewPager.setCurrentItem(
                        adapter.tabs.indexOf(HomeSegment.Matching),
                        false,
                    )
                    val fragment = childFragmentManager.findFragmentByTag(
                        "f" + adapter.tabs.indexOf(HomeSegment.Matching),
                    ) as HomeMatchingFragment
                    fragment.openBoost()
                }

                "today" -> {
                    binding.viewPager.setCurrentItem(
                        adapter.tabs.indexOf(HomeSegment.Matching),
                        false,
                    )
                    val fragment = childFragmentManager.findFragmentByTag(
                        "f" + adapter.tabs.indexOf(HomeSegment.Matching),
                    ) as HomeMatchingFragment
                    fragment.openToday()
                }
            }
        }
    }

    override fun bindEvents() {
        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again with the next view.
        viewModel.activating.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.startEvent.observe(viewLifecycleOwner, ::onMatchingFocusRequested)
        viewModel.reloadEvent.observe(viewLifecycleOwner, ::onToastRequested)
        viewModel.completeEvent.observe(viewLifecycleOwner, ::onRefreshRequested)
        viewModel.resetEvent.observe(viewLifecycleOwner, ::onSettingsRequested)
        // Tapping the already selected Home main tab forwards the current page's segment, so it
        // acts like reselecting the current inner tab.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            MainTabBus.onReselect(MainTab.Home)
                .collect {
                    val segment = viewModel.matchingFeatures.getOrNull(binding.viewPager.currentItem)
                    segment?.let {
                        HomeFragmentPagerEventChannels.emitReselect(it)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            HomeFragmentPagerEventChannels.onScrollTo()
                .collect {
                    // Requests for segments not in matchingFeatures give -1 and are ignored.
                    // Otherwise the pager moves with its default smooth scroll.
                    val feature = viewModel.matchingFeatures.indexOf(it)
                    if (feature != -1) {
                        binding.viewPager.setCurrentItem(feature)
                    }
                }
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // Only an explicit false hides the loading state, while null and true leave it as it is.
        if (loading == false) {
            hideLoading()
        }
    }

    private fun onMatchingFocusRequested(unit: Unit) {
        setLoading(true)
    }

    private fun onToastRequested(unit: Unit?) {
        GemDrawableFactory.showToast(toastMessage)
    }

    private fun onRefreshRequested(unit: Unit?) {
        // The pager returns to the first page without animation, and a refresh action is then
        // broadcast locally.
        binding.viewPager.setCurrentItem(0, false)
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent("HOME_MATCHING_FRAGMENT_ACTION_REFRESH"))
    }

    private fun onSettingsRequested(unit: Unit?) {
        // When the pager is on index 2, this event refreshes the community screen instead of
        // navigating to match settings.
        if (binding.viewPager.currentItem == 2) {
            MainCommunityEvents.refresh()
            return
        }

        NavigationHelper.getDispatcher(this)?.navigate("matchSetting")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This argument key carries the start destination. The values read are "general",
         * "nearby", "feed", "myAppeal" and "matchSetting".
         */
        const val ARG_KEY_DESTINATION = "ARG_KEY_DESTINATION"
    }
}
