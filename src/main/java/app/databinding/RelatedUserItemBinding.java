/*
 * Binds the related-user card layout, whose root is a CardView. It exposes an open-profile button,
 * a thumbnail, a content layout and four text views for address, age, cause and name. inflate
 * creates the layout and passes it to bind, which finds each child by id in turn. If all seven
 * exist, bind returns the binding; otherwise it throws with the resource name of the first missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;

public final class RelatedUserItemBinding {
    private final CardView rootView;

    public final GlamConsumeButton buttonOpenProfile;

    public final ImageView imageThumb;

    public final ConstraintLayout layoutContent;

    public final TextView textAddress;

    public final TextView textAge;

    public final TextView textCause;

    public final TextView textName;

    private RelatedUserItemBinding(CardView rootView,
                                   GlamConsumeButton buttonOpenProfile,
                                   ImageView imageThumb,
                                   ConstraintLayout layoutContent,
                                   TextView textAddress, TextView textAge,
                                   TextView textCause, TextView textName) {
        this.rootView = rootView;
        this.buttonOpenProfile = buttonOpenProfile;
        this.imageThumb = imageThumb;
        this.layoutContent = layoutContent;
        this.textAddress = textAddress;
        this.textAge = textAge;
        this.textCause = textCause;
        this.textName = textName;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static RelatedUserItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // Attach set to false keeps the return value the card itself. With true, the inflater
        // would hand back the parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.related_user_item, parent, false);
        if (attachToParent) {
            // Attaching after inflation still adds the card to parent, while the binding keeps
            // referring to the card rather than to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelatedUserItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.buttonOpenProfile;
            GlamConsumeButton buttonOpenProfile = (GlamConsumeButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenProfile == null) {
                break missingId;
            }

            id = R.id.imageThumb;
            ImageView imageThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThumb == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.textAddress;
            TextView textAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.textAge;
            TextView textAge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAge == null) {
                break missingId;
            }

            id = R.id.textCause;
            TextView textCause = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCause == null) {
                break missingId;
            }

            id = R.id.textName;
            TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // The root is cast to CardView, so bind only accepts a view tree whose top is a
            // CardView.
            return new RelatedUserItemBinding((CardView) rootView, buttonOpenProfile, imageThumb,
                    layoutContent, textAddress, textAge, textCause, textName);
        }
        // The id is resolved against the root's resources to build a readable message before the
        // exception is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
