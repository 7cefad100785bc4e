/*
 * Attraction step of the mission flow, built on AdditionalItemFragment. Once its activity is
 * created, it sets the view model's input selection to Mission mode at the Attraction stage, runs
 * the base view and back-handler setup and logs an entry event tagged with the mission source.
 * While its view exists, it listens to the view model: a finish event pops the back stack, and an
 * input-mode event moves on to the interest step.
 */
package com.jallelor.cupist.mission.ui.additional

import app.di.dialog.AdditionalItemFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import app.ext.canPopBackStack as navigateBack
import app.ext.navigate as safeNavigate
import navigation.AttractionFragmentDirections
import app.statistics.StatisticsFacade

class MissionProfileAttractionFragment : AdditionalItemFragment() {

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The selection is set before the base setup so the base setup sees the Attraction stage in
        // Mission mode.
        viewModel.inputState.setValue(InputSelection(InputMode.Mission, InputStage.Attraction))
        bindViews()
        setupBackHandler()
        StatisticsFacade.newEventBuilder()
                .sendWithBundle("enter_attraction", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // fragmentBinding is read right after super.onCreateView, so it must be ready by then, and
        // the super call's own return value is not used.
        fragmentBinding.apply {
            lifecycleOwner = this@MissionProfileAttractionFragment
            setViewModel(this@MissionProfileAttractionFragment.viewModel)
        }

        setupListeners()

        return fragmentBinding.root
    }

    override fun setupListeners() {
        super.setupListeners()
        // Both observers follow viewLifecycleOwner, so they drop away with the view and are added
        // again on each new view.
        viewModel.finishEvent.observe(viewLifecycleOwner, { onDataChanged() })
        viewModel.inputModeEvent.observe(viewLifecycleOwner, { onModeChanged(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onDataChanged() {
        navigateBack()
    }

    private fun onModeChanged(mode: InputMode) {
        // The mode value is not read, so any input-mode event leads to the interest step.
        safeNavigate(AttractionFragmentDirections.toInterestFragment())
    }
}
