/*
 * Adapters for GuideTextFieldView that set its helper text and report its text changes through a
 * TextListener.
 */
package app.binding

import android.text.Editable
import android.text.TextWatcher
import app.listeners.TextListener
import com.jallelor.cupist.ui.widget.GuideTextFieldView

object GuideTextFieldBindings {

    @JvmStatic
    fun setHelperText(view: GuideTextFieldView, text: String?) {
        view.setHelperText(text)
    }

    @JvmStatic
    fun addTextChangedListener(view: GuideTextFieldView, listener: TextListener?) {
        // If the view has no inner editText, no watcher is attached and changes are never
        // reported.
        view.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the range listener, this one receives the whole current text on each
                // change.
                listener?.onText(s)
            }
        })
    }

}
