/*
 * Declares the view handles and view-model slot for a basic-profile input screen and inflates its
 * layout into a binding. getViewModel returns the protected viewModel field, which is null unless
 * a subclass assigns it, and setViewModel is left for the subclass to implement. As in the sibling
 * bindings, the three-argument inflate fills in the default binding component and delegates to the
 * four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.list.InputBasicViewModel;

import com.jallelor.cupist.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProfileInputBasicBinding extends ViewDataBinding {
  /** The inner content layout; the binding's root is getRoot() (a field named root hid it from Kotlin callers). */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout basicInfoForm;

  @NonNull
  public final LinearLayout otherInfoForm;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  protected InputBasicViewModel viewModel;

  /**
   * The order of the view parameters fixes which view each public field refers to, so a subclass
   * must pass them in this order.
   */
  protected ProfileInputBasicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, Button submitButton, LinearLayout basicInfoForm,
      LinearLayout otherInfoForm, LinearProgressIndicator progressIndicator,
      RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRoot = root;
    this.submitButton = submitButton;
    this.basicInfoForm = basicInfoForm;
    this.otherInfoForm = otherInfoForm;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  /**
   * The subclass decides how storing a model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable InputBasicViewModel viewModel);

  @Nullable
  public InputBasicViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ProfileInputBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileInputBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates profile_input_basic_fragment; the result type comes from the method's return type
    // rather than an explicit type argument.
    return ViewDataBinding.inflateInternal(inflater, R.layout.profile_input_basic_fragment, root, attachToRoot, component);
  }
}
