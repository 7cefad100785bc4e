/*
 * Binds a gallery list item without the data binding runtime. inflate creates the view tree, and
 * bind looks up the four required child views by ID, failing fast with the resource name of the
 * first one that is absent. The result exposes those child views as final fields and the
 * ConstraintLayout root through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class GalleryListItemBinding {
    /**
     * Kept private and reached only through getRoot. bind casts the given view to
     * ConstraintLayout, so any other root type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView iconSelected;

    public final ImageView imagePhoto;

    public final FrameLayout layoutNumber;

    public final TextView textNumber;

    private GalleryListItemBinding(ConstraintLayout rootView,
            ImageView iconSelected, ImageView imagePhoto,
            FrameLayout layoutNumber, TextView textNumber) {
        this.rootView = rootView;
        this.iconSelected = iconSelected;
        this.imagePhoto = imagePhoto;
        this.layoutNumber = layoutNumber;
        this.textNumber = textNumber;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GalleryListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards, so bind receives
        // the inflated root rather than the parent. parent must be non-null when attachToParent is
        // true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.gallery_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalleryListItemBinding bind(View rootView) {
        int id;
        // The labeled block exits on the first missing view and leaves id holding that view's
        // resource ID for the error below. Checks run in field order, so if both are absent,
        // iconSelected is reported before imagePhoto.
        missingId: {
            id = R.id.iconSelected;
            ImageView iconSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSelected == null) {
                break missingId;
            }

            id = R.id.imagePhoto;
            ImageView imagePhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.layoutNumber;
            FrameLayout layoutNumber = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutNumber == null) {
                break missingId;
            }

            id = R.id.textNumber;
            TextView textNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textNumber == null) {
                break missingId;
            }

            return new GalleryListItemBinding((ConstraintLayout) rootView, iconSelected, imagePhoto,
                    layoutNumber, textNumber);
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
