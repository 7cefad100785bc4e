/*
 * Holds typed references to the views of the phone verification failure layout, plus a slot for
 * the PhoneVerificationViewModel that its binding expressions read. Callers get an instance
 * through inflate, which hands the layout resource to the data-binding runtime. The runtime
 * returns a concrete subclass that fills the view fields through the protected constructor and
 * implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

import app.verification.phone.PhoneVerificationViewModel;

public abstract class PhoneVerificationFailBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @Bindable
  protected PhoneVerificationViewModel viewModel;

  protected PhoneVerificationFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, Button actionButton, TextView titleView,
      TextView messageView) {
    // The base class keeps the root view and uses the local field count to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  public abstract void setViewModel(@Nullable PhoneVerificationViewModel viewModel);

  @NonNull
  public static PhoneVerificationFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default binding component, which is null unless one has
    // been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneVerificationFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.phone_verification_fail_fragment, root, attachToRoot, component);
  }
}
