/*
 * Shows a bottom sheet whose two text views are filled from the public title and subtitle fields,
 * and whose confirm button dismisses it. The view comes from a data binding tied to the fragment's
 * lifecycle, and callers must set both fields before the view is created.
 */
package app.infosheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.WarningDialogFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: WarningDialogFragmentBinding
    /**
     * Copied into the views once, in onViewCreated, so changes made after that are not shown.
     */
    var title = ""
    var subtitle = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is not attached here because the dialog fragment adds the returned view itself.
        binding = WarningDialogFragmentBinding.inflate(inflater, container, false).apply {
            setLifecycleOwner(this@InfoBottomSheetFragment)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            confirmButton.setOnClickListener(::onCloseClick)

            messageText.text = title
            titleText.text = subtitle
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
