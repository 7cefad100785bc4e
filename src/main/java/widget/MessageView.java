/*
 * Wraps one GlamTagMessageView in a FrameLayout and hands each MessageDialog to it, leaving the
 * showing and collapsing to the tag view.
 */
package widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.base.MessageDialog;

/**
 * The message strip a dialog lays over its content: each message shows as a tag message that
 * grows in and, for toggle types, collapses again.
 */
public class MessageView extends FrameLayout {

    private final GlamTagMessageView tagMessageView;

    public MessageView(Context context) {
        super(context);
        tagMessageView = new GlamTagMessageView(context, null);
        // The message spans the full width and takes only the height its content needs.
        addView(tagMessageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showMessage(MessageDialog message) {
        tagMessageView.display(message);
    }
}
