package app.common.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows and hides the soft keyboard for a view, and two screen-wide flags the input code reads.
 */
object KeyboardUtils {
    /** Set while a fragment shows its progress dialog. */
    @JvmField
    var isProgressVisible = false

    /** While set, TimeFormatter.createDisabledFilter rejects every edit. */
    @JvmField
    var focusPending = false

    /**
     * A null context or view does nothing.
     */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        view.clearFocus()
        inputMethodManager(context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The view takes the focus, then the keyboard opens for it.
     */
    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        view.requestFocus()
        inputMethodManager(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hide(context: Context?, view: View?) = hideKeyboard(context, view)

    @JvmStatic
    fun show(context: Context?, view: View?) = showKeyboard(context, view)

    /**
     * Makes the keyboard drop what it was composing for the field.
     */
    @JvmStatic
    fun restartInput2(editText: EditText?) {
        if (editText == null) return
        inputMethodManager(editText.context)?.restartInput(editText)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
