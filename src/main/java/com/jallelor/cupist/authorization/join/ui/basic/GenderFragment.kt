/*
 * Runs the gender step of sign-up, with its screen state held in GenderViewModel. Items from
 * viewModel.genders fill a RecyclerView. A tapped item goes to selectGender, and a genderCode of
 * "M" or "F" then opens a confirmation sheet that can call confirm. finishEvent moves to the
 * nickname screen. A back press calls goNext, nextEvent opens a sign-up cancel sheet that can call
 * logout, and logoutEvent opens login and finishes the activity. onCreateView must run before
 * onViewCreated so that the binding and adapter exist when views and observers are set up.
 */
package com.jallelor.cupist.authorization.join.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import bottomsheet.MessageDialog
import app.signup.cell.ListItem
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.local.PrefManager
import app.databinding.JoinGenderFragmentBinding
import app.join.di.RepositoryViewModelFactoryModule
import app.gender.GenderViewModel
import gender.StoreViewModel
import javax.inject.Inject
import ui.list2.ItemAdapter
import app.statistics.StatisticsFacade

class GenderFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: RepositoryViewModelFactoryModule.AuthViewModelFactory

    /**
     * Scoped to this fragment's own ViewModelStore through the two provider classes. The factory
     * lambda reads the injected viewModelFactory only on first access, so injection must be done
     * before onCreateView touches viewModel.
     */
    val viewModel by createViewModelLazy(
        GenderViewModel::class, GenderViewModelStoreProvider(GenderFragmentProvider(this)),
        factoryProducer = { viewModelFactory }
    )

    lateinit var binding: JoinGenderFragmentBinding

    lateinit var adapter: ItemAdapter

    /**
     * Called from onViewCreated after onCreateView has set binding and adapter; reading either
     * lateinit property earlier throws.
     */
    override fun initViews() {
        super.initViews()

        binding.recyclerView.adapter = adapter

        binding.recyclerView.setHasFixedSize(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val v = JoinGenderFragmentBinding.inflate(inflater, container, false)
        v.viewModel = viewModel
        v.host = this
        this.binding = v

        // Starts empty; rows arrive later through updateAdapter when viewModel.genders emits.
        adapter = ItemAdapter(context, ArrayList<ListItem>())
        rootView = v.root

        return v.root
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only the first display, with the stored join method as
        // account_type; the default is used when none was saved.
        val joinMethod = PrefManager.getInstance().getString(PrefManager.KEY.STR_JOIN_METHOD, "")
        val bundle = bundleOf("account_type" to joinMethod)

        StatisticsFacade.logEventWithBundle("view_signup_gender", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers and the adapter click listener are attached before init, so they are in place
        // when the view model starts publishing.
        initViews()
        setupObservers()
        loadInitialData()
    }

    protected fun setupObservers() {
        // Bound to viewLifecycleOwner, so the callback goes away with the view and is not stacked
        // again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // handle back button's click listener
                viewModel.goNext()
            }
        })

        adapter.setItemClickListener { item, view -> onItemClick(item, view) }

        viewModel.genders.observe(viewLifecycleOwner, Observer<List<ListItem>> { genders -> this.updateAdapter(genders) })
        viewModel.genderCode.observe(viewLifecycleOwner, Observer<String?> { genderCode -> this.showGenderConfirmDialog(genderCode) })
        viewModel.finishEvent.observe(viewLifecycleOwner, Observer<Unit?> { onFinishEvent -> this.navigateToNickname(onFinishEvent) })

        viewModel.nextEvent.observe(viewLifecycleOwner, Observer<Unit?> { onNextEvent -> this.onCancelClick(onNextEvent) })
        viewModel.logoutEvent.observe(viewLifecycleOwner, Observer<Unit?> { onLogoutEvent -> this.navigateToLogin(onLogoutEvent) })
    }

    protected fun loadInitialData() {
        viewModel.init()
    }

    private fun onItemClick(item: ListItem, view: View) {
        viewModel.selectGender(item)
    }

    private fun updateAdapter(genders: List<ListItem>) {
        adapter.setItems(genders)
    }

    private fun showGenderConfirmDialog(genderCode: String?) {
        // Only "M" and "F" map to a label; any other code, null included, returns early and shows
        // no dialog. For example, "F" yields the female string, which becomes the argument of the
        // title format.
        val genderString = when (genderCode) {
            "M" -> getString(R.string.male)

            "F" -> getString(R.string.female)

            else -> return
        }

        val title = resources.getString(R.string.sign_up_birthday_popup_are_you_sure_title, genderString)
        val subtitle = resources.getString(R.string.sign_up_favorite_gender_subtitle)
        val positive = resources.getString(R.string.button_ok)
        val negative = resources.getString(R.string.button_reselect)

        val dialog = MessageDialog()
        dialog.setTexts(title, subtitle, positive, negative)
        dialog.setButtonListener(object : MessageDialog.ButtonListener {
            override fun onPositive() {
            }

            override fun onNegative() {
                viewModel.confirm()
            }
        })
        // Shown on the parent fragment manager, unlike the cancel sheet below, which uses this
        // fragment's child manager.
        dialog.show(parentFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
    }

    private fun navigateToNickname(onFinishEvent: Unit?) {
        findNavController()
                .navigate(StoreViewModel.toNickname())
    }

    private fun navigateToLogin(onLogoutEvent: Unit?) {
        // Login starts first and the hosting activity is then finished, so no sign-up screen is
        // left to return to; the safe call skips finish if the fragment is already detached.
        val intent = LoginActivity.buildIntent(context, true, false)
        startActivity(intent)

        activity?.finish()
    }

    private fun onCancelClick(event: Unit?) {
        showCancelSignUpDialog()
    }

    private fun showCancelSignUpDialog() {
        val title = getString(R.string.sign_up_popup_cancel_sign_up_title)
        val subtitle = getString(R.string.sign_up_popup_cancel_sign_up_subtitle)
        val positive = getString(R.string.button_no)
        val negative = getString(R.string.button_yes)

        val dialog = MessageDialog()
        dialog.setTexts(title, subtitle, positive, negative)
        dialog.setButtonListener(object : MessageDialog.ButtonListener {
            override fun onPositive() {
                viewModel.logout()
            }

            override fun onNegative() {
            }
        })
        dialog.show(this.childFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
    }
}
