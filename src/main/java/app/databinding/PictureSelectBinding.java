/*
 * Gives typed access to the views of the picture selection layout, including the expandable,
 * draggable, spinner and tag-message widgets. It also has two bindable variables: presenter, which
 * holds a PhotoSelectViewModel, and fragmentState, which holds a PhotoSelectHandler. inflate
 * passes the layout resource to the data-binding runtime, which creates the concrete subclass.
 * That subclass assigns every view field through the protected constructor and implements both
 * setters. Each setter takes a nullable value and sets its own variable only, so the two can be
 * set in any order or left null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLinearLayout;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout;
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.LinkTextView;

import app.photo.di.PhotoSelectViewModel;
import photo.di.PhotoSelectHandler;

public abstract class PictureSelectBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button actionButton;

  /**
   * Typed as a plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ExpandableLinearLayout expandableLayout;

  @NonNull
  public final FreeSizeDraggableLayout draggableLayout;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final NiceSpinner spinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GlamTagMessageView tagMessageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The field named presenter holds a PhotoSelectViewModel, not a presenter type. From outside it
   * is set only through setPresenter.
   */
  @Bindable
  protected PhotoSelectViewModel presenter;

  @Bindable
  protected PhotoSelectHandler fragmentState;

  protected PictureSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, Button actionButton, View divider,
      LinearLayout contentLayout, ExpandableLinearLayout expandableLayout,
      FreeSizeDraggableLayout draggableLayout, ConstraintLayout formLayout,
      FrameLayout frameContainer, LinkTextView linkText, NiceSpinner spinner,
      RecyclerView recyclerView, GlamTagMessageView tagMessageView, TextView titleView,
      TextView subtitleView) {
    // The super call must come first; the view fields are final, so each is assigned exactly once
    // here and cannot be replaced later.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.expandableLayout = expandableLayout;
    this.draggableLayout = draggableLayout;
    this.formLayout = formLayout;
    this.frameContainer = frameContainer;
    this.linkText = linkText;
    this.spinner = spinner;
    this.recyclerView = recyclerView;
    this.tagMessageView = tagMessageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setPresenter(@Nullable PhotoSelectViewModel presenter);

  public abstract void setFragmentState(@Nullable PhotoSelectHandler fragmentState);

  @NonNull
  public static PictureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default binding component, which is null unless one has
    // been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates picture_select_fragment against root, attaching it only when
    // attachToRoot is true. It returns the binding created for that view and passes the component
    // argument on to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.picture_select_fragment, root, attachToRoot, component);
  }
}
