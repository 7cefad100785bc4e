/*
 * Wraps an inflated join_confirm_activity layout whose root is a FrameLayout, exposing it both as
 * the public root field and through getRoot. inflate builds the view tree, optionally attaches it,
 * and passes it to bind, which casts the view and wraps it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;

public final class JoinConfirmBinding {
    public final FrameLayout root;
    private final FrameLayout rootView;

    private JoinConfirmBinding(FrameLayout rootView, FrameLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    /**
     * Throws NullPointerException naming rootView when given null; a root that is not a
     * FrameLayout fails the cast with ClassCastException.
     */
    public static JoinConfirmBinding bind(View rootView) {
        if (rootView != null) {
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new JoinConfirmBinding((FrameLayout) rootView, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static JoinConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static JoinConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent still supplies layout params, then adds the
        // view only when asked. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.join_confirm_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
