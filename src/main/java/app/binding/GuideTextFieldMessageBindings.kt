/*
 * Both setters skip null values, so the view keeps its previous hint or message rather than
 * clearing it.
 */
package app.binding

import com.jallelor.cupist.ui.widget.GuideTextFieldMessageView

object GuideTextFieldMessageBindings {

    @JvmStatic
    fun setHint(textField: GuideTextFieldMessageView, hint: String?) {
        if (hint == null) return
        textField.setHint(hint)
    }

    @JvmStatic
    fun setMessageRes(view: GuideTextFieldMessageView, res: Int?) {
        if (res == null) return
        view.setMessage(res)
    }

}
