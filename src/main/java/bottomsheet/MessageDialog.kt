/*
 * A general confirmation bottom sheet with an optional title, an optional message, an optional
 * extra text and one main button. The caller sets the texts and listeners before it is shown, and
 * onViewCreated copies the texts into the views and hides each one whose text is null. Each of the
 * two clickable views first tells the ButtonListener and then dismisses the sheet. Every dismissal
 * then reaches the DismissListener through onDismiss.
 */
package bottomsheet

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SubmitBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MessageDialog : BottomSheetDialogFragment() {

    lateinit var binding: SubmitBottomSheetBinding

    // data
    private var title: String? = null
    private var message: String? = null
    /**
     * Stays empty, so the main button has no label, unless setTexts is called.
     */
    private var mainButtonText: String = ""
    private var extraText: String? = null
    /**
     * Never assigned here, so the main button stays enabled by default.
     */
    private var positiveEnabled: Boolean? = null

    private var buttonListener: ButtonListener? = null
    interface ButtonListener {
        fun onPositive()
        fun onNegative()
    }
    private var dismissListener: DismissListener? = null
    interface DismissListener {
        fun onDismiss()
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    /**
     * A platform dismiss listener in place of the DismissListener; it gets the sheet's dialog.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = object : DismissListener {
            // Replaces any DismissListener set earlier. The fragment's dialog is read at dismissal
            // time and handed to the platform listener.
            override fun onDismiss() = listener.onDismiss(dialog)
        }
    }

    fun setButtonListener(listener: ButtonListener) {
        buttonListener = listener
    }

    /**
     * Passing null for title, message or extra hides that view; mainButton is always shown.
     */
    fun setTexts(title: String?, message: String?, mainButton: String, extra: String?) {
        this.title = title
        this.message = message
        mainButtonText = mainButton
        extraText = extra
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SubmitBottomSheetBinding.inflate(inflater, container, false).also { b ->
            b.lifecycleOwner = this
        }

        return binding.root
    }

    /**
     * Runs on every dismissal of the dialog, including the dismiss() that follows either button
     * tap, so the dismiss listener fires after the button callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        binding.actionText.text = title
        binding.messageText.text = message
        binding.confirmButton.text = mainButtonText
        binding.titleText.text = extraText
        // A null positiveEnabled counts as enabled.
        binding.confirmButton.isEnabled = positiveEnabled ?: true

        binding.actionText.visibility = if (title == null) View.GONE else View.VISIBLE
        binding.messageText.visibility = if (message == null) View.GONE else View.VISIBLE
        binding.titleText.visibility = if (extraText == null) View.GONE else View.VISIBLE

        // The main confirm button reports onNegative before closing.
        binding.confirmButton.setOnClickListener {
            buttonListener?.onNegative()
            dismiss()
        }

        // The extra text view acts as the second button and reports onPositive before closing.
        binding.titleText.setOnClickListener {
            buttonListener?.onPositive()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
