/*
 * Binds the community_list_comment_item layout by finding six required child views and keeping
 * them together with the root view. There are no variables, observers or rebinding here. inflate
 * always inflates the layout detached and attaches it by hand afterwards, then passes the view to
 * bind. bind fails fast with a NullPointerException that names the first view it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;
import com.jallelor.cupist.community.view.CommentView;

public final class CommunityCommentItemBinding {

    /**
     * Private and reached only through getRoot. bind casts the view it is given to
     * ConstraintLayout, so a root of any other type throws a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final Button deleteButton;

    public final CommentView commentView;

    public final ConstraintLayout warningLayout;

    public final TextView debugIdText;

    public final TextView debugSubIdText;

    public final TextView warningText;

    private CommunityCommentItemBinding(ConstraintLayout rootView, Button deleteButton,
                                        CommentView commentView, ConstraintLayout warningLayout,
                                        TextView debugIdText, TextView debugSubIdText,
                                        TextView warningText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.commentView = commentView;
        this.warningLayout = warningLayout;
        this.debugIdText = debugIdText;
        this.debugSubIdText = debugSubIdText;
        this.warningText = warningText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CommunityCommentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the inflated view itself rather than the
        // parent, and that view is what bind needs. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.community_list_comment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommunityCommentItemBinding bind(View rootView) {
        // id always holds the resource id of the lookup in progress, so after a break it names the
        // view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, and only a complete set of views
        // reaches the return inside it. For example, if buttonDelete is found but commentView is
        // not, id is R.id.commentView when control reaches the throw below.
        missingId: {
            id = R.id.buttonDelete;
            Button deleteButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.commentView;
            CommentView commentView = (CommentView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentView == null) {
                break missingId;
            }

            id = R.id.layoutWarning;
            ConstraintLayout warningLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (warningLayout == null) {
                break missingId;
            }

            id = R.id.textDebugId;
            TextView debugIdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (debugIdText == null) {
                break missingId;
            }

            id = R.id.textDebugSubId;
            TextView debugSubIdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (debugSubIdText == null) {
                break missingId;
            }

            id = R.id.textWarning;
            TextView warningText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            return new CommunityCommentItemBinding((ConstraintLayout) rootView, deleteButton, commentView,
                    warningLayout, debugIdText, debugSubIdText, warningText);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
