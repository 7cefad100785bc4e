/*
 * Shows a bottom sheet with a single-choice list of BottomSheetItem rows. setData supplies the
 * title, subtitle and items before the sheet is shown. In onViewCreated a SelectableAdapter is
 * built, and each tap records the item's index and marks the matching item. With no subtitle a tap
 * confirms at once; otherwise the close button, labelled with the subtitle, confirms.
 * confirmSelection passes the index to the listener and closes the sheet, but only once a row has
 * been tapped.
 */
package bottomsheet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SimpleListBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.list.SelectableAdapter
import selection.BottomSheetItem

class SelectionDialog : BottomSheetDialogFragment() {

    // data
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * The items themselves are changed on each tap, because their isSelectable flags are
     * rewritten.
     */
    private var items: List<BottomSheetItem> = listOf()

    lateinit var binding: SimpleListBottomSheetBinding

    lateinit var adapter: SelectableAdapter
    private var subtitleHidden = false
    /**
     * Stays null until the first tap, so pressing the close button before any choice does nothing.
     */
    private var selectedIndex: Int? = null

    private var listener: SelectListener? = null
    interface SelectListener {
        fun onSelected(index: Int)
    }


    fun setListener(listener: SelectListener) {
        this.listener = listener
    }

    fun setData(title: String?, subtitle: String?, list: List<BottomSheetItem>) {
        this.title = title
        this.subtitle = subtitle
        this.items = list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SimpleListBottomSheetBinding.inflate(inflater, container, false).also { b ->
            b.lifecycleOwner = this
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        adapter = SelectableAdapter { selectedItem ->
            selectedIndex = items.indexOf(selectedItem)
            // map is used only for its side effect: every item whose code equals the tapped one is
            // flagged. For codes A, B, C, a tap on B leaves only B flagged.
            items.map { it.isSelectable = it.code == selectedItem.code }
            adapter.setItems(items)

            // subtitleHidden is assigned further down in onViewCreated, but always before any tap
            // can run this lambda.
            if (subtitleHidden) confirmSelection()
        }
        binding.recyclerView.adapter = adapter

        adapter.setItems(items)

        // set title
        subtitleHidden = subtitle == null
        binding.titleView.text = title
        binding.titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        binding.closeButton.text = subtitle
        binding.closeButton.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        binding.closeButton.setOnClickListener {
            confirmSelection()
        }
    }

    private fun confirmSelection() {
        selectedIndex?.also { index ->
            listener?.onSelected(index)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
