/*
 * Sets a SwitchButton's checked state without firing its change event; null leaves the switch as
 * it is.
 */
package app.binding

import com.kyleduo.switchbutton.SwitchButton

object BindingAdapters {

    @JvmStatic
    fun bindChecked(view: SwitchButton, checked: Boolean?) {
        checked ?: return
        if (checked != view.isChecked) {
            view.setCheckedImmediatelyNoEvent(checked)
        }
    }
}
