/*
 * Hands a possibly null list of verification strings straight to an AuthorizationStateView.
 */
package app.binding

import com.jallelor.cupist.ui.widget.AuthorizationStateView

object AuthorizationStateBindings {

    @JvmStatic
    fun bindVerifications(view: AuthorizationStateView, verifications: List<String>?) {
        view.setVerifications(verifications)
    }
}
