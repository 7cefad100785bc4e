package com.jallelor.cupist.community.ui.main

import app.home.segment.HomeSegment
import home.HomeFragmentPagerEventChannels

/**
 * Events the home screen sends to the community feed page it hosts.
 */
object MainCommunityEvents {

    /** Asks the feed page to reload: the same event as tapping its segment again. */
    fun refresh() = HomeFragmentPagerEventChannels.emitReselect(HomeSegment.Feed)
}
