/*
 * Holds the title, send button, avatar, message and subtitle views of a send-like bottom sheet
 * dialog for subclasses to bind. The static inflate methods inflate that layout through the data
 * binding runtime and return the binding it creates.
 */
package app.databinding;

import android.view.View;

public abstract class SendLikeBottomSheetDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView titleText;
    public final com.jallelor.cupist.ui.widget.GlamConsumeButton sendButton;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.TextView messageText;
    public final android.widget.TextView subtitleText;

    /**
     * _localFieldCount is passed on to the superclass as the subclass's number of observer slots.
     */
    protected SendLikeBottomSheetDialogBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.TextView titleText,
        com.jallelor.cupist.ui.widget.GlamConsumeButton sendButton,
        de.hdodenhof.circleimageview.CircleImageView avatarImage, android.widget.TextView messageText,
        android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.sendButton = sendButton;
        this.avatarImage = avatarImage;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
    }

    public static SendLikeBottomSheetDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
        boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers don't need to supply
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SendLikeBottomSheetDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
           boolean attachToRoot, Object component) {
        // The cast assumes the binding inflateInternal creates for this layout is a subclass of
        // this type; if it isn't, a ClassCastException is thrown.
        return (SendLikeBottomSheetDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.send_like_bottom_sheet_dialog_fragment, root, attachToRoot, component);
    }
}
