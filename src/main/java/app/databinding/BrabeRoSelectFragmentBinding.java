/*
 * Declares the data-binding base for the join_picture_select_fragment layout. It exposes fifteen
 * views as public final fields and holds a view model and a presenter that concrete subclasses set
 * through the abstract setters. The static inflate methods create an instance through
 * ViewDataBinding.inflateInternal, and the three-argument form supplies the default binding
 * component.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.di.PhotoSelectViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLinearLayout;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout;
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.LinkTextView;
import photo.di.PhotoSelectHandler;

public abstract class BrabeRoSelectFragmentBinding extends ViewDataBinding {
  public final ConstraintLayout contentLayout;

  public final ImageView imageView;

  public final Button button;

  public final View overlayView;

  public final LinearLayout linearLayout;

  public final ExpandableLinearLayout expandableLayout;

  public final FreeSizeDraggableLayout draggableLayout;

  public final ConstraintLayout rootLayout;

  public final FrameLayout frameLayout;

  public final LinkTextView descriptionText;

  public final NiceSpinner spinner;

  public final RecyclerView recyclerView;

  public final GlamTagMessageView tagMessageView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Kept for the concrete subclass's bind pass; this class never reads or writes it.
   */
  protected PhotoSelectViewModel mViewModel;

  /**
   * Like mViewModel, left for the subclass, which receives it through setPresenter.
   */
  protected PhotoSelectHandler mPresenter;

  /**
   * _localFieldCount is forwarded so the base class can size its observer slots. The view
   * arguments arrive already located in the inflated layout and are stored unchanged.
   */
  protected BrabeRoSelectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ImageView imageView, Button button, View overlayView,
      LinearLayout linearLayout, ExpandableLinearLayout expandableLayout,
      FreeSizeDraggableLayout draggableLayout, ConstraintLayout rootLayout, FrameLayout frameLayout,
      LinkTextView descriptionText, NiceSpinner spinner, RecyclerView recyclerView,
      GlamTagMessageView tagMessageView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.button = button;
    this.overlayView = overlayView;
    this.linearLayout = linearLayout;
    this.expandableLayout = expandableLayout;
    this.draggableLayout = draggableLayout;
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.descriptionText = descriptionText;
    this.spinner = spinner;
    this.recyclerView = recyclerView;
    this.tagMessageView = tagMessageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(PhotoSelectViewModel viewModel);

  public abstract void setPresenter(PhotoSelectHandler presenter);

  /**
   * Supplies DataBindingUtil's default component, so this is the form to use unless a specific
   * component is needed.
   */
  public static BrabeRoSelectFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrabeRoSelectFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates join_picture_select_fragment into root, attaching it when attachToRoot is true, and
    // returns the binding built for it through the generic return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.join_picture_select_fragment, root, attachToRoot, component);
  }
}
