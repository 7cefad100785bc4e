/*
 * Abstract data-binding base for warning_dialog_fragment. It exposes the confirm button, close
 * image, title and message views as final fields set once in the constructor, and declares no
 * bound variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public abstract class WarningDialogFragmentBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final ImageView closeImage;

  public final TextView titleText;

  public final TextView messageText;

  protected WarningDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, ImageView closeImage, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public static WarningDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WarningDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, the view is not added to root, which only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.warning_dialog_fragment, root, attachToRoot, component);
  }
}
