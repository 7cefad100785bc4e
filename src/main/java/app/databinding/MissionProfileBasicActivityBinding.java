package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.R;

/**
 * A view binding for the {@code mission_profile_basic_activity.xml} layout resource.
 */
public final class MissionProfileBasicActivityBinding {
    /**
     * The root view is the only view kept. The layout has no child views with ids.
     */
    @NonNull
    private final FrameLayout rootView;

    private MissionProfileBasicActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MissionProfileBasicActivityBinding bind(@NonNull View root) {
        // A null root throws here rather than producing a binding that holds null.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new MissionProfileBasicActivityBinding((FrameLayout) root);
    }

    /**
     * Inflate a new view binding from layout {@code R.layout.mission_profile_basic_activity} for
     * children, set {@code attachToParent} if {@code true} to the parent layout.
     */
    @NonNull
    public static MissionProfileBasicActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the layout root itself. The parent still supplies
        // layout params.
        View view = inflater.inflate(R.layout.mission_profile_basic_activity, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws.
            parent.addView(view);
        }
        return MissionProfileBasicActivityBinding.bind(view);
    }

    /**
     * Inflate a new view binding from layout {@code R.layout.mission_profile_basic_activity}
     * without a parent layout.
     */
    @NonNull
    public static MissionProfileBasicActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied.
        return inflate(inflater, null, false);
    }
}
