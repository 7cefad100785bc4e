/*
 * Wraps the main activity layout, whose root must be a FrameLayout holding a FrameLayout child
 * exposed as notificationContainer. Both inflate overloads end in bind, which looks that child up
 * by id and throws with its resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.jallelor.cupist.R;

public final class MainActivityBinding {
    @NonNull
    private final FrameLayout mRootView;
    @NonNull
    public final FrameLayout notificationContainer;

    private MainActivityBinding(@NonNull final FrameLayout rootView,
            @NonNull final FrameLayout notificationContainer) {
        this.mRootView = rootView;
        this.notificationContainer = notificationContainer;
    }

    @AnyThread
    @NonNull
    public FrameLayout getRoot() {
        return mRootView;
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static MainActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static MainActivityBinding inflate(@NonNull final LayoutInflater inflater,
            @SuppressWarnings("unused") @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Always inflated detached; attaching is a separate addView, which throws for a null
        // parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static MainActivityBinding bind(@NonNull final View rootView) {
        final int id;
        // A failed lookup breaks out of this block to the error path, with id still naming the
        // view that was missing.
        missingId: {
            id = R.id.internalNotificationContainer;
            final FrameLayout notificationContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (notificationContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new MainActivityBinding((FrameLayout) rootView, notificationContainer);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
