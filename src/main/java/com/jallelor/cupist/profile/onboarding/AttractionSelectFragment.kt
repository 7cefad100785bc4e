/*
 * Lets the user pick attraction tags from a wrapping FlexboxLayout, add custom ones, and send the
 * selection to ProfileOnBoardingViewModel. setupViews runs from onActivityCreated: it fills the
 * layout with one tag per predefined attraction and wires the close, add, save and editor
 * listeners. The selected state of each tag view is the only record of the choice, and
 * getSelectedTags rebuilds the list from the views on every call. Custom entry swaps the add
 * button for an edit text, and addCustomTag adds the typed tag at the front and may collapse the
 * editor again. Saving calls updateInfo and processNext with "ATTRACTIONS" and finishes the host
 * activity.
 */
package com.jallelor.cupist.profile.onboarding

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.base.MessageDialog
import app.base.MessageDialog.MessageType
import app.common.util.KeyboardUtils
import app.common.util.TimeFormatter.createLengthFilter
import com.jallelor.cupist.R.id as ResourceIds
import app.ext.IntDpConverter
import app.ext.hide
import app.ext.show
import app.profile.unfilled.ProfileOnBoardingViewModel
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.AdditionalAttractionType
import com.jallelor.cupist.ui.widget.GlamBackPressEditText
import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base2.BaseFragment

class AttractionSelectFragment : BaseFragment() {


    /**
     * Must be assigned before onActivityCreated runs, because setupViews reads getAttractions from
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ProfileOnBoardingViewModel
    /**
     * One listener is shared by every tag view, predefined or custom, so every tap goes through
     * onTagClick.
     */
    private val itemClickListener = View.OnClickListener { v -> onTagClick(v) }
    private var firstFocus = true

    /**
     * Toggles a tag's selected state, which is the only place the choice is kept. Selecting is
     * refused with a warning dialog while more than 20 tags are already selected, and deselecting
     * always succeeds. Either way, the save button is then enabled only while at least one tag is
     * selected.
     */
    private fun onTagClick(v: View) {
        if (!v.isSelected) {
            if (getSelectedCount() > 20) {
                showTagMessage(MessageDialog(MessageType.TOGGLE_WARNING, resources.getString(R.string.limit_select_count, 20)))
            } else {
                v.isSelected = true
            }
        } else {
            v.isSelected = false
        }
        requireView().findViewById<Button>(ResourceIds.buttonSave)!!.isEnabled =
            getSelectedCount() > 0
    }

    private fun createTagView(): TextView {
        // Inflated without a parent, so the XML gives it no layout params; they are set below with
        // wrap-content width and the guide_btn_height_b height. The cast at the end requires the
        // layout root to be a TextView.
        val tagView = LayoutInflater.from(hostActivity).inflate(R.layout.text_box_attraction, null)
        val hight = tagView.resources.getDimension(R.dimen.guide_btn_height_b).toInt()
        val lp = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, hight
        )
        tagView.layoutParams = lp
        tagView.setOnClickListener(itemClickListener)
        return tagView as TextView
    }

    /**
     * Called with false from the keyboard editor action and with true from a back press inside the
     * edit text. Over the limit, the warning appears only for false. Blank input adds nothing, and
     * text that matches an existing tag only reselects that tag through containsTag. Otherwise the
     * new tag goes first in the layout, already selected.
     */
    private fun addCustomTag(enterKeyPressed: Boolean) {
        val editText = requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
        var inputTag = editText.text.toString().trim()
        val selectedCount = getSelectedCount()

        if (selectedCount > 20) {
            if (enterKeyPressed == false) {
                showTagMessage(MessageDialog(MessageType.TOGGLE_WARNING, resources.getString(R.string.limit_select_count, 20)))
            }
        } else if (inputTag.isEmpty() || containsTag(inputTag)) {
        } else {
            val tagViewContainer = requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!
            val tagView = createTagView()
            tagView.setText(inputTag)
            tagView.isSelected = true
            tagViewContainer.addView(tagView, 0)

            //텍스트가 폭에 맞도록 글자 크기 재조정
            val inAddedTextView =
                requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!
                    .getChildAt(0) as TextView
            fitTextSize(inAddedTextView)
            requireView().findViewById<Button>(ResourceIds.buttonSave)!!.isEnabled =
                getSelectedCount() > 0
        }
        // inputTag was read before this reset, so the check below still sees what was typed. An
        // editor action with text keeps the field open for another entry, while blank input or a
        // back press collapses it back to the add button and hides the keyboard.
        editText.setText("")
        if (inputTag.isEmpty() || enterKeyPressed) {
            requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!.clearFocus()
            val customButton = requireView().findViewById<TextView>(ResourceIds.buttonAdd)!!
            customButton.show()
            val editText = requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
            editText.hide()
            KeyboardUtils.hide(
                hostActivity,
                requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
            )
            firstFocus = false
        }
    }

    private fun getSelectedCount(): Int {
        val selected = getSelectedTags()
        return selected.size
    }

    /**
     * Rebuilds the list from the views in layout order on each call, so custom tags, which are
     * inserted at index 0, come first.
     */
    private fun getSelectedTags(): List<String> {
        val selected = ArrayList<String>()
        for (i in 0 until requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!.childCount) {
            val view = requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!
                .getChildAt(i) as TextView
            if (view.isSelected) {
                val subKey = view.getTag(com.jallelor.cupist.R.id.attraction_tag_key) as? String
                // let returns the result of add, which is true, so the elvis branch runs only when
                // no code is stored, and a custom tag is then sent by its visible text.
                subKey?.let {
                    selected.add(subKey)
                } ?: selected.add(view.text.toString())
            }
        }
        return selected
    }

    /**
     * Finishes the host activity without saving; because the selection lives only in the views, it
     * is dropped.
     */
    private fun onCloseClick(v: View) {
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!.clearFocus()
        KeyboardUtils.hide(hostActivity, requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!)
        hostActivity?.finish()
    }

    private fun onSaveClick(v: View) {
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!.clearFocus()
        KeyboardUtils.hide(hostActivity, requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!)
        // On success the steps run in this order: reset loading, finish the activity, then
        // processNext. Any exception from getSelectedTags, updateInfo or processNext is caught
        // here, which resets loading and shows the sending-error dialog. A failure in updateInfo
        // leaves the activity open.
        CoroutineScope(Dispatchers.Main).launch {
            showProgress(true)
            try {
                val selectedTags = getSelectedTags()
                viewModel.updateInfo("ATTRACTIONS", selectedTags)
                resetLoadingState()
                hostActivity?.finish()
                viewModel.processNext("ATTRACTIONS")
            } catch (e: Exception) {
                resetLoadingState()
                showTagMessage(MessageDialog(MessageType.TOGGLE_WARNING, R.string.tag_alert_sending_error))
            }
        }
    }

    /**
     * Shrinks the text in 1 dp steps from 16 dp until its measured width fits the screen width
     * minus two scaled paddings (24 and 32). Because realSize-- is a post-decrement, the first
     * pass uses 16 and the next uses 15. For example, with wantedSize 900 px and text that
     * measures 960 px at 16 dp and 880 px at 15 dp, the loop stops at 15. Each call starts again
     * from 16.
     */
    private fun fitTextSize(inAddedTextView: TextView) {
        val edgeLength = GlamApp.screenWidth
        val horizontalPadding =
            IntDpConverter.scaleByDensity(24) + IntDpConverter.scaleByDensity(32)
        val wantedSize: Int = edgeLength - horizontalPadding
        var realSize = 16.0f
        do {
            inAddedTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, realSize--)
            val bounds = Rect()
            inAddedTextView.paint
                    .getTextBounds(inAddedTextView.text.toString(), 0, inAddedTextView.text.length, bounds)
        } while (bounds.width() > wantedSize)
    }

    /**
     * Compares the shown text exactly against the trimmed input, so input that differs in case or
     * inner spacing counts as a new tag. The first match is selected as a side effect before the
     * method returns true.
     */
    private fun containsTag(inputTag: String): Boolean {
        for (i in 0 until requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!.childCount) {
            val inAddedTextView = requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!
                .getChildAt(i) as TextView
            if (inAddedTextView.text == inputTag) {
                inAddedTextView.isSelected = true
                return true
            }
        }
        return false
    }

    /**
     * Swaps the add button for an empty, focused edit text and raises the keyboard; addCustomTag
     * reverses this.
     */
    private fun showCustomInput() {
        val customButton = requireView().findViewById<TextView>(ResourceIds.buttonAdd)!!
        customButton.hide()

        val editText = requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
        editText.show()
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!.setText("")
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!.requestFocus()

        KeyboardUtils.show(
            hostActivity,
            requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
        )
    }

    protected fun setupViews() {
        requireView().findViewById<ImageView>(ResourceIds.buttonClose)!!.setOnClickListener { v -> onCloseClick(v) }
        // Predefined tags are appended in the order getAttractions returns them. Each one keeps
        // its code under attraction_tag_key, so getSelectedTags sends that code instead of the
        // shown desc.
        for (additionalAttractionType in viewModel.getAttractions()) {
            val tagViewContainer = requireView().findViewById<FlexboxLayout>(ResourceIds.layoutTags)!!
            val tagView = createTagView()
            tagView.setText(additionalAttractionType.desc)
            tagView.setTag(com.jallelor.cupist.R.id.attraction_tag_key, additionalAttractionType.code)
            tagViewContainer.addView(tagView)
        }

        requireView().findViewById<TextView>(ResourceIds.buttonAdd)!!.setOnClickListener { v -> onAddClick(v) }
        // The length filter is built from const_text_limit_additional, and its callback reports
        // through onTextLimitReached.
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
                .setFilters(arrayOf<InputFilter>(createLengthFilter(
                        resources.getInteger(com.jallelor.cupist.R.integer.const_text_limit_additional)
                ) { length -> onTextLimitReached(length) }))

        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
                .setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? -> onEditorAction(v, actionId, event) }
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
                .setOnBackPressListener { editText -> onBackPressed(editText) }

        // Each edit refits the edit text's own font size, starting again from 16 dp.
        requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editText = requireView().findViewById<GlamBackPressEditText>(ResourceIds.editTextCustom)!!
                fitTextSize(editText)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        requireView().findViewById<Button>(ResourceIds.buttonSave)!!.setOnClickListener { v -> onSaveClick(v) }
        // The starting state follows whatever is selected at this point.
        requireView().findViewById<Button>(ResourceIds.buttonSave)!!.isEnabled =
            getSelectedCount() > 0

        // A system back press finishes the activity without saving. Because the callback is tied
        // to viewLifecycleOwner, it is removed when the view is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                hostActivity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    private fun onAddClick(v: View) {
        showCustomInput()
    }

    private fun onTextLimitReached(length: Int) {
        showTagMessage(MessageDialog(MessageType.TOGGLE_WARNING, resources.getString(R.string.limit_text_count, length)))
    }

    /**
     * Consumes every editor action, whatever its actionId.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        addCustomTag(false)
        return true
    }

    private fun onBackPressed(editText: EditText) {
        addCustomTag(true)
    }

    /**
     * setupViews needs requireView, which works here because onCreateView has already returned the
     * view. It also needs viewModel to be assigned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupBase()
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.attraction_select_fragment, container, false)
        onViewInflated()
        return rootView
    }

    protected fun onViewInflated() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
