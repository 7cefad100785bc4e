/*
 * Supplies the home pager's pages, one for each entry of tabs, and creates each fragment by the
 * type of its segment. matchingMode is passed to the matching fragment when that fragment is
 * created, so it must be set before the pager first asks for it. The pendingTab code is read once
 * through resolvePendingPosition, which maps it to a segment and returns that segment's index in
 * tabs.
 */
package home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jallelor.cupist.R
import com.jallelor.cupist.community.ui.main.MainCommunityFragment
import matching.HomeMatchingFragment
import app.home.segment.HomeSegment
import status.NearbyFragment

class HomeTabAdapter(
    private val fragment: Fragment,
    val tabs: List<HomeSegment>,
) : FragmentStateAdapter(fragment) {
    var matchingMode = 0
    var pendingTab = MATCHING
    val tabIconRes = R.drawable.ic_new_logo_black_home_matching

    override fun createFragment(position: Int): Fragment {
        return when (tabs[position]) {
            HomeSegment.Matching -> {
                HomeMatchingFragment.newInstance(matchingMode)
            }
            HomeSegment.Nearby -> {
                NearbyFragment.newInstance()
            }
            HomeSegment.Feed -> {
                MainCommunityFragment.newInstance(false)
            }
        }
    }

    // Returns the pending tab once and resets it to the matching tab
    fun consumePendingTab(): Int {
        return pendingTab.also { pendingTab = MATCHING }
    }

    /**
     * The code maps to a segment, and any unknown code maps to Matching. The result is that
     * segment's index, or 0 if the segment is not in tabs. For example, FEED with tabs [Matching,
     * Feed] gives 1, while FEED with tabs [Matching, Nearby] gives 0.
     */
    fun resolvePendingPosition(): Int {
        val targetTab = when (consumePendingTab()) {
            NEARBY -> HomeSegment.Nearby
            FEED -> HomeSegment.Feed
            else -> HomeSegment.Matching
        }

        return tabs.indexOf(targetTab).takeIf { it != -1 } ?: 0
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    companion object {
        /**
         * These codes are stored in pendingTab, and any other value resolves to the matching page.
         */
        const val MATCHING = 0
        const val NEARBY = 1
        const val FEED = 2
    }
}
