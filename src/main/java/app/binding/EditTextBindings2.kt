/*
 * Forwards each text change of an AppCompatEditText to a TextInputListener through a TextWatcher,
 * reporting the new character sequence from onTextChanged only.
 */
package app.binding

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import app.listeners.TextInputListener

object EditTextBindings2 {

    @JvmStatic
    fun bindTextInput(view: AppCompatEditText, listener: TextInputListener?) {
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With a null listener, changes are simply ignored.
                listener?.onTextInput(s)
            }

        })
    }

}
