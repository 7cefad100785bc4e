/*
 * Drives the smoking step of the mission profile input on top of ChatListFragment's screen and
 * view model. On activity creation it sets the shared input state to Mission and Smoking, calls
 * hideActionBarAndSearch and setupBackPress, and sends an "enter_smoking" statistics event tagged
 * with source "mission". View creation binds the layout to this fragment and the view model, then
 * registers observers. A finish event leads to FragmentUtils.canPopBackStack, while any mode event
 * finishes the whole activity.
 */
package com.jallelor.cupist.mission.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import app.chatroom.list.ChatListFragment
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import app.ext.FragmentUtils
import app.statistics.StatisticsFacade

class MissionProfileSmokingFragment : ChatListFragment() {

    @JvmField
    val views = mutableMapOf<Int, View>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.inputState.setValue(InputSelection(InputMode.Mission, InputStage.Smoking))
        hideActionBarAndSearch()
        setupBackPress()
        StatisticsFacade.newEventBuilder().sendWithBundle("enter_smoking", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding.apply {
            // Gives data-bound LiveData in the layout a lifecycle to observe, so bound values
            // refresh while the fragment is active.
            lifecycleOwner = this@MissionProfileSmokingFragment
            viewModel = this@MissionProfileSmokingFragment.viewModel
            observeViewModel()
        }
        return fragmentBinding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed.
        viewModel.finishEvent.observe(viewLifecycleOwner) { onSmokingUpdated() }
        viewModel.modeEvent.observe(viewLifecycleOwner) { onInputModeChanged(it) }
    }

    private fun onSmokingUpdated() {
        FragmentUtils.canPopBackStack(this)
    }

    private fun onInputModeChanged(mode: InputMode) {
        requireActivity().finish()
    }

    fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
