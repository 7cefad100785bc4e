/*
 * Holds the views of the additional profile input screen as typed public fields, among them an
 * edit field, a flexbox container, a progress indicator and a scroll view. It also declares
 * setViewModel, which a concrete subclass implements to bind the model. Creation goes through the
 * static inflate methods, which inflate the layout and cast the result. The view model is handed
 * over afterwards through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.dialog.InputAdditionalViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProfileInputAdditionalBinding extends ViewDataBinding {
  public final ConstraintLayout layout;

  public final TextView textView;

  public final ImageView imageView;

  public final Button button;

  public final GlamBackPressEditText editText;

  public final FlexboxLayout flexboxLayout;

  public final LinearLayout linearLayout;

  public final LinearProgressIndicator progressIndicator;

  public final ScrollView scrollView;

  public final TextView textViewSecond;

  public final TextView textViewThird;

  /**
   * Set through setViewModel. The constructor does not assign it, so it is null until then.
   */
  protected InputAdditionalViewModel viewModel;

  /**
   * The base constructor receives the binding component, the root and the observer count. The
   * eleven view arguments are stored in their matching fields without checks.
   */
  protected ProfileInputAdditionalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layout, TextView textView, ImageView imageView,
      Button button, GlamBackPressEditText editText, FlexboxLayout flexboxLayout,
      LinearLayout linearLayout, LinearProgressIndicator progressIndicator, ScrollView scrollView,
      TextView textViewSecond, TextView textViewThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.textView = textView;
    this.imageView = imageView;
    this.button = button;
    this.editText = editText;
    this.flexboxLayout = flexboxLayout;
    this.linearLayout = linearLayout;
    this.progressIndicator = progressIndicator;
    this.scrollView = scrollView;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
  }

  public abstract void setViewModel(InputAdditionalViewModel viewModel);

  public static ProfileInputAdditionalBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that need to pass a specific binding component rather than the default one.
   */
  @Deprecated
  public static ProfileInputAdditionalBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates profile_input_additional_fragment. The cast throws ClassCastException if the
    // layout's binding is a different class.
    return (ProfileInputAdditionalBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.profile_input_additional_fragment, root, attachToRoot, component);
  }
}
