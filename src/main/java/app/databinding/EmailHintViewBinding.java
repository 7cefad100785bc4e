/*
 * Binds the email_hint_view layout. inflate inflates it detached, optionally adds it to parent,
 * and then calls bind. bind looks up the single required TextView and throws a
 * NullPointerException that names the id when the view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallelor.cupist.R;

public final class EmailHintViewBinding {

    private final FrameLayout rootView;

    public final TextView emailHintText;

    private EmailHintViewBinding(FrameLayout rootView, TextView emailHintText) {
        this.rootView = rootView;
        this.emailHintText = emailHintText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static EmailHintViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Detached inflation returns the view itself for bind. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.email_hint_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmailHintViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.textEmailHint;
            TextView emailHintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailHintText == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new EmailHintViewBinding((FrameLayout) rootView, emailHintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
