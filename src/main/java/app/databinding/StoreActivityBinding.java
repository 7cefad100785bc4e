/*
 * Gives typed access to a store screen whose layout is a single FrameLayout, exposing it both as
 * the root and as rootFrame.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;

import java.util.Objects;

public final class StoreActivityBinding {


    private final FrameLayout rootView;
    public final FrameLayout rootFrame;

    private StoreActivityBinding(
        FrameLayout rootView, FrameLayout rootFrame) {
        this.rootView = rootView;
        this.rootFrame = rootFrame;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static StoreActivityBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static StoreActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoreActivityBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // the root view itself is the only bound view
        FrameLayout rootFrame = (FrameLayout) rootView;

        // Both fields point at the same object. A root that is not a FrameLayout fails at the cast
        // above.
        return new StoreActivityBinding(rootFrame, rootFrame);
    }
}
