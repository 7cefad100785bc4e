/*
 * The Event variant displays only when getContentIfNotHandled returns content, while the plain
 * variant displays every non-null message.
 */
package app.binding

import com.jallelor.cupist.ui.widget.GlamTagMessageView
import app.base.MessageDialog
import app.livedata.Event

object TagMessageBindings {

    @JvmStatic
    fun setTagMessageFromProvider(view: GlamTagMessageView, event: Event<MessageDialog>?) {
        event?.getContentIfNotHandled()?.run(view::display)
    }

    @JvmStatic
    fun setTagMessage(view: GlamTagMessageView, message: MessageDialog?) {
        message?.run(view::display)
    }

}
