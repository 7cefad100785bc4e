/*
 * Gives typed access to the views of the message dialog layout: inflate creates the view tree and
 * hands it to bind, which looks up each required child by ID and either builds the holder or
 * throws. The root must be a NestedScrollView. Fields are filled only after all seven lookups
 * succeed, so a created instance never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;
import com.jallelor.cupist.ui.widget.GuideBaseNestedEditText;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every view reference is final and set once in the private constructor, so
 * callers obtain instances only through inflate or bind.
 */
public final class SelroViaMessageDialogBinding {

    /**
     * Kept private and exposed through getRoot, which returns it with its NestedScrollView type.
     */
    private final NestedScrollView rootView;

    public final GlamConsumeButton buttonSend;
    public final GuideBaseNestedEditText editMessage;
    public final ImageView imageDelete;
    public final CircleImageView imagePhoto;
    public final LottieAnimationView imageUVP;
    public final LinearLayout layoutContainer;
    public final TextView textTitle;

    private SelroViaMessageDialogBinding(NestedScrollView rootView, GlamConsumeButton buttonSend,
            GuideBaseNestedEditText editMessage, ImageView imageDelete, CircleImageView imagePhoto,
            LottieAnimationView imageUVP, LinearLayout layoutContainer, TextView textTitle) {
        this.rootView = rootView;
        this.buttonSend = buttonSend;
        this.editMessage = editMessage;
        this.imageDelete = imageDelete;
        this.imagePhoto = imagePhoto;
        this.imageUVP = imageUVP;
        this.layoutContainer = layoutContainer;
        this.textTitle = textTitle;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static SelroViaMessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards lets the layout parameters
        // come from parent while the flag alone decides whether the view is attached.
        View root = inflater.inflate(R.layout.special_like_message_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelroViaMessageDialogBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the error code
        // below, with id still holding the ID that was looked up last, which is the missing one.
        missingId: {
            // id is assigned before each lookup so that, for example, a missing imageDelete leaves
            // id equal to R.id.imageDelete for the error message.
            id = R.id.buttonSend;
            GlamConsumeButton buttonSend = (GlamConsumeButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.editMessage;
            GuideBaseNestedEditText editMessage = (GuideBaseNestedEditText) ViewBindings.findChildViewById(rootView, id);
            if (editMessage == null) {
                break missingId;
            }

            id = R.id.imageDelete;
            ImageView imageDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDelete == null) {
                break missingId;
            }

            id = R.id.imagePhoto;
            CircleImageView imagePhoto = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.imageUVP;
            LottieAnimationView imageUVP = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (imageUVP == null) {
                break missingId;
            }

            id = R.id.layoutContainer;
            LinearLayout layoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast assumes the bound root is a NestedScrollView; any other root type fails
            // here with a ClassCastException.
            return new SelroViaMessageDialogBinding((NestedScrollView) rootView, buttonSend, editMessage,
                    imageDelete, imagePhoto, imageUVP, layoutContainer, textTitle);
        }
        // Turns the numeric ID into its resource name so the exception names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
