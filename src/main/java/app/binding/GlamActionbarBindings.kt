/*
 * Routes the action bar's left-side click to a supplied View.OnClickListener, passing the clicked
 * view along.
 */
package app.binding

import android.view.View
import com.jallelor.cupist.ui.widget.GlamActionbar

object GlamActionbarBindings {

    @JvmStatic
    fun bindOnLeftClickListener(view: GlamActionbar, clickListener: View.OnClickListener) {
        view.setOnLeftClickListener {
            clickListener.onClick(it)
        }
    }
}
