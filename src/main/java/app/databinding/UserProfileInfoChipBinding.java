/*
 * Binds the user_profile_info_chip layout. inflate inflates it detached, optionally adds it to
 * root, and passes the view to bind. bind finds the icon and value views and throws a
 * NullPointerException that names the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;

public final class UserProfileInfoChipBinding {

    private final LinearLayout rootLayout;

    public final ImageView iconView;

    public final TextView valueText;

    private UserProfileInfoChipBinding(LinearLayout rootLayout, ImageView iconView, TextView valueText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.valueText = valueText;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static UserProfileInfoChipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Detached inflation returns root2 itself for bind. root must be non-null when
        // attachToRoot is true, or addView throws.
        View root2 = inflater.inflate(com.jallelor.cupist.R.layout.user_profile_info_chip, root, false);
        if (attachToRoot) {
            root.addView((View) root2);
        }
        return bind(root2);
    }
    public static UserProfileInfoChipBinding bind(View rootView) {
        // Here R is the imported com.facebook.R, so the icon is looked up by that class's icon id.
        // The value text uses the app's own R class. id is reassigned before each lookup, so the
        // throw below names whichever view was missing.
        int id = R.id.icon;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon);
        if (imageView != null) {
            id = com.jallelor.cupist.R.id.valueText;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.jallelor.cupist.R.id.valueText);
            if (textView != null) {
                // rootView must be a LinearLayout, or this cast throws a ClassCastException.
                return new UserProfileInfoChipBinding((LinearLayout)rootView, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
