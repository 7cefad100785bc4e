package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.R;

/**
 * A view binding for the {@code login_intro_user_review_view_container.xml} layout resource.
 */
public final class LoginIntroUserReviewViewContainerBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private so that instances come only from bind or inflate, which check the root first.
     */
    private LoginIntroUserReviewViewContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LoginIntroUserReviewViewContainerBinding bind(@NonNull View root) {
        // Fails fast with the message "rootView" instead of a later cast or field error.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new LoginIntroUserReviewViewContainerBinding((FrameLayout) root);
    }

    /**
     * Inflate a new view binding from layout {@code
     * R.layout.login_intro_user_review_view_container} for children, set {@code attachToParent} if
     * {@code true} to the parent layout.
     */
    @NonNull
    public static LoginIntroUserReviewViewContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that the returned view is the layout root,
        // and adds it to the parent afterwards. When attachToParent is true, parent must not be
        // null.
        View view = inflater.inflate(R.layout.login_intro_user_review_view_container, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return LoginIntroUserReviewViewContainerBinding.bind(view);
    }
}
