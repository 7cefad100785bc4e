/*
 * Declares typed view fields for the join_gender_fragment layout, plus a bindable GenderViewModel
 * and a GenderFragment host, and leaves setViewModel to a concrete subclass. The static inflate
 * methods inflate the layout through the data binding runtime. The runtime creates the concrete
 * subclass and passes the mapped views into this constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.gender.GenderViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class JoinGenderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GlamTagMessageView tagMessageView;

  @Bindable
  protected GenderViewModel viewModel;

  /**
   * Receives the views already mapped from the inflated tree; _localFieldCount goes to the parent
   * unchanged.
   */
  protected JoinGenderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, Button button, FrameLayout frameLayout,
      LinearLayout linearLayout, RecyclerView recyclerView, GlamTagMessageView tagMessageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.button = button;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.tagMessageView = tagMessageView;
  }

  public abstract void setViewModel(@Nullable GenderViewModel viewModel);

  @Nullable
  public GenderViewModel getViewModel() {
    return viewModel;
  }

  /** The fragment the layout's click handlers call. */
  @Nullable
  protected com.jallelor.cupist.authorization.join.ui.basic.GenderFragment host;

  public void setHost(@Nullable com.jallelor.cupist.authorization.join.ui.basic.GenderFragment host) {
    // Only stores the reference; nothing here requests a rebind.
    this.host = host;
  }

  @Nullable
  public com.jallelor.cupist.authorization.join.ui.basic.GenderFragment getHost() {
    return host;
  }

  @NonNull
  public static JoinGenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JoinGenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates join_gender_fragment and returns the binding typed as this class; since the class
    // is abstract, the object is always a subclass instance.
    return ViewDataBinding.<JoinGenderFragmentBinding>inflateInternal(inflater, R.layout.join_gender_fragment, root, attachToRoot, component);
  }
}
