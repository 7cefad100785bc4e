package app.base

import android.content.res.Resources

/**
 * Text and size helpers shared by the dialogs and the chat screens.
 */
class ChatTextFormatter private constructor() {

    /**
     * Height of the system status bar in pixels, 0 where the platform defines none.
     */
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    companion object {
        @JvmStatic
        val instance = ChatTextFormatter()
    }
}
