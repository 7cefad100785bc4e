/*
 * Handles the job step of the mission profile flow, built on SearchFragment2 rather than the chat
 * list base used by the other steps. When the activity is created it writes mission/job into the
 * view model's stage field, hides the action bar and search, calls setupBackHandler, and logs
 * enter_job with source mission. onCreateView passes the view model to the binding through
 * setViewModel and then registers the observers. The mode event continues to the religion step
 * through JobToReligionDirections.
 */
package com.jallelor.cupist.mission.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import app.ext.FragmentUtils
import app.profile.navigation.JobToReligionDirections
import app.profile.search.SearchFragment2
import app.statistics.StatisticsFacade

class MissionProfileJobFragment : SearchFragment2() {

    override fun observeViewModel() {
        super.observeViewModel()
        // In this step the back event, not a finish event, is what hands the fragment to
        // FragmentUtils.canPopBackStack.
        viewModel.backEvent.observe(viewLifecycleOwner, Observer { onNextStep(it) })
        viewModel.modeEvent.observe(viewLifecycleOwner, Observer { navigateTo(it) })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.stage.setValue(InputSelection(InputMode.Mission, InputStage.Job))
        hideActionBarAndSearch()
        setupBackHandler()
        StatisticsFacade
            .newEventBuilder()
            .sendWithBundle("enter_job", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding.apply {
            lifecycleOwner = this@MissionProfileJobFragment
            setViewModel(this@MissionProfileJobFragment.viewModel)
        }
        observeViewModel()
        return fragmentBinding.root
    }

    private fun onNextStep(value: Unit?) {
        FragmentUtils.canPopBackStack(this)
    }

    private fun navigateTo(mode: InputMode) {
        FragmentUtils.navigate(this, JobToReligionDirections.toAction())
    }

}
