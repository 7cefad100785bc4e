/*
 * Static helpers that push values and callbacks onto a GlamDrawableEditText. Text, focus, colour,
 * length filters and input listeners go to its inner editText, icon click listeners go to its left
 * and right image views, and drawable ids, loading state, placeholder and icon visibility are set
 * on the wrapper itself. The icon click setters pair with the drawable-id setters, since each tap
 * reports whatever id the wrapper holds at that moment.
 */
package app.binding

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import app.listeners.TextListener
import com.jallelor.cupist.ui.widget.GlamDrawableEditText

object BindingAdapters3 {

    @JvmStatic
    fun bindFocusable(view: GlamDrawableEditText, focusable: Boolean) {
        view.editText.isFocusable = focusable
        // Focusable and touch focus both go on the inner editText.
        view.editText.isFocusableInTouchMode = focusable
    }

    /**
     * Writes only when the text differs, and treats null as equal to empty: null over "" is
     * skipped, while null over "ab" clears the field.
     */
    @JvmStatic
    fun bindText(view: GlamDrawableEditText, text: String?) {
        val oldText = view.editText.text.toString()
        if (text != oldText) {
            if (text != null || oldText.isNotEmpty()) {
                view.editText.setText(text)
                // Puts the cursor at the end of the new text, or at 0 when the text is null.
                view.editText.setSelection(text?.length ?: 0)
            }
        }
    }

    @JvmStatic
    fun bindOnEditClick(view: GlamDrawableEditText, onClickAction: () -> Unit) {
        view.editText.setOnClickListener {
            onClickAction.invoke()
        }
    }

    @JvmStatic
    fun bindTextChanged(view: GlamDrawableEditText, listener: TextListener?) {
        view.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Only this callback forwards; a null listener makes the whole watcher a no-op.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onText(s)
            }

        })
    }

    @JvmStatic
    fun bindTextColor(view: GlamDrawableEditText, color: Int) {
        view.editText.setTextColor(color)
    }

    @JvmStatic
    fun bindOnLeftIconClick(view: GlamDrawableEditText, onClickAction: (Int) -> Unit) {
        view.leftImageView.setOnClickListener {
            // The id is read on each tap, so it follows later calls to bindLeftDrawableResId.
            onClickAction(view.leftDrawableResId)
        }
    }

    @JvmStatic
    fun bindLeftDrawableResId(view: GlamDrawableEditText, leftDrawableResId: Int) {
        view.leftDrawableResId = leftDrawableResId
    }

    @JvmStatic
    fun bindLoading(view: GlamDrawableEditText, loading: Boolean) {
        view.loading = loading
    }

    @JvmStatic
    fun bindOnRightIconClick(view: GlamDrawableEditText, onClickAction: (Int) -> Unit) {
        view.rightImageView.setOnClickListener {
            // As on the left, the current rightDrawableResId is passed on each tap.
            onClickAction(view.rightDrawableResId)
        }
    }

    @JvmStatic
    fun bindRightDrawableResId(view: GlamDrawableEditText, rightDrawableResId: Int) {
        view.rightDrawableResId = rightDrawableResId
    }

    @JvmStatic
    fun setOnImeAction(view: GlamDrawableEditText, action: ((Int) -> Unit)?) {
        // The editor action id is handed on; the key is left to the editor when no action is bound.
        view.editText.setOnEditorActionListener { _, actionId, _ -> action?.invoke(actionId) != null }
    }

    @JvmStatic
    fun setHintRes(view: GlamDrawableEditText, hintResId: Int) {
        // 0 names no hint and leaves the current placeholder in place.
        if (hintResId != 0) view.setPlaceHolderText(hintResId)
    }

    @JvmStatic
    fun setOnFocusChanged(view: GlamDrawableEditText, action: ((Int) -> Unit)?) {
        // Called with the view's id when the input gains focus.
        view.editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) action?.invoke(view.id) }
    }

    @JvmStatic
    fun setMaxLength(view: GlamDrawableEditText, maxLength: Int) {
        // Replaces all filters: maxLength 20 gives one LengthFilter(20), and 0 or less removes
        // every filter, including any set elsewhere.
        view.editText.filters = if (maxLength > 0) arrayOf(InputFilter.LengthFilter(maxLength)) else arrayOf()
    }

    @JvmStatic
    fun setIconVisible(view: GlamDrawableEditText, visible: Boolean) {
        view.rightDrawableVisible = visible
    }
}
