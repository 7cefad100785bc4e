/*
 * Declares the view references and bindable variables for the user profile layout, leaving the
 * variable setters and the binding logic to a concrete subclass. Callers get an instance from
 * inflate, which picks the default binding component and lets ViewDataBinding inflate the layout
 * and build the binding registered for it. That subclass's constructor hands each view to this
 * class's constructor, which stores them in public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.ui.widget.GlamSeekBar;
import com.google.android.flexbox.FlexboxLayout;

import app.common.util.ImageLoader;
import app.profile.UserProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserProfileViewBinding extends ViewDataBinding {

    public final FlexboxLayout interestsLayout;

    public final LinearLayout infoLayout;

    public final CircleImageView imageProfile;

    public final ImageView imageBadge;

    public final CircleImageView imageSub1;

    public final CircleImageView imageSub2;

    public final CircleImageView imageSub3;

    public final LinearLayout layoutPhotos;

    public final ConstraintLayout layoutHeader;

    public final LinearLayout layoutDetails;

    public final ConstraintLayout layoutMain;

    public final LinearLayout layoutActions;

    public final RecyclerView listFeatures;

    public final RatingBar ratingBar;

    public final GlamSeekBar seekBarAge;

    public final TextView textName;

    public final TextView textIntro;

    public final TextView textLocation;

    public final TextView textHeight;

    public final TextView textSubtitle;

    public final TextView textTag;

    public final TextView textCount;

    /**
     * Backing field for the userProfile variable, protected so a subclass can read and write it
     * when binding.
     */
    protected ImageLoader userProfile;

    /**
     * Backing field for the view model variable, kept protected for the same reason.
     */
    protected UserProfileViewModel profileViewModel;

    protected UserProfileViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FlexboxLayout interestsLayout, LinearLayout infoLayout, CircleImageView imageProfile,
            ImageView imageBadge, CircleImageView imageSub1, CircleImageView imageSub2, CircleImageView imageSub3,
            LinearLayout layoutPhotos, ConstraintLayout layoutHeader, LinearLayout layoutDetails,
            ConstraintLayout layoutMain, LinearLayout layoutActions, RecyclerView listFeatures,
            RatingBar ratingBar, GlamSeekBar seekBarAge, TextView textName, TextView textIntro,
            TextView textLocation, TextView textHeight, TextView textSubtitle, TextView textTag,
            TextView textCount) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.interestsLayout = interestsLayout;
        this.infoLayout = infoLayout;
        this.imageProfile = imageProfile;
        this.imageBadge = imageBadge;
        this.imageSub1 = imageSub1;
        this.imageSub2 = imageSub2;
        this.imageSub3 = imageSub3;
        this.layoutPhotos = layoutPhotos;
        this.layoutHeader = layoutHeader;
        this.layoutDetails = layoutDetails;
        this.layoutMain = layoutMain;
        this.layoutActions = layoutActions;
        this.listFeatures = listFeatures;
        this.ratingBar = ratingBar;
        this.seekBarAge = seekBarAge;
        this.textName = textName;
        this.textIntro = textIntro;
        this.textLocation = textLocation;
        this.textHeight = textHeight;
        this.textSubtitle = textSubtitle;
        this.textTag = textTag;
        this.textCount = textCount;
    }

    /**
     * Implemented by the subclass; the parameter is nullable, so implementations must also handle
     * clearing the variable.
     */
    public abstract void setUserProfile(@Nullable ImageLoader UserProfile);

    public abstract void setProfileViewModel(@Nullable UserProfileViewModel ProfileViewModel);

    @NonNull
    public static UserProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Kept for callers that pass their own component; the overload without one is the
     * non-deprecated path.
     */
    @NonNull
    @Deprecated
    public static UserProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates user_profile_view, attaching it to root when attachToRoot is
        // true, and returns the binding created for that layout, cast here to this base type.
        return (UserProfileViewBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.user_profile_view, root, attachToRoot, component);
    }
}
