/*
 * Wraps the community landing layout, which exposes no child views, so binding only checks and
 * casts the root; every inflate goes through bind the same way.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import java.util.Objects;

public final class CommunityLandingBinding {
    @NonNull
    private final ConstraintLayout mRootView;

    private CommunityLandingBinding(@NonNull final ConstraintLayout rootView) {
        this.mRootView = rootView;
    }

    @AnyThread
    @NonNull
    public ConstraintLayout getRoot() {
        return mRootView;
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static CommunityLandingBinding inflate(
            @NonNull final LayoutInflater inflater,
            @SuppressWarnings("unused") @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // parent only supplies layout params here; attachToParent true with a null parent fails at
        // addView.
        final View view = inflater.inflate(R.layout.community_landing_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static CommunityLandingBinding bind(@NonNull final View rootView) {
        // A null root fails here with the message "rootView"; a root that is not a
        // ConstraintLayout fails with ClassCastException at the cast below.
        Objects.requireNonNull(rootView, "rootView");
        return new CommunityLandingBinding((ConstraintLayout) rootView);
    }
}
