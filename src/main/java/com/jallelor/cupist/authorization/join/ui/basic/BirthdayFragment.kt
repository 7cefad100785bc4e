/*
 * Ties the birthday step's date picker to DatePickerViewModel. Picker changes go to the view
 * model, the view model's birthday is shown in the picker, and its events open a confirm dialog or
 * move on to the next step. init runs only on a first creation, so a recreated view keeps the
 * state the view model already holds.
 */
package com.jallelor.cupist.authorization.join.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import app.databinding.BirthdayFragmentBinding
import app.gender.DatePickerViewModel
import app.gender.JoinBirthdayDirections
import app.join.di.RepositoryViewModelFactoryModule
import app.statistics.StatisticsFacade
import bottomsheet.MessageDialog
import com.jallelor.cupist.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The birthday step of the join (join_browser's start): the member picks a date, confirms an
 * unlikely one, and goes on to the gender, or to the nickname when the gender is known.
 */
class BirthdayFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: RepositoryViewModelFactoryModule.AuthViewModelFactory

    /**
     * Scoped to this fragment, so the state survives a recreated view but is not shared with other
     * steps.
     */
    val viewModel: DatePickerViewModel by viewModels { viewModelFactory }

    lateinit var binding: BirthdayFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BirthdayFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // BaseFragment's rootView is set to the inflated root.
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // Each date the member picks goes to the view model, which decides whether to confirm,
        // save or navigate.
        binding.datePicker.setOnDateSelectedListener { viewModel.onDateSelected(it) }
        // The picker shows the date the step starts from (stored, profile, Facebook or default).
        viewModel.birthday.observe(viewLifecycleOwner, Observer<Date?> { date -> date?.let { showDate(it) } })
        // A date that needs confirming opens the dialog; null values are ignored.
        viewModel.confirmEvent.observe(viewLifecycleOwner, Observer<Date?> { date -> date?.let { showConfirmDialog(it) } })
        viewModel.toGenderEvent.observe(viewLifecycleOwner, Observer<Unit?> {
            findNavController().navigate(JoinBirthdayDirections.toGenderFragment())
        })
        viewModel.toNicknameEvent.observe(viewLifecycleOwner, Observer<Unit?> {
            findNavController().navigate(JoinBirthdayDirections.toNicknameFragment())
        })
        // On a restored state, calling init would overwrite what the member has already picked.
        if (savedInstanceState == null) viewModel.init()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this step counts again.
        StatisticsFacade.logEvent("view_signup_birthday")
    }

    private fun showDate(date: Date) {
        val picker = binding.datePicker.view
        // Returns early when the picker already shows the date, so no setter runs for an unchanged
        // value.
        if (picker.currentDate == date) return
        val calendar = Calendar.getInstance().apply { time = date }
        picker.setSelectedYear(calendar.get(Calendar.YEAR))
        // Calendar.MONTH counts from 0 and the picker counts from 1: March gives 2, which becomes
        // 3.
        picker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1)
        picker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH))
    }

    /** "Is <date> right?": yes saves the birthday, no returns to the picker. */
    private fun showConfirmDialog(date: Date) {
        val dialog = MessageDialog()
        dialog.setTexts(
            getString(R.string.sign_up_birthday_popup_are_you_sure_title, DateFormat.getDateInstance(DateFormat.LONG).format(date)),
            getString(R.string.account_birth_age_over_popup_subtitle),
            getString(R.string.button_no),
            getString(R.string.button_yes)
        )
        dialog.setButtonListener(object : MessageDialog.ButtonListener {
            override fun onPositive() {
            }

            override fun onNegative() {
                viewModel.save()
            }
        })
        dialog.show(childFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
    }
}
