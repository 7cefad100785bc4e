/*
 * Adapters that forward EditText events to the app's listener interfaces.
 */
package app.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.listeners.IntPairListener
import app.listeners.TextRangeListener
import com.jallelor.cupist.ui.widget.GlamSelectionWordEditText

object EditTextBindings {

    @JvmStatic
    fun setOnSelectionChangedListener(view: GlamSelectionWordEditText, listener: IntPairListener?) {
        // The lambda checks the listener on every selection change, so a null listener is
        // installed but simply drops events.
        view.setOnSelectionChangedListener { start, end -> listener?.onIntPair(start, end) }
    }

    @JvmStatic
    fun addTextChangedListener(view: EditText, onTextChangedRange: TextRangeListener?) {
        // Each call adds a new watcher; watchers added by earlier calls stay registered.
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The watcher forwards only this callback, with the raw start, before and count
            // values, so listeners see the changed range rather than the final text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChangedRange?.onTextRange(s, start, before, count)
            }
        })
    }

}
