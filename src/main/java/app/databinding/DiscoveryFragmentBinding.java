/*
 * Declares the discovery screen's back button, list and top layout as typed fields, plus a
 * DiscoveryViewModel slot. DiscoveryFragmentBindingImpl extends this class and fills both. Callers
 * inflate through the static methods, which pass the main discovery layout id to
 * ViewDataBinding.inflateInternal and cast its result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.injectors.DiscoveryViewModel;

import com.jallelor.cupist.R;

public abstract class DiscoveryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Assigned by the subclass's setViewModel and read there during executeBindings and on
   * back-button clicks; it is null until set.
   */
  protected DiscoveryViewModel mViewModel;

  protected DiscoveryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, RecyclerView recyclerView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }

  /**
   * A null model is allowed; the subclass then binds null values and ignores clicks.
   */
  public abstract void setViewModel(@Nullable DiscoveryViewModel viewModel);

  @NonNull
  public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal creating the binding registered for this layout id.
    return ((DiscoveryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_discovery_fragment, parent, attachToParent, bindingComponent));
  }
}
