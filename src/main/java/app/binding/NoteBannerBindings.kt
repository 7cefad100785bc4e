/*
 * Lets a binding expression supply a plain Kotlin function as the banner's action click handler.
 */
package app.binding

import com.jallelor.cupist.ui.widget.GlamNoteBanner

object NoteBannerBindings {

    @JvmStatic
    fun setOnActionClickListener(view: GlamNoteBanner, handler: () -> Unit) {
        view.setActionOnClickListener { handler.invoke() }
    }

}
