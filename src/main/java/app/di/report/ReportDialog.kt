/*
 * A bottom sheet where the user reports another user and picks or types a reason. Its ViewModel is
 * shared with the host activity. updateSource must run before onCreateView, which reads source and
 * sets up the ViewModel's starting state. onViewCreated wires up the text field and watches two
 * things: message events, shown in a view attached next to the sheet or else as a Toast, and the
 * result event, which sets the activity result and dismisses the sheet. Any dismissal finishes the
 * host activity.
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
import androidx.fragment.app.activityViewModels
import app.base.MessageDialog
import app.base2.InjectedBottomSheet
import app.common.util.TimeFormatter
import app.databinding.ReportEtcDialogBinding
import app.ext.dpToPx
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.report.data.ReportPath
import com.jallelor.cupist.report.data.ReportSource
import com.jallelor.cupist.ui.widget.GlamTagMessageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import report.ReportViewModelFactoryProvider

class ReportDialog : InjectedBottomSheet() {

    @Inject
    lateinit var viewModelFactory: ReportViewModelFactoryProvider.ReportViewModelFactory

    /**
     * The ViewModel is scoped to the activity, so it is the same instance the activity uses.
     * viewModelFactory must be injected before first access, which happens in onCreateView.
     */
    val viewModel: ReportDialogViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied to the host activity, not to the dialog.
        activity?.setTheme(R.style.Theme_Transparent_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expands the sheet and places a message view above it
            setOnShowListener { _ ->
                (findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let { sheet ->

                    val sheetBehavior = BottomSheetBehavior.from(sheet)
                    // The sheet opens fully expanded, so the user does not have to drag it to see
                    // the whole form.
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                    // Any failure while attaching the message view is logged and swallowed.
                    // messageView then stays null and messages fall back to a Toast.
                    try {
                        val messageView = GlamTagMessageView(requireContext()).apply {
                            // The 100dp elevation, converted to pixels, keeps the message view
                            // drawn above its sibling views in the sheet's parent.
                            elevation = 100.dpToPx().toFloat()
                        }
                        (sheet.parent as ViewGroup).addView(
                            messageView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )

                        // The field is set only after the view is attached, so messages that
                        // arrive before the sheet is shown go to a Toast.
                        this@ReportDialog.messageView = messageView
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.logException(e)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.statusBarColor = Color.TRANSPARENT

        binding = ReportEtcDialogBinding.inflate(inflater, container, false).apply {
            model = viewModel
            lifecycleOwner = this@ReportDialog
        }
        // Throws if updateSource was not called first, because source is lateinit.
        viewModel.source = source
        // These values are reset every time the view is created: charLimit goes to 0, the block
        // option is checked by default, and the reason text is filled with the reported user's
        // name.
        viewModel.charLimit.value = 0
        viewModel.blockChecked.value = true;
        viewModel.reasonText.value = resources.getString(R.string.report_user_block, source.name)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal finishes the activity, including the one after a result. Any result set
        // in the resultEvent observer is delivered then.
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editText.apply {
            // When the text field gains or loses focus, selectReport is called with null and the
            // focus flag. The field and its container mirror the focus state as selected.
            setOnFocusChangeListener { _, hasFocus ->
                viewModel.selectReport(null, hasFocus)
                isSelected = hasFocus
                binding.container.isSelected = hasFocus
            }
            // If back is pressed while the field is focused and empty, the field loses focus. The
            // focus listener above then clears its selected state.
            setOnBackKeyPreImeListener {
                if (it.text.isNullOrEmpty() && it.hasFocus()) {
                    it.clearFocus()
                }
            }
            val maxLength = resources.getInteger(R.integer.const_text_limit_etc)
            // This filter replaces any filters the field already had. The callback's argument
            // fills limit_text_count in a TOGGLE_WARNING message. A RuntimeException while
            // building or posting that message is ignored.
            filters = arrayOf(
                TimeFormatter.createLengthFilter(maxLength) {
                    try {
                        viewModel.showMessage(
                            MessageDialog(
                                MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.limit_text_count, it)
                            )
                        )
                    } catch (e: RuntimeException) {
                        return@createLengthFilter
                    }
                })
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            // Nothing is shown when getContentIfNotHandled yields null.
            val value: MessageDialog = it.getContentIfNotHandled() ?: return@observe
            messageView?.let {
                it.display(value)
            } ?: run {
                Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
            }
        }
        // The pair's first value becomes KEY_REPORT_RESULT and its second becomes
        // KEY_REPORT_REASON, both set with RESULT_OK. The sheet is dismissed even when there is no
        // activity.
        viewModel.resultEvent.observe(viewLifecycleOwner) {
            activity?.let { activity ->

                Intent().let { intent ->
                    intent.putExtra("KEY_REPORT_RESULT", it.first)
                    intent.putExtra("KEY_REPORT_REASON", it.second)
                    activity.setResult(Activity.RESULT_OK, intent)
                }
            }
            dismiss()
        }
    }

    /**
     * Must be assigned through updateSource before onCreateView runs.
     */
    lateinit var source: ReportSource
    lateinit var binding: ReportEtcDialogBinding
    /**
     * Stays null until the sheet is shown and the view is attached successfully.
     */
    private var messageView: GlamTagMessageView? = null

    /**
     * Builds the ReportSource from these arguments in order. Call this after creating the dialog
     * and before its view is created.
     */
    fun updateSource(
        userId: String,
        name: String,
        userThumbnail: String?,
        glamId: String?,
        path: ReportPath?
    ) {
        source =
            ReportSource(
                userId,
                name,
                userThumbnail,
                glamId,
                path
            )
    }
}
