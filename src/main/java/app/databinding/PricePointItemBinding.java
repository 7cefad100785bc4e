/*
 * Holds direct references to the views of a price and point item: a background view, a label
 * image, two point layouts and a price text, all under a ConstraintLayout root. bind is the only
 * entry point here, so the caller inflates the layout itself and passes its root in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jallelor.cupist.R;

public final class PricePointItemBinding {
    private final ConstraintLayout rootView;

    public final View backgroundView;

    public final ImageView imageLabel;

    public final LinearLayout layoutBonusPoint;

    public final LinearLayout layoutPoint;

    public final TextView textPrice;

    private PricePointItemBinding(ConstraintLayout rootView,
                                  View backgroundView, ImageView imageLabel,
                                  LinearLayout layoutBonusPoint,
                                  LinearLayout layoutPoint, TextView textPrice) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.imageLabel = imageLabel;
        this.layoutBonusPoint = layoutBonusPoint;
        this.layoutPoint = layoutPoint;
        this.textPrice = textPrice;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PricePointItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.image_label;
            ImageView imageLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageLabel == null) {
                break missingId;
            }

            id = R.id.layout_bonus_point;
            LinearLayout layoutBonusPoint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBonusPoint == null) {
                break missingId;
            }

            id = R.id.layout_point;
            LinearLayout layoutPoint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPoint == null) {
                break missingId;
            }

            id = R.id.text_price;
            TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            // All five views were found at this point; the root must also be a ConstraintLayout,
            // or this cast throws.
            return new PricePointItemBinding((ConstraintLayout) rootView, backgroundView, imageLabel,
                    layoutBonusPoint, layoutPoint, textPrice);
        }
        // getResourceName turns the stored numeric id into its resource name, so the message says
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
