/*
 * Callable that switches the button to the CONSUMING state and does nothing when the button is
 * null.
 */
package app.profile

import com.jallelor.cupist.ui.widget.GlamConsumeButton

class ConsumingStateAction(private val button: GlamConsumeButton?) : () -> Unit {
    override fun invoke() {
        button?.run {
            state = GlamConsumeButton.ButtonState.CONSUMING
        }
    }
}
