/*
 * View binding for the community_list_post_item layout: it stores one reference to each of the
 * nineteen required child views plus the ConstraintLayout root. inflate creates the view tree
 * without attaching it, optionally adds it to the parent, and passes the inflated root to bind.
 * bind looks up each child by id in a fixed order and stops at the first id that is not found. It
 * reports that id by name in a NullPointerException, so a returned binding always has every field
 * set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances are immutable once built; all view references are final and come from a single bind
 * call.
 */
public final class CommunityListPostItemBinding {
    @NonNull
    private final ConstraintLayout mRootView;
    @NonNull
    public final ImageButton buttonComment;
    @NonNull
    public final ImageView buttonMore;
    @NonNull
    public final ImageButton buttonUp;
    @NonNull
    public final TextView commaBetweenCommentAndTime;
    @NonNull
    public final TextView commaBetweenUpAndComment;
    @NonNull
    public final ImageView imageAttachment;
    @NonNull
    public final CircleImageView imageHeaderPicture;
    @NonNull
    public final FlexboxLayout layoutCount;
    @NonNull
    public final ConstraintLayout layoutHeader;
    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final TextView textAge;
    @NonNull
    public final TextView textBody;
    @NonNull
    public final TextView textCommentCount;
    @NonNull
    public final TextView textDebugId;
    @NonNull
    public final TextView textJob;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textTime;
    @NonNull
    public final TextView textUpCount;

    /**
     * Private, so bind is the only way to construct one, and it calls this only after all nineteen
     * lookups have succeeded.
     */
    private CommunityListPostItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonComment, @NonNull ImageView buttonMore,
            @NonNull ImageButton buttonUp, @NonNull TextView commaBetweenCommentAndTime,
            @NonNull TextView commaBetweenUpAndComment, @NonNull ImageView imageAttachment,
            @NonNull CircleImageView imageHeaderPicture, @NonNull FlexboxLayout layoutCount,
            @NonNull ConstraintLayout layoutHeader, @NonNull LinearLayout layoutInfo,
            @NonNull TextView textAddress, @NonNull TextView textAge, @NonNull TextView textBody,
            @NonNull TextView textCommentCount, @NonNull TextView textDebugId,
            @NonNull TextView textJob, @NonNull TextView textName, @NonNull TextView textTime,
            @NonNull TextView textUpCount) {
        this.mRootView = rootView;
        this.buttonComment = buttonComment;
        this.buttonMore = buttonMore;
        this.buttonUp = buttonUp;
        this.commaBetweenCommentAndTime = commaBetweenCommentAndTime;
        this.commaBetweenUpAndComment = commaBetweenUpAndComment;
        this.imageAttachment = imageAttachment;
        this.imageHeaderPicture = imageHeaderPicture;
        this.layoutCount = layoutCount;
        this.layoutHeader = layoutHeader;
        this.layoutInfo = layoutInfo;
        this.textAddress = textAddress;
        this.textAge = textAge;
        this.textBody = textBody;
        this.textCommentCount = textCommentCount;
        this.textDebugId = textDebugId;
        this.textJob = textJob;
        this.textName = textName;
        this.textTime = textTime;
        this.textUpCount = textUpCount;
    }

    /**
     * Returns the same ConstraintLayout that bind received, cast to its concrete type.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return mRootView;
    }

    @NonNull
    public static CommunityListPostItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is what bind needs. If attachToParent is true and parent is null, addView below throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.community_list_post_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any view missing from the layout makes bind throw here, so inflate never returns a
        // partly filled binding.
        return bind(root);
    }

    @NonNull
    public static CommunityListPostItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still names the view that was
        // not found.
        int id;
        // Labeled block: each failed lookup breaks to the code after the block, skipping the
        // constructor call and falling through to the throw.
        missingId: {
            id = R.id.buttonComment;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the id. A view with the id but of another class makes the cast throw a
            // ClassCastException instead.
            ImageButton buttonComment = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonComment == null) {
                break missingId;
            }

            id = R.id.buttonMore;
            ImageView buttonMore = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }

            // The id is spelled buttonUP while the field is buttonUp; the lookup uses the id
            // exactly as declared in R.
            id = R.id.buttonUP;
            ImageButton buttonUp = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }

            id = R.id.commaBetweenCommentAndTime;
            TextView commaBetweenCommentAndTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commaBetweenCommentAndTime == null) {
                break missingId;
            }

            id = R.id.commaBetweenUpAndComment;
            TextView commaBetweenUpAndComment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commaBetweenUpAndComment == null) {
                break missingId;
            }

            id = R.id.imageAttachment;
            ImageView imageAttachment = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageAttachment == null) {
                break missingId;
            }

            id = R.id.imageHeaderPicture;
            CircleImageView imageHeaderPicture = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageHeaderPicture == null) {
                break missingId;
            }

            id = R.id.layoutCount;
            // FlexboxLayout comes from the flexbox library, so the layout must declare that exact
            // class, or a subclass of it, for this cast to succeed.
            FlexboxLayout layoutCount = (FlexboxLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutCount == null) {
                break missingId;
            }

            id = R.id.layoutHeader;
            ConstraintLayout layoutHeader = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layoutInfo;
            LinearLayout layoutInfo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.textAddress;
            TextView textAddress = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.textAge;
            TextView textAge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textAge == null) {
                break missingId;
            }

            id = R.id.textBody;
            TextView textBody = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textBody == null) {
                break missingId;
            }

            id = R.id.textCommentCount;
            TextView textCommentCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textCommentCount == null) {
                break missingId;
            }

            id = R.id.textDebugId;
            // Looked up and required like every other view, so the layout must contain it even if
            // it is normally hidden.
            TextView textDebugId = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textDebugId == null) {
                break missingId;
            }

            id = R.id.textJob;
            TextView textJob = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textJob == null) {
                break missingId;
            }

            id = R.id.textName;
            TextView textName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.textTime;
            TextView textTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.textUpCount;
            // Last lookup; reaching the return means all nineteen were found.
            TextView textUpCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textUpCount == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other root type throws a
            // ClassCastException here rather than the missing-view error.
            return new CommunityListPostItemBinding((ConstraintLayout) rootView, buttonComment,
                    buttonMore, buttonUp, commaBetweenCommentAndTime, commaBetweenUpAndComment,
                    imageAttachment, imageHeaderPicture, layoutCount, layoutHeader, layoutInfo,
                    textAddress, textAge, textBody, textCommentCount, textDebugId, textJob, textName,
                    textTime, textUpCount);
        }
        // Example: if every view up to textJob exists but textJob does not, id is still
        // R.id.textJob. The message then names that resource, and textName, textTime and
        // textUpCount are never looked up. getResourceName throws Resources.NotFoundException if
        // the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
