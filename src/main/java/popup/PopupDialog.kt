package popup

import android.content.DialogInterface
import android.graphics.drawable.Drawable

/**
 * A pop-up the screens show for a pending server message.
 */
class PopupDialog {
    /**
     * What a pop-up shows: its texts, the labels of its buttons (a null label hides the button),
     * an optional icon, and what the positive button does besides closing it.
     */
    data class Info(
        val title: String,
        val subTitle: String? = null,
        val message: String? = null,
        val positive: String? = null,
        val negative: String? = null,
        val neutral: String? = null,
        val icon: Drawable? = null,
        val onPositiveClick: ((DialogInterface, Int) -> Unit)? = null
    )
}
