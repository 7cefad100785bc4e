/*
 * Builds a two-page ViewPager2 with tabs taken from MainStationTabItem. It keeps the notification
 * tab's title in step with a badge count and forwards main-tab reselects to the page on screen.
 * Injection must finish before viewModel is first read, because its factory is an injected field.
 * The tab order, the pager positions and the enum ordinals are the same list, and the badge update
 * relies on this when it finds the notification tab by ordinal.
 */
package app.station.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.badge.BadgeType
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.MainStationFragmentBinding
import app.inject.fragments.MainTabBus
import app.station.di.MainStationViewModelModule
import app.logging.AppLogger
import badge.source.BadgeRepository
import com.google.android.material.tabs.TabLayoutMediator
import com.jallelor.cupist.R
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.station.main.MainStationTabItem
import javax.inject.Inject
import kotlinx.coroutines.launch
import station.notification.NotificationFragment
import app.station.ui.StationFragment

/**
 * The Station tab of the main screen (written from its injector MemberInjector, its binding MainStationFragmentBinding /
 * TabViewPagerBinding and MainStationTabItem): two pages, the received interest (StationFragment) and the activity
 * notifications (NotificationFragment). The notification page's tab shows how many notifications are unread
 * (BadgeType.StationNotificationTab); tapping the station tab again sends a reselect to the page shown.
 */
class MainStationFragment : BaseFragment() {
    @Inject lateinit var badgeRepository: BadgeRepository
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var viewModelFactory: MainStationViewModelModule.StationViewModelFactory

    /**
     * Created lazily on first access through the injected factory and scoped to this fragment.
     */
    private val viewModel: ListenerHolder by viewModels { viewModelFactory }
    private lateinit var binding: MainStationFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MainStationFragmentBinding.inflate(inflater, container, false)
        binding.setStationViewModel(viewModel)
        binding.setPagerViewModel(imageLoader)
        // Lets the binding's LiveData expressions update along with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = MainStationTabItem.values()
        // FragmentStateAdapter creates pages on demand and restores them by position, so tabs must
        // keep a stable order.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment = when (tabs[position]) {
                MainStationTabItem.Interest -> interestPage()
                MainStationTabItem.Notification -> NotificationFragment()
            }
        }
        // attach links tabs to pages in position order and titles each tab from its item's string
        // resource.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.setText(tabs[position].title) }.attach()
        badgeRepository.getBadgeCount(BadgeType.StationNotificationTab).observe(viewLifecycleOwner) { count ->
            val title = getString(MainStationTabItem.Notification.title)
            binding.tabLayout.getTabAt(MainStationTabItem.Notification.ordinal)?.text =
                if (count != null && count > 0) getString(R.string.station_tab_badge, title, count) else title
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // This runs only while the view exists, because the scope belongs to the view
            // lifecycle.
            MainTabBus.onReselect(MainTab.Station).collect {
                // currentItem is a pager position, used as an index into tabs to pick the item of
                // the visible page.
                MainStationReselectEventChannels.emitReselect(tabs[binding.viewPager.currentItem])
            }
        }
    }

    /** The received interest (StationFragment). */
    private fun interestPage(): Fragment = StationFragment()

    override fun onResume() {
        super.onResume()
        // Asks for the notification badge count on every resume, not only once.
        badgeRepository.requestBadge(BadgeType.StationNotificationTab)
    }
}
