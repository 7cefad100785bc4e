/*
 * Declares the typed views of a profile detail layout, together with three bindable variables
 * (userModel, profileModel and viewModel) that a concrete subclass sets through the abstract
 * setters. The constructor only stores the views it is given; reading values and updating views
 * happen in the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.chat.di.MessageViewModel;
import app.common.util.ImageLoader;
import app.di.rating.RatingViewModel;

import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.MatchingCardView;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Abstract, so instances come only from a subclass, which calls the protected constructor with
 * views it has already located in the inflated layout.
 */
public abstract class ProfileDetailBinding extends ViewDataBinding {
    // views
    public final ConstraintLayout layoutRoot;
    public final AutoLinkTextView textAutoLink;
    public final View separatorView;
    public final ImageView profileImage;
    public final ImageView backgroundImage;
    public final Button saveButton;
    public final ImageView closeImage;
    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout infoLayout;
    public final View dividerView;
    public final ConstraintLayout detailLayout;
    /**
     * Variable behind setUserModel; unlike the view fields it is neither public nor final, so it
     * can be replaced after construction and is visible only to this class, the package and
     * subclasses.
     */
    protected ImageLoader userModel;
    public final LinearLayout tagLayout;
    public final ConstraintLayout headerLayout;
    public final LinearLayout chipLayout;
    public final LinearLayout listLayout;
    public final MatchingCardView matchingCard;
    /**
     * Variable behind setViewModel, held the same way as userModel.
     */
    protected RatingViewModel viewModel;
    public final NestedScrollView scrollView;
    public final View topDivider;
    public final View bottomDivider;
    public final RangeSeekBar ageRangeBar;
    public final SeekBar distanceBar;
    /**
     * Variable behind setProfileModel, held the same way as userModel.
     */
    protected MessageViewModel profileModel;
    public final GlamTagMessageView tagMessage;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView heightText;
    public final TextView bodyText;
    public final TextView jobText;
    public final TextView schoolText;
    public final TextView locationText;
    public final TextView hobbyText;
    public final TextView drinkText;
    public final TextView smokeText;
    public final TextView religionText;
    public final TextView marriageText;
    public final TextView childrenText;
    public final TextView pickText;
    public final TextView introText;

    protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layoutRoot
        , AutoLinkTextView textAutoLink
        , View separatorView
        , ImageView profileImage
        , ImageView backgroundImage
        , Button saveButton
        , ImageView closeImage
        , CardView cardView
        , ConstraintLayout contentLayout
        , ConstraintLayout infoLayout
        , View dividerView
        , ConstraintLayout detailLayout
        , LinearLayout tagLayout
        , ConstraintLayout headerLayout
        , LinearLayout chipLayout
        , LinearLayout listLayout
        , MatchingCardView matchingCard
        , NestedScrollView scrollView
        , View topDivider
        , View bottomDivider
        , RangeSeekBar ageRangeBar
        , SeekBar distanceBar
        , GlamTagMessageView tagMessage
        , TextView nameText
        , TextView ageText
        , TextView heightText
        , TextView bodyText
        , TextView jobText
        , TextView schoolText
        , TextView locationText
        , TextView hobbyText
        , TextView drinkText
        , TextView smokeText
        , TextView religionText
        , TextView marriageText
        , TextView childrenText
        , TextView pickText
        , TextView introText
    ) {
        // The local field count tells the base class how many observable slots the subclass may
        // register; each view is then stored in a public final field that cannot be reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.textAutoLink = textAutoLink;
        this.separatorView = separatorView;
        this.profileImage = profileImage;
        this.backgroundImage = backgroundImage;
        this.saveButton = saveButton;
        this.closeImage = closeImage;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.dividerView = dividerView;
        this.detailLayout = detailLayout;
        this.tagLayout = tagLayout;
        this.headerLayout = headerLayout;
        this.chipLayout = chipLayout;
        this.listLayout = listLayout;
        this.matchingCard = matchingCard;
        this.scrollView = scrollView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.ageRangeBar = ageRangeBar;
        this.distanceBar = distanceBar;
        this.tagMessage = tagMessage;
        this.nameText = nameText;
        this.ageText = ageText;
        this.heightText = heightText;
        this.bodyText = bodyText;
        this.jobText = jobText;
        this.schoolText = schoolText;
        this.locationText = locationText;
        this.hobbyText = hobbyText;
        this.drinkText = drinkText;
        this.smokeText = smokeText;
        this.religionText = religionText;
        this.marriageText = marriageText;
        this.childrenText = childrenText;
        this.pickText = pickText;
        this.introText = introText;
    }

    /**
     * The setters are abstract: nothing in this class stores the argument, marks anything dirty or
     * requests a rebind, so all of that is the subclass's job.
     */
    public abstract void setUserModel(ImageLoader UserModel);

    public abstract void setProfileModel(MessageViewModel ProfileModel);

    public abstract void setViewModel(RatingViewModel ViewModel);
}
