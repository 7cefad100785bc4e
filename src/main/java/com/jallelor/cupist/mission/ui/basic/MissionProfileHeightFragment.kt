/*
 * Handles the height step of the mission profile flow, the first one reached from the basic entry
 * fragment. When the activity is created it writes mission/height into the ChatListFragment view
 * model's input state, hides the action bar and search, sets up back handling, and logs
 * enter_height with source mission. onCreateView binds the view model to the layout and registers
 * the observers. The finish event is passed to FragmentUtils.canPopBackStack, and the mode event
 * leads on to the body step through HeightToBodyDirections.
 */
package com.jallelor.cupist.mission.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.chatroom.list.ChatListFragment
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import app.ext.FragmentUtils
import app.profile.navigation.HeightToBodyDirections
import app.statistics.StatisticsFacade

class MissionProfileHeightFragment : ChatListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.inputState.setValue(InputSelection(InputMode.Mission, InputStage.Height))
        hideActionBarAndSearch()
        setupBackPress()
        StatisticsFacade
            .newEventBuilder()
            .sendWithBundle("enter_height", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding.apply {
            // The binding gets this fragment as lifecycle owner and the shared view model as its
            // variable before the observers are added.
            lifecycleOwner = this@MissionProfileHeightFragment
            viewModel = this@MissionProfileHeightFragment.viewModel
        }
        observeViewModel()
        return fragmentBinding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.let {
            it.finishEvent.observe(viewLifecycleOwner, Observer { onNextStep(it) })
            it.modeEvent.observe(viewLifecycleOwner, Observer { navigateTo(it) })
        }
    }

    private fun onNextStep(value: Unit?) {
        FragmentUtils.canPopBackStack(this)
    }

    private fun navigateTo(mode: InputMode) {
        FragmentUtils.navigate(this, HeightToBodyDirections.toAction())
    }

}
