/*
 * Builds the community tab's fragment pages from the feed view model's list of community types, so
 * the page count follows that list and each page's fragment follows its type.
 */
package com.jallelor.cupist.community.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseFragmentPagerAdapter
import app.community.appeal.AppealFragment
import com.jallelor.cupist.community.data.CommunityType

/**
 * Pages of the community tab: one per community type of the shared feed view model, in enum
 * order, so a page's position is its type's ordinal.
 */
class MainPagerAdapter(fm: FragmentManager, private val viewModel: FeedViewModel) : BaseFragmentPagerAdapter(fm) {

    override fun getCount(): Int = viewModel.communityTypes.size

    /**
     * The when must cover every CommunityType, so adding a type requires a page fragment for it
     * here.
     */
    override fun getItem(position: Int): Fragment = when (viewModel.getCommunityTypeAt(position)) {
        CommunityType.Appeal -> AppealFragment()
    }

    /** The live page at this position, or null while it is not instantiated. */
    fun getFragmentAt(position: Int): Fragment? = getFragment(position)
}
