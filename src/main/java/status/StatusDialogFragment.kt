/*
 * Bottom sheet where the user edits a status text and submits it through NearbyStatusViewModel.
 * newInstance stores the current status in the arguments, and onCreateView copies it into
 * savedCode. onViewCreated then moves it into input and places the cursor at the end. The
 * keyboard's Done or Enter key calls updateStatus, the loading value toggles the progress bar, and
 * a success event closes the sheet. Because onCreateView runs before onViewCreated, savedCode is
 * always set before it is read.
 */
package status

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.base2.InjectedBottomSheet
import com.jallelor.cupist.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.livedata.Event
import app.databinding.NearbyStatusDialogFragmentBinding
import javax.inject.Inject
import app.di.factory2.NearbyStatusViewModel
import app.di.factory2.NearbyViewModelFactoryProvider

class StatusDialogFragment : InjectedBottomSheet() {

    @Inject
    lateinit var viewModelFactory: NearbyViewModelFactoryProvider.ViewModelFactory

    /**
     * Created lazily on first use, so viewModelFactory must already be injected before viewModel
     * is touched.
     */
    internal val viewModel by viewModels<NearbyStatusViewModel> { viewModelFactory }

    lateinit var fragmentBinding: NearbyStatusDialogFragmentBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // On show, the sheet opens fully expanded rather than at its default height.
        dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }
        return dialog
    }

    private fun expandBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        (dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A missing argument or a null value becomes an empty string, so savedCode is never null
        // here.
        val initStatus = arguments?.getString("CURRENT_STATUS_KEY") ?: ""
        fragmentBinding = NearbyStatusDialogFragmentBinding.inflate(inflater, container, false)
            .apply {
                setViewModel(this@StatusDialogFragment.viewModel)
                lifecycleOwner = this@StatusDialogFragment
            }
        viewModel.savedCode.value = initStatus
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentBinding.editText.run {
            // A back press inside the field closes the sheet, but only while the dialog is
            // showing.
            setOnBackPressListener { dismissIfShowing(it) }
            setOnEditorActionListener { v, actionId, event -> handleEditorAction(v, actionId, event) }
            // Done is set as the IME action so the keyboard shows it, which handleEditorAction
            // then turns into a submit.
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }


        viewModel.successEvents.observe(this, ::onResultChanged)
        // The progress bar starts hidden and is shown only when the loading observer receives
        // true.
        fragmentBinding.progressBar.visibility = View.GONE

        viewModel.input.value = viewModel.savedCode.value ?: ""
        // The value is set before the observer is attached, so the first delivery moves the cursor
        // to the end of the text just restored.
        viewModel.moveCursorEvent.value = Unit
        viewModel.moveCursorEvent.observe(this, ::moveCursorToEnd)

            viewModel.loading.observe(this, this::updateProgress)
        }

    private fun moveCursorToEnd(unit: Unit) {
        // For example, a restored text of 5 characters puts the cursor at index 5; null text puts
        // it at 0.
        fragmentBinding.editText.setSelection(fragmentBinding.editText.text?.length ?: 0)
    }

    private fun dismissIfShowing(text: EditText) {
        dialog?.takeIf(Dialog::isShowing)?.let {
            dismiss()
        }
    }

    private fun handleEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Handles either the IME Done action or a hardware Enter key-down event.
        return if (actionId == EditorInfo.IME_ACTION_DONE ||
            event?.run { action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER } == true) {
            // Shift+Enter returns false so the event is not consumed, while plain Enter or Done
            // submits. For example, Done has a null event and so submits.
            if (event == null || !event.isShiftPressed) {
                viewModel.updateStatus()
                true
            } else {
                false
            }

        } else {
            false
        }
    }

    private fun onResultChanged(event: Event<Unit>) {
        // The sheet closes only when getContentIfNotHandled returns content; a null result leaves
        // it open.
        event.getContentIfNotHandled()?.run {
            dismiss()
        }
    }

    private fun updateProgress(loading: Boolean?) {
        when (loading) {
            true -> fragmentBinding.progressBar.visibility = View.VISIBLE
            false -> fragmentBinding.progressBar.visibility = View.GONE
            // A null value leaves the bar as it is.
            null -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(
            currentStatus: String?,
        ): StatusDialogFragment = StatusDialogFragment()
            .apply {
                // A null status is stored as an empty string under the same key that onCreateView
                // reads.
                arguments = bundleOf("CURRENT_STATUS_KEY" to (currentStatus ?: ""))
            }
    }
}
