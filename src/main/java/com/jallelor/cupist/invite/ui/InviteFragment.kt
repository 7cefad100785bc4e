/*
 * Shows the friend-invite screen: it reads the source tag into InviteViewModel.inviteCode and logs
 * the view. When the action button is tapped, it asks the view model to invite and logs the tap.
 * The view model's shortLink output is then shared through a plain-text send chooser, while its
 * loading flag toggles the progress indicator.
 */
package com.jallelor.cupist.invite.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import app.base2.BaseFragment
import app.databinding.InviteFragmentBinding
import invite.InviteViewModel
import app.profile.viewmodel.ViewModelFactoryProvider
import app.statistics.StatisticsFacade
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager

class InviteFragment : BaseFragment() {

    companion object {
        private const val KEY_FROM_TAG = "KEY_FROM_TAG"
    }

    lateinit var fragmentBinding: InviteFragmentBinding

    lateinit var viewModelFactory: ViewModelFactoryProvider.ProfileViewModelFactory

    /**
     * Scoped to the activity's viewModelStore, so the instance is shared with the activity's other
     * fragments; viewModelFactory is read only on first access, which happens in onCreateView, so
     * it must be set before then.
     */
    val viewModel: InviteViewModel by createViewModelLazy(InviteViewModel::class, {
        requireActivity().viewModelStore
    }, { viewModelFactory })

    /**
     * onActivityCreated runs after onViewCreated, so click listeners are attached after the
     * observers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        setupClickListeners()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val bundle = arguments ?: activity?.intent?.extras
        bundle?.let {
            // InviteActivity stores the source path under this same key; a missing key yields an
            // empty inviteCode, and with no bundle at all inviteCode is left untouched.
            val inviteCode = it.getString(KEY_FROM_TAG, "")
            viewModel.inviteCode = inviteCode
        }
        fragmentBinding = InviteFragmentBinding.inflate(inflater, null, false).also {
            it.setLifecycleOwner(this)
            it.setViewModel(viewModel)
        }

        StatisticsFacade.logEventWithBundle("view_friend_invitation", bundleOf("source" to viewModel.inviteCode))


        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    protected fun observeViewModel() {
        viewModel.shortLink.observe(viewLifecycleOwner) {
            shareInviteLink(it)
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // A null value matches neither branch and changes nothing.
            if(it == true) {
                showProgress(true)
            }
            else if(it == false) {
                resetLoadingState()
            }
        }

    }

    protected fun setupClickListeners() {

        fragmentBinding.iconImage.setOnClickListener {
            requireActivity().finish()
        }
        fragmentBinding.actionButton.setOnClickListener {
            viewModel.invite()
            StatisticsFacade.logEventWithBundle("click_invite_friends", bundleOf("source" to viewModel.inviteCode))
        }
    }

    private fun shareInviteLink(uri: Uri) {

        var nickname = PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_NICKNAME)
        // An empty saved nickname falls back to the app name.
        if(nickname.isEmpty()) {
            nickname = requireContext().getString(R.string.app_name)
        }

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"

        // The shared text is the formatted invite message, a blank line, then the link.
        share.putExtra(Intent.EXTRA_TEXT, requireContext().getString(R.string.invite_friends_message_description, nickname) + "\n\n" + uri)

        startActivity(Intent.createChooser(share, requireContext().getString(R.string.store_free_gem_invite_friends)))
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
