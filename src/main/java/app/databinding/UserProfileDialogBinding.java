/*
 * Holds the views of a profile dialog layout, including the app bar, collapsing toolbar, picture
 * pager with its indicator, avatar, name and list. It also declares two bindable variables, a
 * UserProfileViewModel and an ImageLoader. The static inflate methods create an instance from the
 * dialog layout. setUser and setViewModel are left to the concrete subclass, which decides how
 * these values reach the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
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

public abstract class UserProfileDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bottomView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final BarPagerIndicator pagerIndicator;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PicturePagerView picturePager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GlamTagMessageView tagMessageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topView;

  /**
   * Protected, so outside code changes it only through setViewModel.
   */
  @Bindable
  protected UserProfileViewModel mViewModel;

  /**
   * Supplied through setUser and read by the subclass's binding logic.
   */
  @Bindable
  protected ImageLoader mUser;

  /**
   * The parameter order differs from the field declaration order (topView comes third, right after
   * bottomView), so callers must pass views in this order. Each view is stored as given.
   */
  protected UserProfileDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View bottomView, View topView, CollapsingToolbarLayout collapsingToolbar,
      CircleImageView avatarImage, BarPagerIndicator pagerIndicator,
      CoordinatorLayout coordinatorLayout, PicturePagerView picturePager,
      RecyclerView recyclerView, GlamTagMessageView tagMessageView, TextView nameView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomView = bottomView;
    this.topView = topView;
    this.collapsingToolbar = collapsingToolbar;
    this.avatarImage = avatarImage;
    this.pagerIndicator = pagerIndicator;
    this.coordinatorLayout = coordinatorLayout;
    this.picturePager = picturePager;
    this.recyclerView = recyclerView;
    this.tagMessageView = tagMessageView;
    this.nameView = nameView;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default component. The deprecated overload below performs the actual inflation of the
   * dialog layout.
   */
  @NonNull
  public static UserProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, and component is handed through unchanged to inflateInternal.
    return inflateInternal(inflater, R.layout.user_profile_dialog_fragment, root, attachToRoot, component);
  }

  /**
   * Both setters are abstract, so the concrete subclass defines what storing a new user or view
   * model does to the binding.
   */
  public abstract void setUser(@Nullable ImageLoader user);

  public abstract void setViewModel(@Nullable UserProfileViewModel viewModel);
}
