/*
 * View binding for the splash layout: inflates it, looks up its one required child and throws if
 * that child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class SplashActivityBinding {
        // views
        private final ConstraintLayout rootLayout;
        public final ImageView imageLogo;

    private SplashActivityBinding(
            ConstraintLayout rootLayout
            , ImageView imageLogo
    ) {
        this.rootLayout = rootLayout;
        this.imageLogo = imageLogo;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root is created without parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, with parent only
        // supplying layout params; addView then attaches it, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.splash_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashActivityBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the error path while id still holds
        // the id of the missing view.
        missingId: {
            id = R.id.imageLogo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SplashActivityBinding((ConstraintLayout) rootView
                    , imageLogo
            );
        }
        // Turns the numeric id into its resource name so the exception message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
