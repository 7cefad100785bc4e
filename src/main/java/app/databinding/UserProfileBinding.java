/*
 * Abstract data binding for the user profile layout. It holds twenty views, plus a
 * UserProfileViewModel and an ImageLoader stored as user, which subclasses receive through
 * setViewModel and setUser. The constructor stores each view a subclass passes. inflate inflates
 * the layout with the default binding component, and the cast in inflateWithComponent requires
 * that layout's binding to extend this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;
import app.profile.UserProfileViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.pager.BarPagerIndicator;
import com.jallelor.cupist.ui.widget.profile.PicturePagerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserProfileBinding extends ViewDataBinding {

    /**
     * The fields are declared in a different order from the constructor parameters; the
     * constructor assigns them by name.
     */
    public final ImageView buttonEdit;
    public final ImageView buttonShare;
    /**
     * Typed only as View, so code using it can rely only on View methods.
     */
    public final View headerOverlay;
    public final TextView textSubtitle;
    public final ImageButton buttonMessage;
    public final View headerBackground;
    public final TextView textTitle;
    public final ImageButton buttonFollow;
    public final GlamTagMessageView tagMessage;
    public final PicturePagerView picturePager;
    public final ImageButton buttonBack;
    public final ImageButton buttonMore;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CircleImageView imageAvatar;
    public final Toolbar toolbar;
    public final BarPagerIndicator pageIndicator;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout layoutMedia;
    /**
     * Set by subclasses through setViewModel; null until then.
     */
    protected UserProfileViewModel mViewModel;
    /**
     * Holds the ImageLoader given to setUser; null until set.
     */
    protected ImageLoader mUser;

    /**
     * Parameter order differs from field order, with appBarLayout first and toolbar last.
     * Subclasses must pass views in exactly this order, because several share a type, such as the
     * four ImageButtons, and a swap would compile but bind the wrong view.
     */
    protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, View headerBackground, View headerOverlay, ImageView buttonEdit, ImageView buttonShare, ImageButton buttonFollow, ImageButton buttonMessage, ImageButton buttonMore, ImageButton buttonBack, TextView textTitle, CollapsingToolbarLayout collapsingToolbar, CircleImageView imageAvatar, BarPagerIndicator pageIndicator, CoordinatorLayout coordinatorLayout, FrameLayout layoutMedia, PicturePagerView picturePager, RecyclerView recyclerView, GlamTagMessageView tagMessage, TextView textSubtitle, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.headerBackground = headerBackground;
        this.headerOverlay = headerOverlay;
        this.buttonEdit = buttonEdit;
        this.buttonShare = buttonShare;
        this.buttonFollow = buttonFollow;
        this.buttonMessage = buttonMessage;
        this.buttonMore = buttonMore;
        this.buttonBack = buttonBack;
        this.textTitle = textTitle;
        this.collapsingToolbar = collapsingToolbar;
        this.imageAvatar = imageAvatar;
        this.pageIndicator = pageIndicator;
        this.coordinatorLayout = coordinatorLayout;
        this.layoutMedia = layoutMedia;
        this.picturePager = picturePager;
        this.recyclerView = recyclerView;
        this.tagMessage = tagMessage;
        this.textSubtitle = textSubtitle;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable UserProfileViewModel viewModel);
    public abstract void setUser(@Nullable ImageLoader user);
    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through; with attachToRoot true, the inflated view is added
        // to root.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static  UserProfileBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for user_profile_fragment to extend this class.
        return (UserProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.user_profile_fragment, root, attachToRoot, bindingComponent);
    }
}
