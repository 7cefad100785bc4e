/*
 * View binding for the main_station_received_like_item_view layout that stores its FrameLayout
 * root and five required child views. inflate creates the tree without attaching it, adds it to
 * the parent if asked, and calls bind. bind looks up each id in order and throws a
 * NullPointerException naming the first missing one, so a returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.MatchingCardView;

public final class ReceivedLikeItemBinding {
    @NonNull
    private final FrameLayout mRootView;
    @NonNull
    public final Button buttonAccept;
    @NonNull
    public final Button buttonDelete;
    @NonNull
    public final ImageView imageOverlay;
    @NonNull
    public final MatchingCardView matchingCard;
    @NonNull
    public final View shutter;

    /**
     * Private, so bind is the only caller, and it calls this only after all five lookups succeed.
     */
    private ReceivedLikeItemBinding(@NonNull FrameLayout rootView, @NonNull Button buttonAccept,
            @NonNull Button buttonDelete, @NonNull ImageView imageOverlay,
            @NonNull MatchingCardView matchingCard, @NonNull View shutter) {
        this.mRootView = rootView;
        this.buttonAccept = buttonAccept;
        this.buttonDelete = buttonDelete;
        this.imageOverlay = imageOverlay;
        this.matchingCard = matchingCard;
        this.shutter = shutter;
    }

    @NonNull
    public FrameLayout getRoot() {
        return mRootView;
    }

    @NonNull
    public static ReceivedLikeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the item's own root for bind; if attachToParent is true,
        // parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.main_station_received_like_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReceivedLikeItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's id,
        // skipping the return and reaching the throw.
        missingId: {
            id = R.id.buttonAccept;
            Button buttonAccept = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonAccept == null) {
                break missingId;
            }

            id = R.id.buttonDelete;
            Button buttonDelete = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) {
                break missingId;
            }

            id = R.id.imageOverlay;
            ImageView imageOverlay = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageOverlay == null) {
                break missingId;
            }

            id = R.id.matchingCard;
            MatchingCardView matchingCard = (MatchingCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (matchingCard == null) {
                break missingId;
            }

            id = R.id.shutter;
            // No cast because the field is a plain View, so any view class with this id is
            // accepted.
            View shutter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shutter == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws a ClassCastException instead of
            // the missing-view error.
            return new ReceivedLikeItemBinding((FrameLayout) rootView, buttonAccept, buttonDelete,
                    imageOverlay, matchingCard, shutter);
        }
        // For example, if matchingCard is absent, the message names R.id.matchingCard and shutter
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
