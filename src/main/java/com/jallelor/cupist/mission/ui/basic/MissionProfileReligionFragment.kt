/*
 * Handles the religion step of the mission profile flow, entered from the job step. When the
 * activity is created it sets the ChatListFragment view model's input state to mission/religion,
 * hides the action bar and search, sets up back handling, and logs enter_religion tagged with
 * source mission. onCreateView attaches the lifecycle owner and view model to the binding, then
 * observes the view model. A finish event goes to FragmentUtils.canPopBackStack, and a mode event
 * advances to the drinking step.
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
import app.profile.navigation.ReligionToDrinkingDirections
import app.statistics.StatisticsFacade

class MissionProfileReligionFragment : ChatListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.inputState.setValue(InputSelection(InputMode.Mission, InputStage.Religion))
        hideActionBarAndSearch()
        setupBackPress()
        StatisticsFacade
            .newEventBuilder()
            .sendWithBundle("enter_religion", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding.apply {
            lifecycleOwner = this@MissionProfileReligionFragment
            viewModel = this@MissionProfileReligionFragment.viewModel
        }
        observeViewModel()
        return fragmentBinding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.let {
            it.finishEvent.observe(viewLifecycleOwner, Observer { onNextStep(it) })
            // Navigation goes through ReligionToDrinkingDirections, and the drinking fragment then
            // continues the chain to smoking.
            it.modeEvent.observe(viewLifecycleOwner, Observer { navigateTo(it) })
        }
    }

    private fun onNextStep(value: Unit?) {
        FragmentUtils.canPopBackStack(this)
    }

    private fun navigateTo(mode: InputMode) {
        FragmentUtils.navigate(this, ReligionToDrinkingDirections.toAction())
    }

}
