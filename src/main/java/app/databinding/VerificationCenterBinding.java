/*
 * Declares the abstract binding for the verification_center_fragment layout, with final references
 * to its four views and a handler variable whose setter a concrete subclass implements. The static
 * inflate methods inflate that layout through ViewDataBinding.inflateInternal, passing
 * DataBindingUtil's default component when none is given, and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import verification.center.ui.VerificationCenterViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

/**
 * Base binding for the verification center screen: an icon, a message view and a button row, all
 * driven by a VerificationCenterViewModel.
 */
public abstract class VerificationCenterBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final GlamTagMessageView messageView;

  /**
   * Read by the concrete subclass; nothing in this class assigns it.
   */
  protected VerificationCenterViewModel handler;

  /**
   * View arguments are assigned by position in the order icon, button, buttonContainer,
   * messageView, which differs from the field declaration order, so a subclass must follow this
   * signature.
   */
  protected VerificationCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Button button, LinearLayout buttonContainer, GlamTagMessageView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.messageView = messageView;
  }

  public abstract void setHandler(@Nullable VerificationCenterViewModel handler);

  @NonNull
  public static VerificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding that inflateInternal creates for this layout extends this
    // class.
    return (VerificationCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.verification_center_fragment, root, attachToRoot, component);
  }
}
