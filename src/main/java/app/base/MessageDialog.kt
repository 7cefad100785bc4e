/*
 * Holds a message's type, text, cancel flag and optional animation-end listener. Both constructors
 * default the type to TOGGLE_CONFIRM; one takes text, the other a string resource id.
 */
package app.base

import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R

class MessageDialog {

    var type: MessageType

    var message: CharSequence

    var cancelable = false

    var listener: AnimationListener?

    @JvmOverloads
    constructor(
        type: MessageType = MessageType.TOGGLE_CONFIRM,
        message: CharSequence?,
        listener: AnimationListener? = null
    ) {
        this.type = type
        // A null message becomes empty text, so message is never null.
        this.message = message ?: ""
        this.listener = listener
    }

    @JvmOverloads
    constructor(
        type: MessageType = MessageType.TOGGLE_CONFIRM,
        message: Int,
        listener: AnimationListener? = null
    ) {
        this.type = type
        // The resource id is resolved to text once, here in the constructor.
        this.message = GlamApp.resources.getString(message)
        this.listener = listener
    }

    /**
     * Each type pairs a background drawable with a toggle flag; every current entry sets the flag
     * true.
     */
    enum class MessageType(val backgroundResId: Int, val hasToggle: Boolean) {
        TOGGLE_GLAM_PINK(R.drawable.bg_tag_message_glam_pink, true),
        TOGGLE_CONFIRM(R.drawable.bg_tag_message_confirm, true),
        TOGGLE_WARNING(R.drawable.bg_tag_message_warning, true),
    }

    interface AnimationListener {
        fun onAnimationEnd()
    }
}
