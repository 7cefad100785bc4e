/*
 * View binding for a picture pager item layout. inflate creates the layout without attaching it,
 * adds it to the parent only on request, then calls bind. bind looks up eight child views by id
 * and stores them, with the root, in final fields. If any view is missing, bind throws
 * NullPointerException naming that view's resource, so a layout that drops or renames one of these
 * views fails as soon as it is bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class PicturePagerItemBinding {
    
    private final ConstraintLayout rootView;

    public final View areaTopLeft;

    public final View areaTopRight;

    public final LinearLayout buttonAddPhoto;

    public final Guideline guidelineHorizontal;

    public final Guideline guidelineVertical;

    public final ImageView imageProfilePicture;

    public final View maskBlack;

    public final TextView textNeedMorePhoto;

    private PicturePagerItemBinding(ConstraintLayout rootView, View areaTopLeft, View areaTopRight,
            LinearLayout buttonAddPhoto, Guideline guidelineHorizontal, Guideline guidelineVertical,
            ImageView imageProfilePicture, View maskBlack, TextView textNeedMorePhoto) {
        this.rootView = rootView;
        this.areaTopLeft = areaTopLeft;
        this.areaTopRight = areaTopRight;
        this.buttonAddPhoto = buttonAddPhoto;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVertical = guidelineVertical;
        this.imageProfilePicture = imageProfilePicture;
        this.maskBlack = maskBlack;
        this.textNeedMorePhoto = textNeedMorePhoto;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PicturePagerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    { 
        // The layout is inflated with attach false and added by hand so that the inflated root
        // itself, not the parent, is passed to bind. When attachToParent is true, parent must not
        // be null.
        View root = inflater.inflate(R.layout.picture_pager_item_view, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static PicturePagerItemBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block and skips the constructor, so the code after
        // the block runs only when a view is missing, with id naming that view.
        missingId: {
            id = R.id.areaTopLeft;
            View areaTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (areaTopLeft == null) {
                break missingId;
            }

            id = R.id.areaTopRight;
            View areaTopRight = ViewBindings.findChildViewById(rootView, id);
            if (areaTopRight == null) {
                break missingId;
            }

            id = R.id.buttonAddPhoto;
            LinearLayout buttonAddPhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonAddPhoto == null) {
                break missingId;
            }

            id = R.id.guidelineHorizontal;
            Guideline guidelineHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineHorizontal == null) {
                break missingId;
            }

            id = R.id.guidelineVertical;
            Guideline guidelineVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineVertical == null) {
                break missingId;
            }

            id = R.id.imageProfilePicture;
            ImageView imageProfilePicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageProfilePicture == null) {
                break missingId;
            }

            id = R.id.maskBlack;
            View maskBlack = ViewBindings.findChildViewById(rootView, id);
            if (maskBlack == null) {
                break missingId;
            }

            id = R.id.textNeedMorePhoto;
            TextView textNeedMorePhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textNeedMorePhoto == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type fails here with
            // ClassCastException even when all children are found.
            return new PicturePagerItemBinding((ConstraintLayout) rootView, areaTopLeft, areaTopRight,
                    buttonAddPhoto, guidelineHorizontal, guidelineVertical, imageProfilePicture, maskBlack,
                    textNeedMorePhoto);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
