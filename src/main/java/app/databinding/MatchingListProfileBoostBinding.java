/*
 * Wraps an inflated card layout for a profile boost list item, holding direct references to its
 * buttons, texts, image, ripple view and guide view. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id and builds the holder only if all of them are
 * found. If any lookup fails, bind throws with the resource name of the first missing id. The
 * holder keeps no state other than these references.
 */
package app.databinding;

import com.jallelor.cupist.R;

public final class MatchingListProfileBoostBinding {
    /**
     * The card itself is private and is reached through getRoot; all children are public and
     * final.
     */
    private final androidx.cardview.widget.CardView rootView;
    public final android.widget.TextView buttonLive;
    public final android.widget.TextView buttonResult;
    public final com.jallelor.cupist.ui.widget.GlamConsumeButton buttonRetry;
    public final com.jallelor.cupist.ui.widget.GlamConsumeButton buttonStart;
    public final android.widget.ImageView imageLightning;
    public final android.widget.LinearLayout layoutBottom;
    public final com.rodolfonavalon.shaperipplelibrary.ShapeRipple shapeRipple;
    public final android.widget.TextView textPercentage;
    public final android.widget.TextView textSubTitle;
    public final android.widget.TextView textTitle;
    public final android.view.View viewGuideCenter;
    /**
     * Private, so every instance comes from bind and has passed its null checks.
     */
    private MatchingListProfileBoostBinding(
        androidx.cardview.widget.CardView rootView,
        android.widget.TextView buttonLive,
        android.widget.TextView buttonResult,
        com.jallelor.cupist.ui.widget.GlamConsumeButton buttonRetry,
        com.jallelor.cupist.ui.widget.GlamConsumeButton buttonStart,
        android.widget.ImageView imageLightning,
        android.widget.LinearLayout layoutBottom,
        com.rodolfonavalon.shaperipplelibrary.ShapeRipple shapeRipple,
        android.widget.TextView textPercentage,
        android.widget.TextView textSubTitle,
        android.widget.TextView textTitle,
        android.view.View viewGuideCenter) {
        this.rootView = rootView;
        this.buttonLive = buttonLive;
        this.buttonResult = buttonResult;
        this.buttonRetry = buttonRetry;
        this.buttonStart = buttonStart;
        this.imageLightning = imageLightning;
        this.layoutBottom = layoutBottom;
        this.shapeRipple = shapeRipple;
        this.textPercentage = textPercentage;
        this.textSubTitle = textSubTitle;
        this.textTitle = textTitle;
        this.viewGuideCenter = viewGuideCenter;
    }

    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    public static MatchingListProfileBoostBinding inflate(
        android.view.LayoutInflater inflater, android.view.ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to create layout params; the view is
        // added by hand below, so parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.jallelor.cupist.R.layout.matching_list_profile_boost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Hands the new tree to bind, so a layout missing any required id fails here with the same
        // exception.
        return bind(root);
    }

    public static MatchingListProfileBoostBinding bind(android.view.View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each break jumps over the return to the code after this block, where id still holds the
        // id of the first lookup that failed; the lookups run in a fixed order.
        missingId: {
            id = R.id.buttonLive;
            // Searches below rootView for the id and returns null when no such view exists.
            android.widget.TextView buttonLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonLive == null) {
                break missingId;
            }

            id = R.id.buttonResult;
            android.widget.TextView buttonResult = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonResult == null) {
                break missingId;
            }

            id = R.id.buttonRetry;
            com.jallelor.cupist.ui.widget.GlamConsumeButton buttonRetry = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) {
                break missingId;
            }

            id = R.id.buttonStart;
            com.jallelor.cupist.ui.widget.GlamConsumeButton buttonStart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonStart == null) {
                break missingId;
            }

            id = R.id.imageLightning;
            android.widget.ImageView imageLightning = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageLightning == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            android.widget.LinearLayout layoutBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.shapeRipple;
            com.rodolfonavalon.shaperipplelibrary.ShapeRipple shapeRipple = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shapeRipple == null) {
                break missingId;
            }

            id = R.id.textPercentage;
            android.widget.TextView textPercentage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textPercentage == null) {
                break missingId;
            }

            id = R.id.textSubTitle;
            android.widget.TextView textSubTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textSubTitle == null) {
                break missingId;
            }

            id = R.id.textTitle;
            android.widget.TextView textTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.viewGuideCenter;
            android.view.View viewGuideCenter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewGuideCenter == null) {
                break missingId;
            }

            // The cast requires the root view to be a CardView; any other root type throws
            // ClassCastException here.
            return new MatchingListProfileBoostBinding((androidx.cardview.widget.CardView) rootView, buttonLive,
                    buttonResult, buttonRetry, buttonStart, imageLightning, layoutBottom, shapeRipple, textPercentage,
                    textSubTitle, textTitle, viewGuideCenter);
        }
        // getResourceName turns the numeric id into its package, type and entry name, so the
        // message names the layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
