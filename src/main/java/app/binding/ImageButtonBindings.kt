/*
 * Maps a bound boolean directly onto the button's enabled state.
 */
package app.binding

import android.widget.ImageButton

object ImageButtonBindings {

    @JvmStatic
    fun setButtonEnabled(view: ImageButton, enabled: Boolean) {
        view.isEnabled = enabled
    }

}
