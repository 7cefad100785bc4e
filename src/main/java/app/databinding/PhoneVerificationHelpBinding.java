/*
 * Exposes the views of the phone verification help screen as public fields, assigned once in the
 * constructor, and declares setViewModel for a concrete subclass to implement. Instances come only
 * from the static inflate methods. These inflate the help layout and cast whatever binding the
 * library creates for it to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.verification.phone.PhoneVerificationViewModel;

import com.jallelor.cupist.R;

public abstract class PhoneVerificationHelpBinding extends ViewDataBinding {
  public final ConstraintLayout layout;

  public final ImageView imageTop;

  public final Button button;

  public final ImageView imageBottom;

  public final ImageView imageSide;

  public final FrameLayout frameLayout;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView textThird;

  public final TextView textFourth;

  public final TextView textFifth;

  /**
   * A protected slot for the model passed to setViewModel. The constructor leaves it null.
   */
  protected PhoneVerificationViewModel viewModel;

  /**
   * _localFieldCount is passed to the base class to size its observer slots. The eleven view
   * arguments are stored unchanged, with no null checks.
   */
  protected PhoneVerificationHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layout, ImageView imageTop, Button button,
      ImageView imageBottom, ImageView imageSide, FrameLayout frameLayout, TextView textFirst,
      TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.imageTop = imageTop;
    this.button = button;
    this.imageBottom = imageBottom;
    this.imageSide = imageSide;
    this.frameLayout = frameLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }

  public abstract void setViewModel(PhoneVerificationViewModel viewModel);

  public static PhoneVerificationHelpBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // A convenience overload that uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneVerificationHelpBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the layout maps to a binding that does not extend this
    // class.
    return (PhoneVerificationHelpBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.phone_verification_help_fragment, root, attachToRoot, component);
  }
}
