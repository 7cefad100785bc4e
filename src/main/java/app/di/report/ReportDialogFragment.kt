/*
 * Bottom-sheet dialog where the user picks a report reason from a list bound to a
 * ReportDialogViewModel shared at activity scope. Callers must assign viewModelFactory and call
 * updateSource before the view is created, because onCreateView reads both and seeds the view
 * model with that source and default values. After that, view-model events drive everything.
 * Message events go to an overlay attached when the sheet is shown, or to a toast. Result events
 * set the activity result, and close events hand over to ReportDialog. Dismissing without that
 * hand-over finishes the host activity.
 */
package app.di.report

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.base.MessageDialog
import app.databinding.ReportDialogFragmentBinding
import app.livedata.Event
import app.ext.IntDpConverter
import app.logging.AppLogger
import app.common.base.BaseDialogFragment
import report.ReportViewModelFactoryProvider.ReportViewModelFactory
import com.jallelor.cupist.R
import com.jallelor.cupist.report.data.Report
import com.jallelor.cupist.report.data.ReportPath
import com.jallelor.cupist.report.data.ReportSource
import com.jallelor.cupist.ui.widget.GlamTagMessageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ReportDialogFragment : BaseDialogFragment() {
    /**
     * Stays null until setupBottomSheet attaches the overlay; while null, showMessage falls back
     * to a toast.
     */
    private var messageView: GlamTagMessageView? = null
    /**
     * Only the hand-over to ReportDialog sets this, so that onDismiss does not finish the activity
     * now hosting the follow-up dialog.
     */
    private var reportSubmitted = false

    lateinit var viewModelFactory: ReportViewModelFactory
    /**
     * The factory lambda runs lazily on first access, which happens in onCreateView, so
     * viewModelFactory must already be set by then.
     */
    val viewModel: ReportDialogViewModel by activityViewModels { viewModelFactory }

    lateinit var binding: ReportDialogFragmentBinding
    lateinit var listAdapter: ReportAdapter
    /**
     * Set by updateSource; reading it in onCreateView before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var source: ReportSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.setTheme(R.style.Theme_Transparent_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class creates anything other than a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The fragment's view is placed into the dialog after onCreateDialog returns, so the sheet
        // container is looked up only once the dialog is shown.
        dialog.setOnShowListener { dialogInterface ->
            setupBottomSheet(dialog, this, dialogInterface)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.statusBarColor = Color.TRANSPARENT

        binding = ReportDialogFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this

        viewModel.source = this.source
        // These defaults are written on every view creation, overwriting whatever the shared view
        // model held: a zero character limit, blocking checked, and a reason text formatted with
        // the reported user's name.
        viewModel.charLimit.value = 0
        viewModel.blockChecked.value = true
        viewModel.reasonText.value = resources.getString(R.string.report_user_block, source.name)

        listAdapter = ReportAdapter(this.viewModel)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // handleReportResult does not set the flag, so after a result the activity finishes here
        // and returns the result it was given.
        if (!reportSubmitted) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = listAdapter

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and cannot fire into a stale binding.
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer { showMessage(this, it) })
        viewModel.selectedReport.observe(viewLifecycleOwner, Observer { onReportUpdated(this, it) })
        viewModel.resultEvent.observe(viewLifecycleOwner, Observer { handleReportResult(this, it) })
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer { showEtcReportDialog(this, it) })
    }

    private fun showMessage(fragment: ReportDialogFragment, event: Event<MessageDialog>) {
        // When getContentIfNotHandled yields null, nothing is shown.
        val message = event.getContentIfNotHandled()
        message?.let {
            // Uses the overlay if setupBottomSheet managed to attach one; otherwise it shows a
            // short toast with the same text.
            fragment.messageView?.display(message) ?: run {
                Toast.makeText(fragment.context, message.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The result goes into KEY_REPORT_RESULT and the reason into KEY_REPORT_REASON, set as
     * RESULT_OK before dismissing.
     */
    private fun handleReportResult(fragment: ReportDialogFragment, result: Pair<String, String>) {
        fragment.activity?.let {
            val intent = Intent().apply {
                putExtra("KEY_REPORT_RESULT", result.first)
                putExtra("KEY_REPORT_REASON", result.second)
            }

            it.setResult(Activity.RESULT_OK, intent)
        }
        fragment.dismiss()
    }

    private fun showEtcReportDialog(fragment: ReportDialogFragment, unit: Unit?) {
        fragment.reportSubmitted = true
        val source = fragment.viewModel.source
        val dialog = ReportDialog().also {
            it.updateSource(source.userId, source.name, source.gender, source.image, source.path)
        }

        // showNow commits synchronously, so the follow-up dialog is added before this one is
        // dismissed.
        dialog.showNow((fragment.activity as FragmentActivity).supportFragmentManager, "ReportEtcDialogFragment")
        fragment.dismiss()
    }

    private fun setupBottomSheet(dialog: BottomSheetDialog, fragment: ReportDialogFragment, dialogInterface: DialogInterface) {
        // The safe cast yields null when the container is missing, in which case neither the
        // expansion nor the overlay happens.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED

            try {
                val messageView = GlamTagMessageView(fragment.requireContext()).apply {
                    // The high elevation makes the overlay draw above the sheet among its
                    // siblings.
                    elevation = IntDpConverter.dpToPx(100).toFloat()
                }
                (it.parent as ViewGroup).addView(messageView,
                    ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                fragment.messageView = messageView
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    private fun onReportUpdated(fragment: ReportDialogFragment, report: Report?) {
        // Every row is rebound from the view model so the selection change shows regardless of
        // which report changed.
        fragment.listAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the ReportSource that onCreateView later passes to the view model.
     */
    fun updateSource(userId: String, name: String, gender: String?, image: String?, path: ReportPath?) {
        this.source = ReportSource(userId, name, gender, image, path)
    }
}
