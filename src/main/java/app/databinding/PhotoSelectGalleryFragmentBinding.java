/*
 * Declares typed fields for the photo select gallery layout (preview image, root layout, list,
 * spinner and tag message view) plus a PhotoSelectViewModel slot. The static inflate methods pass
 * the layout id to ViewDataBinding.inflateInternal and cast the result to this type. The concrete
 * binding they return implements setViewModel and decides how the model drives the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.di.PhotoSelectViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class PhotoSelectGalleryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NiceSpinner spinner;

  @NonNull
  public final GlamTagMessageView messageView;

  /**
   * Unset here; the abstract setViewModel is the only shown way to supply it.
   */
  protected PhotoSelectViewModel mViewModel;

  protected PhotoSelectGalleryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView photoView, ConstraintLayout rootLayout,
      RecyclerView recyclerView, NiceSpinner spinner, GlamTagMessageView messageView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.messageView = messageView;
  }

  /**
   * A null model is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable PhotoSelectViewModel viewModel);

  @NonNull
  public static PhotoSelectGalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoSelectGalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Overload taking an explicit binding component; the cast relies on inflateInternal creating
    // the binding for this layout id.
    return ((PhotoSelectGalleryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.photo_select_gallery_fragment, parent, attachToParent, bindingComponent));
  }
}
