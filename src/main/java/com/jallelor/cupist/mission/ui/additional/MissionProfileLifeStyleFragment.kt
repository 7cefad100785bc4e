/*
 * Lifestyle step, the last one in the mission flow for additional profile items and reached from
 * the interest step. On activity creation it selects Mission mode at the LifeStyle stage, runs the
 * base view and back-handler setup and logs an entry event with the mission source. A finish event
 * pops the back stack, while an input-mode event ends the flow by finishing the activity instead
 * of navigating on.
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
import app.statistics.StatisticsFacade

class MissionProfileLifeStyleFragment : AdditionalItemFragment() {

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The selection is set before the base setup so the base setup sees the LifeStyle stage in
        // Mission mode.
        viewModel.inputState.setValue(InputSelection(InputMode.Mission, InputStage.LifeStyle))
        bindViews()
        setupBackHandler()
        StatisticsFacade.newEventBuilder()
                .sendWithBundle("enter_lifestyle", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // fragmentBinding has to be ready when super.onCreateView returns, since it is configured
        // and returned here in place of the super call's result.
        fragmentBinding.apply {
            lifecycleOwner = this@MissionProfileLifeStyleFragment
            setViewModel(this@MissionProfileLifeStyleFragment.viewModel)
        }

        setupListeners()

        return fragmentBinding.root
    }

    override fun setupListeners() {
        super.setupListeners()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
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
        // Unlike finishHost in the entry screen, this finishes whatever activity hosts the
        // fragment, with no type check, and the mode value is not read.
        requireActivity().finish()
    }
}
