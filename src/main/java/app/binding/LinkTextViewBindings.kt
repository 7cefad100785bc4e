/*
 * Adapters that pass header text, link text and click handlers through to a LinkTextView.
 */
package app.binding

import android.view.View
import com.jallelor.cupist.ui.widget.LinkTextView

object LinkTextViewBindings {

    @JvmStatic
    fun setOnLinkTextViewListener(view: LinkTextView, listener: LinkTextView.LinkClickListener?) {
        view.setOnLinkTextViewListener(listener)
    }

    @JvmStatic
    fun setHeaderText(view: LinkTextView, text: String?) {
        view.setHeaderText(text)
    }

    @JvmStatic
    fun setLinkText(view: LinkTextView, text: String?) {
        view.setLinkText(text)
    }

    @JvmStatic
    fun setOnLinkTextClickListener(view: LinkTextView, clickListener: View.OnClickListener) {
        // This wraps a plain View.OnClickListener in a link listener and goes through the same
        // view setter as setOnLinkTextViewListener above.
        view.setOnLinkTextViewListener {
            clickListener.onClick(it)
        }
    }

}
