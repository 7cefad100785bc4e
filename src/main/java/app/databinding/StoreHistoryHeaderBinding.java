/*
 * Gives typed access to the store_history_header_view layout, a LinearLayout root with one
 * required child, layoutRemainGem. inflate builds the tree, adds it to parent only when asked, and
 * passes it to bind. bind finds the child or throws, naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class StoreHistoryHeaderBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutRemainGem;

    private StoreHistoryHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRemainGem) {

        this.rootView = rootView;
        this.layoutRemainGem = layoutRemainGem;

    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the header itself. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.store_history_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static StoreHistoryHeaderBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            @Nullable LinearLayout layoutRemainGem = ViewBindings.findChildViewById(rootView, R.id.layoutRemainGem);
            if (layoutRemainGem == null) {
                // id is assigned only on the failure path, and that is the only path that reaches
                // the throw.
                id = R.id.layoutRemainGem;
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when the
            // child was found.
            return new StoreHistoryHeaderBinding((LinearLayout) rootView, layoutRemainGem);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
