/*
 * Wraps the native ad list item layout, whose root must be a NativeAdView, and exposes thirteen
 * child views plus the root. bind looks each child up by id in a fixed order, stops at the first
 * one missing and reports its resource name. inflate inflates the layout and passes the view to
 * bind. Several fields have names that differ from their layout ids, such as imageIcon from
 * imageIconView and textStars from textStarsScore.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jallelor.cupist.R;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class NativeAdItemBinding {
    /**
     * Same object as rootNativeAd; bind sets both from the one rootView.
     */
    @NonNull
    private final NativeAdView mRootView;
    /**
     * Looked up under adChoicesViewHeadline.
     */
    @NonNull
    public final AdChoicesView adChoicesHeadline;
    /**
     * Looked up under adChoicesViewMedia.
     */
    @NonNull
    public final AdChoicesView adChoicesMedia;
    @NonNull
    public final Button buttonOpen;
    /**
     * Looked up under imageIconView; the cast requires a RoundedImageView in the layout.
     */
    @NonNull
    public final RoundedImageView imageIcon;
    @NonNull
    public final ConstraintLayout layoutContainer;
    @NonNull
    public final LinearLayout layoutHeadline;
    @NonNull
    public final FrameLayout layoutMediaView;
    @NonNull
    public final MediaView mediaView;
    /**
     * Looked up under ratingBarStars.
     */
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView textBody;
    /**
     * Looked up under textHeadlineView.
     */
    @NonNull
    public final TextView textHeadline;
    @NonNull
    public final TextView textSponsored;
    /**
     * Looked up under textStarsScore.
     */
    @NonNull
    public final TextView textStars;
    /**
     * Duplicates mRootView, so the root can be reached as a named field as well as through
     * getRoot.
     */
    @NonNull
    public final NativeAdView rootNativeAd;

    /**
     * Parameters follow field order, with the root first and again last; bind passes rootView into
     * both.
     */
    private NativeAdItemBinding(@NonNull final NativeAdView rootView,
            @NonNull final AdChoicesView adChoicesHeadline,
            @NonNull final AdChoicesView adChoicesMedia, @NonNull final Button buttonOpen,
            @NonNull final RoundedImageView imageIcon,
            @NonNull final ConstraintLayout layoutContainer,
            @NonNull final LinearLayout layoutHeadline,
            @NonNull final FrameLayout layoutMediaView, @NonNull final MediaView mediaView,
            @NonNull final RatingBar ratingBar, @NonNull final TextView textBody,
            @NonNull final TextView textHeadline, @NonNull final TextView textSponsored,
            @NonNull final TextView textStars, @NonNull final NativeAdView rootNativeAd) {
        this.mRootView = rootView;
        this.adChoicesHeadline = adChoicesHeadline;
        this.adChoicesMedia = adChoicesMedia;
        this.buttonOpen = buttonOpen;
        this.imageIcon = imageIcon;
        this.layoutContainer = layoutContainer;
        this.layoutHeadline = layoutHeadline;
        this.layoutMediaView = layoutMediaView;
        this.mediaView = mediaView;
        this.ratingBar = ratingBar;
        this.textBody = textBody;
        this.textHeadline = textHeadline;
        this.textSponsored = textSponsored;
        this.textStars = textStars;
        this.rootNativeAd = rootNativeAd;
    }

    @AnyThread
    @NonNull
    public NativeAdView getRoot() {
        return mRootView;
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static NativeAdItemBinding inflate(@NonNull final LayoutInflater inflater,
            @SuppressWarnings("unused") @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // parent only supplies layout params; attaching happens through addView, so attachToParent
        // true needs a non-null parent.
        final View view = inflater.inflate(R.layout.community_list_advertisement_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static NativeAdItemBinding bind(@NonNull final View rootView) {
        // Not final because each lookup overwrites it before its null check, so after a break it
        // holds the id that failed.
        int id;
        missingId: {
            // Lookups run in this order, so if both the headline and the media AdChoicesView are
            // missing, only adChoicesViewHeadline appears in the error.
            id = R.id.adChoicesViewHeadline;
            // Each cast throws ClassCastException, rather than breaking out, when a view exists
            // under the id but has another type; only a null result goes to the error path.
            final AdChoicesView adChoicesHeadline = (AdChoicesView) ViewBindings.findChildViewById(rootView, id);
            if (adChoicesHeadline == null) {
                break missingId;
            }

            id = R.id.adChoicesViewMedia;
            final AdChoicesView adChoicesMedia = (AdChoicesView) ViewBindings.findChildViewById(rootView, id);
            if (adChoicesMedia == null) {
                break missingId;
            }

            id = R.id.buttonOpen;
            final Button buttonOpen = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonOpen == null) {
                break missingId;
            }

            id = R.id.imageIconView;
            final RoundedImageView imageIcon = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.layoutContainer;
            final ConstraintLayout layoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.layoutHeadline;
            final LinearLayout layoutHeadline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHeadline == null) {
                break missingId;
            }

            id = R.id.layoutMediaView;
            final FrameLayout layoutMediaView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMediaView == null) {
                break missingId;
            }

            id = R.id.mediaView;
            final MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.ratingBarStars;
            final RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.textBody;
            final TextView textBody = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBody == null) {
                break missingId;
            }

            id = R.id.textHeadlineView;
            final TextView textHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textHeadline == null) {
                break missingId;
            }

            id = R.id.textSponsored;
            final TextView textSponsored = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSponsored == null) {
                break missingId;
            }

            id = R.id.textStarsScore;
            final TextView textStars = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textStars == null) {
                break missingId;
            }

            // The root is not looked up by id. It is cast directly, which fails with
            // ClassCastException if the layout root is not a NativeAdView.
            final NativeAdView rootNativeAd = (NativeAdView) rootView;

            return new NativeAdItemBinding((NativeAdView) rootView, adChoicesHeadline,
                    adChoicesMedia, buttonOpen, imageIcon, layoutContainer, layoutHeadline,
                    layoutMediaView, mediaView, ratingBar, textBody, textHeadline, textSponsored,
                    textStars, rootNativeAd);
        }
        // getResourceName converts the failed id to its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
