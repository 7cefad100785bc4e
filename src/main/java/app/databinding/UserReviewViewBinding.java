/*
 * View binding for a layout made of a root LinearLayout and two text views. bind looks up both
 * children by id and throws as soon as one is missing; inflate inflates the layout and then
 * delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

/**
 * A view binding class for R.layout.login_intro_user_review_view
 */
public final class UserReviewViewBinding {

    @NonNull
    public final TextView textMain;

    @NonNull
    public final TextView textSub;

    private final LinearLayout rootView;

    private UserReviewViewBinding(@NonNull LinearLayout rootView, @NonNull TextView textMain,
            @NonNull TextView textSub) {
        this.rootView = rootView;
        this.textMain = textMain;
        this.textSub = textSub;
    }

    /**
     * id always holds the id being searched, so when the labelled block is left by break it names
     * the first missing view. The root must be a LinearLayout, or the cast fails.
     */
    public static UserReviewViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.textMain;
            TextView textMain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textMain != null) {
                id = R.id.textSub;
                TextView textSub = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textSub != null) {
                    return new UserReviewViewBinding((LinearLayout) rootView, textMain, textSub);
                }
            }
            break missingId;
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static UserReviewViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root can be added explicitly. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.login_intro_user_review_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
