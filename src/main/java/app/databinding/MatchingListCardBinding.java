/*
 * Holds typed references to the views of the matching_list_card layout, whose root is a CardView.
 * inflate builds the view tree and hands the root to bind. bind looks up each required child by id
 * and either returns a binding holding all of them or throws, naming the first one not found. The
 * root is stored twice: as rootView, which getRoot returns, and as the public cardView field.
 * Nothing is observed or updated after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.MatchingCardInfoView;
import com.jallelor.cupist.ui.widget.pager.BarPagerIndicator;
import com.jallelor.cupist.ui.widget.profile.PicturePagerImprovedTutorialView;
import com.jallelor.cupist.ui.widget.profile.PicturePagerView;
import com.cpiz.android.bubbleview.BubbleTextView;

public final class MatchingListCardBinding {

    /**
     * rootView and cardView refer to the same CardView, because bind passes the root for both.
     */
    @NonNull
    private final androidx.cardview.widget.CardView rootView;
    @NonNull
    public final LinearLayout buttonConnect;
    @NonNull
    public final ImageButton buttonDeleteIntroduce;
    @NonNull
    public final ImageButton buttonSendCrush;
    @NonNull
    public final ImageButton buttonSendLike;
    @NonNull
    public final ImageView imageBonus;
    @NonNull
    public final ImageView imageCrushOverlay;
    @NonNull
    public final ImageView imageDeleteOverlay;
    @NonNull
    public final ImageView imageLikeOverlay;
    @NonNull
    public final BarPagerIndicator indicator;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final FrameLayout layoutOverlay;
    @NonNull
    public final MatchingCardInfoView matchingCardInfoView;
    @NonNull
    public final PicturePagerView matchingCardPagerView;
    @NonNull
    public final BubbleTextView toolTipLike;
    @NonNull
    public final BubbleTextView toolTipSelroVia;
    @NonNull
    public final PicturePagerImprovedTutorialView tutorial;

    /**
     * Only bind calls this private constructor, and only after every lookup has succeeded, so none
     * of these fields is null.
     */
    private MatchingListCardBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull LinearLayout buttonConnect, @NonNull ImageButton buttonDeleteIntroduce, @NonNull ImageButton buttonSendCrush, @NonNull ImageButton buttonSendLike, @NonNull ImageView imageBonus, @NonNull ImageView imageCrushOverlay, @NonNull ImageView imageDeleteOverlay, @NonNull ImageView imageLikeOverlay, @NonNull BarPagerIndicator indicator, @NonNull androidx.cardview.widget.CardView cardView, @NonNull ConstraintLayout layoutContent, @NonNull FrameLayout layoutOverlay, @NonNull MatchingCardInfoView matchingCardInfoView, @NonNull PicturePagerView matchingCardPagerView, @NonNull BubbleTextView toolTipLike, @NonNull BubbleTextView toolTipSelroVia, @NonNull PicturePagerImprovedTutorialView tutorial) {

        this.rootView = rootView;
        this.buttonConnect = buttonConnect;
        this.buttonDeleteIntroduce = buttonDeleteIntroduce;
        this.buttonSendCrush = buttonSendCrush;
        this.buttonSendLike = buttonSendLike;
        this.imageBonus = imageBonus;
        this.imageCrushOverlay = imageCrushOverlay;
        this.imageDeleteOverlay = imageDeleteOverlay;
        this.imageLikeOverlay = imageLikeOverlay;
        this.indicator = indicator;
        this.cardView = cardView;
        this.layoutContent = layoutContent;
        this.layoutOverlay = layoutOverlay;
        this.matchingCardInfoView = matchingCardInfoView;
        this.matchingCardPagerView = matchingCardPagerView;
        this.toolTipLike = toolTipLike;
        this.toolTipSelroVia = toolTipSelroVia;
        this.tutorial = tutorial;

    }

    /**
     * Returns the CardView that inflate created or that bind was given, which is the same object
     * as cardView.
     */
    @NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes inflate return the card itself, while parent still
     * supplies its layout parameters. The card is then added by hand when attachToParent is true,
     * which needs a non-null parent or addView throws NullPointerException.
     */
    @NonNull
    public static MatchingListCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.matching_list_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after the optional addView, so a missing child throws with the card already
        // attached to parent.
        return bind(root);
    }

    /**
     * Looks up 16 children with ViewBindings.findChildViewById, which searches below rootView, in
     * the order written. The first null leaves the labelled block missingId and falls through to
     * the throw. rootView must be a CardView; the cast at the cardView step throws
     * ClassCastException otherwise, once the first nine lookups have succeeded.
     */
    @NonNull
    public static MatchingListCardBinding bind(@NonNull View rootView) {

        // id is set to the resource id of each lookup just before it runs, so after a break it
        // names the view that was missing.
        int id;
        missingId: {
        id = R.id.buttonConnect;
            @Nullable LinearLayout buttonConnect = ViewBindings.findChildViewById(rootView, R.id.buttonConnect);
            if (buttonConnect == null) {
                break missingId;
            }

            id = R.id.buttonDeleteIntroduce;
            @Nullable ImageButton buttonDeleteIntroduce = ViewBindings.findChildViewById(rootView, R.id.buttonDeleteIntroduce);
            if (buttonDeleteIntroduce == null) {
                break missingId;
            }

            id = R.id.buttonSendCrush;
            @Nullable ImageButton buttonSendCrush = ViewBindings.findChildViewById(rootView, R.id.buttonSendCrush);
            if (buttonSendCrush == null) {
                break missingId;
            }

            id = R.id.buttonSendLike;
            @Nullable ImageButton buttonSendLike = ViewBindings.findChildViewById(rootView, R.id.buttonSendLike);
            if (buttonSendLike == null) {
                break missingId;
            }

            id = R.id.imageBonus;
            @Nullable ImageView imageBonus = ViewBindings.findChildViewById(rootView, R.id.imageBonus);
            if (imageBonus == null) {
                break missingId;
            }

            id = R.id.imageCrushOverlay;
            @Nullable ImageView imageCrushOverlay = ViewBindings.findChildViewById(rootView, R.id.imageCrushOverlay);
            if (imageCrushOverlay == null) {
                break missingId;
            }

            id = R.id.imageDeleteOverlay;
            @Nullable ImageView imageDeleteOverlay = ViewBindings.findChildViewById(rootView, R.id.imageDeleteOverlay);
            if (imageDeleteOverlay == null) {
                break missingId;
            }

            id = R.id.imageLikeOverlay;
            @Nullable ImageView imageLikeOverlay = ViewBindings.findChildViewById(rootView, R.id.imageLikeOverlay);
            if (imageLikeOverlay == null) {
                break missingId;
            }

            id = R.id.indicator;
            @Nullable BarPagerIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            // No lookup happens here, because the root itself is the card. This step cannot break
            // to the throw, and id keeps the value from the indicator step.
            CardView cardView = (CardView) rootView;

        id = R.id.layoutContent;
            @Nullable ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutOverlay;
            @Nullable FrameLayout layoutOverlay = ViewBindings.findChildViewById(rootView, R.id.layoutOverlay);
            if (layoutOverlay == null) {
                break missingId;
            }

            id = R.id.matchingCardInfoView;
            @Nullable MatchingCardInfoView matchingCardInfoView = ViewBindings.findChildViewById(rootView, R.id.matchingCardInfoView);
            if (matchingCardInfoView == null) {
                break missingId;
            }

            id = R.id.matchingCardPagerView;
            @Nullable PicturePagerView matchingCardPagerView = ViewBindings.findChildViewById(rootView, R.id.matchingCardPagerView);
            if (matchingCardPagerView == null) {
                break missingId;
            }

            id = R.id.toolTipLike;
            @Nullable BubbleTextView toolTipLike = ViewBindings.findChildViewById(rootView, R.id.toolTipLike);
            if (toolTipLike == null) {
                break missingId;
            }

            id = R.id.toolTipSelroVia;
            @Nullable BubbleTextView toolTipSelroVia = ViewBindings.findChildViewById(rootView, R.id.toolTipSelroVia);
            if (toolTipSelroVia == null) {
                break missingId;
            }

            id = R.id.tutorial;
            @Nullable PicturePagerImprovedTutorialView tutorial = ViewBindings.findChildViewById(rootView, R.id.tutorial);
            if (tutorial == null) {
                break missingId;
            }

            // cardView is passed twice: once as the private root and once as the public cardView
            // field.
            return new MatchingListCardBinding(cardView, buttonConnect, buttonDeleteIntroduce, buttonSendCrush, buttonSendLike, imageBonus, imageCrushOverlay, imageDeleteOverlay, imageLikeOverlay, indicator, cardView, layoutContent, layoutOverlay, matchingCardInfoView, matchingCardPagerView, toolTipLike, toolTipSelroVia, tutorial);
        }

        // Worked case: if the layout lacks toolTipLike, id is R.id.toolTipLike here and the
        // message ends with that id's full resource name. Throwing instead of returning null makes
        // a layout mismatch fail at bind time, not at a later view access.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
