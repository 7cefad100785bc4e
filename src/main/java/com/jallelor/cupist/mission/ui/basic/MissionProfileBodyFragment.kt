/*
 * Handles the body step of the mission profile flow, built on ChatListFragment's view model. When
 * the activity is created it sets the view model's input state to mission/body, hides the action
 * bar and search, sets up back handling, and logs an enter_body event tagged with source mission.
 * It observes three view model events. A missing gender opens a selection dialog whose choice is
 * written back through editGender. The finish event passes this fragment to
 * FragmentUtils.canPopBackStack. The mode event moves on to the education step through
 * BodyToEducationDirections.
 */
package com.jallelor.cupist.mission.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.chatroom.list.ChatListFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import app.dialog.BaseDialog
import app.ext.FragmentUtils
import app.guide.dialog.SelectionGuideDialog
import app.logging.AppLogger
import app.profile.navigation.BodyToEducationDirections
import app.guide.model.AbstractSelectionItem
import app.statistics.StatisticsFacade

class MissionProfileBodyFragment : ChatListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.inputState.setValue(InputSelection(InputMode.Mission, InputStage.Body))
        hideActionBarAndSearch()
        setupBackPress()
        StatisticsFacade
            .newEventBuilder()
            .sendWithBundle("enter_body", bundleOf("source" to "mission"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding.apply {
            lifecycleOwner = this@MissionProfileBodyFragment
            viewModel = this@MissionProfileBodyFragment.viewModel
        }
        observeViewModel()
        return fragmentBinding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.let {
            // Observers are tied to viewLifecycleOwner, so they stop receiving events once this
            // fragment's view is destroyed.
            it.genderMissingEvent.observe(viewLifecycleOwner, Observer { showGenderDialog(it) })
            it.finishEvent.observe(viewLifecycleOwner, Observer { onNextStep(it) })
            it.modeEvent.observe(viewLifecycleOwner, Observer { navigateTo(it) })
        }
    }

    private fun showGenderDialog(value: Unit?) {
        SelectionGuideDialog(hostActivity, GenderType.getSelectableItems(null)).apply {
            setTitleRes(R.string.gender)
            setListener { dialog, item -> onGenderSelected(dialog, item) }
            // Back press and outside touches do not cancel the dialog, so the user has to make a
            // choice in it.
            setCancelable(false)
        }.show()
    }

    private fun onGenderSelected(dialog: BaseDialog, item: AbstractSelectionItem) {
        try {
            // The item's index is taken as a GenderType ordinal, so index 1 picks
            // GenderType.values()[1]. An index outside the enum throws, and the catch logs it
            // without calling editGender.
            val gender = GenderType.values()[item.index]
            viewModel.editGender(gender.code)
        } catch (e: RuntimeException) {
            AppLogger.logException(e)
        }
    }

    private fun onNextStep(value: Unit?) {
        FragmentUtils.canPopBackStack(this)
    }

    private fun navigateTo(mode: InputMode) {
        FragmentUtils.navigate(this, BodyToEducationDirections.toAction())
    }

}
