/*
 * Fragment that binds the verification center layout to an activity-scoped view model and
 * refreshes it on every start. Each refreshEvent logs a click_self_verification statistics event
 * and launches LorreVikActivity in self mode for a result. Setup runs in callback order:
 * onCreateView builds the binding, onViewCreated wires the observer and close icon, and
 * onActivityCreated sets rootView and the back handler. A returned result code of 6000 opens an
 * ExamineDialog showing the file URL from the result.
 */
package com.jallelor.cupist.verification.center

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import android.os.Bundle
import com.jallelor.cupist.R
import app.base2.BaseFragment
import app.databinding.VerificationCenterBinding
import app.statistics.StatisticsFacade
import app.common.util.ImageLoader
import examine.ExamineDialog
import verification.center.ui.VerificationCenterModule
import verification.center.ui.VerificationCenterViewModel
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import javax.inject.Inject

class VerificationCenterFragment : BaseFragment() {

    /**
     * This is scoped to the host activity, so other fragments of that activity share the instance.
     * The injected factory is read on first access, so injection must finish before onCreateView.
     */
    val viewModel: VerificationCenterViewModel by activityViewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: VerificationCenterModule.VerificationCenterPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var fragmentBinding : VerificationCenterBinding

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleExamineResult(it)
        }

    private fun handleExamineResult(result: ActivityResult) {
        // A missing intent or extra gives an empty string instead of null.
        result.data?.getStringExtra("KEY_EXAMINE_FILE_URL").orEmpty()
        .also {
            // Any other result code is ignored.
            if (result.resultCode == 6000) {
                ExamineDialog(
                    requireActivity(),
                    imageLoader,
                    it
                ).apply {
                    setCancelable(true)
                }.show()
            }
        }
    }

    /**
     * Takes Unit so it can serve as the refreshEvent observer by method reference.
     */
    fun launchLorreVik(unit: Unit) {
        StatisticsFacade.newEventBuilder().sendWithBundle(
            "click_self_verification",
            bundleOf("type" to "photo")
        )
        activityLauncher.launch(
            LorreVikActivity.buildIntent(
                context,
                LorreVikMode.Self,
                null,
                false
            )
        )
    }

    protected fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and
        // added again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        registerBackCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, because the fragment attaches the returned root itself.
        fragmentBinding = VerificationCenterBinding.inflate(inflater, null, false).apply {
            lifecycleOwner = this@VerificationCenterFragment
            setHandler(viewModel)
        }
        return fragmentBinding.root
    }

    override fun onStart() {
        super.onStart()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    protected fun observeViewModel() {
        viewModel.refreshEvent.observe(viewLifecycleOwner, this::launchLorreVik)
        requireView().findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            onCloseClicked(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }
}
