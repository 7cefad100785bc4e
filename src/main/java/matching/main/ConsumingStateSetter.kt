/*
 * A no-argument function that switches the given button to CONSUMING, doing nothing when the
 * button is null.
 */
package matching.main

import com.jallelor.cupist.ui.widget.GlamConsumeButton

class ConsumingStateSetter(private val button: GlamConsumeButton?) : () -> Unit {
    override fun invoke() {
        button?.state = GlamConsumeButton.ButtonState.CONSUMING
    }
}
