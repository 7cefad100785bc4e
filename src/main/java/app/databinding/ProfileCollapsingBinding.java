/*
 * Declares the public view fields of a collapsing profile screen (app bar, header, scrolling
 * content, texts, buttons, a progress bar and a list) together with three model slots. It has no
 * inflate or bind methods. A subclass calls the constructor with the views it located and
 * implements the three setters that store each model. Each view field is final and public, so a
 * screen can read the views directly once the binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;
import app.di.factory.MyPageViewModel;
import app.profile.unfilled.ProfileOnBoardingViewModel;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.NestedScrollViewWithScrollState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileCollapsingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NestedScrollViewWithScrollState scrollView;

  @NonNull
  public final View divider;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final GlamTagMessageView messageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setSettingsViewModel stores a value; that abstract setter is the only shown way to
   * assign it.
   */
  protected ImageLoader mSettingsViewModel;

  /**
   * Null until the abstract setViewModel stores a value.
   */
  protected MyPageViewModel mViewModel;

  /**
   * Null until the abstract setListViewModel stores a value.
   */
  protected ProfileOnBoardingViewModel mListViewModel;

  /**
   * Takes 26 views that map one to one, in order, to the fields. Several share a type
   * (LinearLayout, ConstraintLayout, ImageView, TextView, Button), so swapping two in a subclass
   * call still compiles and binds the wrong view.
   */
  protected ProfileCollapsingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView coverImage, Button followButton, ImageView shareImage,
      LinearLayout infoLayout, LinearLayout statsLayout, Button messageButton, LinearLayout tabLayout,
      ImageView badgeImage, LinearLayout actionLayout, ConstraintLayout headerLayout,
      LinearLayout bottomLayout, CircleImageView avatarImage,
      CollapsingToolbarLayout collapsingToolbar, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, LinearLayout leftLayout, LinearLayout rightLayout,
      NestedScrollViewWithScrollState scrollView, View divider, CircularProgressBar progressBar,
      GlamTagMessageView messageView, TextView nameText, TextView ageText, TextView locationText,
      RecyclerView recyclerView) {
    // _localFieldCount tells ViewDataBinding how many observables the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coverImage = coverImage;
    this.followButton = followButton;
    this.shareImage = shareImage;
    this.infoLayout = infoLayout;
    this.statsLayout = statsLayout;
    this.messageButton = messageButton;
    this.tabLayout = tabLayout;
    this.badgeImage = badgeImage;
    this.actionLayout = actionLayout;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.avatarImage = avatarImage;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.scrollView = scrollView;
    this.divider = divider;
    this.progressBar = progressBar;
    this.messageView = messageView;
    this.nameText = nameText;
    this.ageText = ageText;
    this.locationText = locationText;
    this.recyclerView = recyclerView;
  }

  /**
   * Each setter accepts null per its annotation, and the three models are stored independently of
   * one another.
   */
  public abstract void setSettingsViewModel(@Nullable ImageLoader viewModel);

  public abstract void setViewModel(@Nullable MyPageViewModel viewModel);

  public abstract void setListViewModel(@Nullable ProfileOnBoardingViewModel viewModel);
}
