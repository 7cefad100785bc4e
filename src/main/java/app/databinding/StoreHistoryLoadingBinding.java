/*
 * View binding for a loading layout: inflate creates the layout, optionally adds it to the parent,
 * and passes the root to bind, which finds the progress wheel by id. A missing wheel makes bind
 * throw NullPointerException that names the resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class StoreHistoryLoadingBinding {
    
    private final FrameLayout rootView;

    public final ProgressWheel progressWheel;

    private StoreHistoryLoadingBinding(FrameLayout rootView, ProgressWheel progressWheel) {
        this.rootView = rootView;
        this.progressWheel = progressWheel;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static StoreHistoryLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached and added manually so that bind receives the inflated
        // root rather than the parent. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.store_history_loading_view, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static StoreHistoryLoadingBinding bind(View rootView) {
        // id holds the looked-up view id so a missing view can be reported by name.
        int id;
        // A failed lookup leaves this block early, skipping the constructor and reaching the
        // exception below with id still naming the progress view.
        missingId: {
            id = R.id.progress;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type fails at this cast.
            return new StoreHistoryLoadingBinding((FrameLayout) rootView, progressWheel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
