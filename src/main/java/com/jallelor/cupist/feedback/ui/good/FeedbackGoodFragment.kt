/*
 * Shows the positive-feedback screen and shares its view model with the host activity.
 * onCreateView inflates the view and sets the lateinit binding, which the later steps read.
 * onViewCreated then attaches the view-model observers, and onActivityCreated attaches the click
 * listeners. An invite click asks the view model for a link. When shortLinkEvent delivers it,
 * shareInviteLink opens a share chooser, while loading toggles the progress display.
 */
package com.jallelor.cupist.feedback.ui.good

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base2.BaseFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import app.databinding.FeedbackGoodFragmentBinding
import app.feedback.di.FeedbackGoodFragmentSubcomponent2.FeedbackGoodFragmentSubcomponentBuilder
import app.common.util.GemDrawableFactory
import feedback.di.FeedbackGoodViewModel
import javax.inject.Inject

class FeedbackGoodFragment : BaseFragment() {

    lateinit var fragmentBinding: FeedbackGoodFragmentBinding

    @Inject
    lateinit var viewModelFactory: FeedbackGoodFragmentSubcomponentBuilder

    // Shared with the host activity
    val viewModel: FeedbackGoodViewModel by activityViewModels {
        // The view model is built lazily on first access in setupViewModelObservers, so this
        // factory must already be injected by then or the lateinit throws.
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding =
            FeedbackGoodFragmentBinding.inflate(inflater, null, false).apply {
                lifecycleOwner = this@FeedbackGoodFragment
            }
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
    }

    protected fun setupViewModelObservers() =
        viewModel.run {
            shortLinkEvent.observe(viewLifecycleOwner, { shareInviteLink(it) })
            loading.observe(
                viewLifecycleOwner,
                {
                    when (it) {
                        true -> showProgress(true)
                        // A null value leaves the progress display untouched.
                        false -> resetLoadingState()
                        else -> {}
                    }
                }
            )
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        setupClickListeners()
    }

    protected fun setupClickListeners() =
        fragmentBinding.run {
            goodImage.setOnClickListener { requireActivity().finish() }
            cancelButton.setOnClickListener { viewModel.invite() }
            confirmButton.setOnClickListener { GemDrawableFactory.openPlayStorePage(requireActivity()) }
        }

    private fun shareInviteLink(uri: Uri) {
        // Falls back to the app name when the stored nickname is empty.
        val name = PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_NICKNAME).ifEmpty {
            requireContext().getString(
                R.string.app_name
            )
        }
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The shared text is the invite message with the name filled in, followed by a blank
            // line and then the link.
            putExtra(
                Intent.EXTRA_TEXT,
                requireContext().getString(
                    R.string
                        .invite_friends_message_description,
                    name
                ) +
                    "\n\n" +
                    uri,
            )
        }.run {
            // The chooser, titled with the invite string, lets the user pick any app that accepts
            // plain text.
            startActivity(
                Intent.createChooser(
                    this,
                    requireContext().getString(R.string.store_free_gem_invite_friends),
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
