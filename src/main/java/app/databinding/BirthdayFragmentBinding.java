/*
 * Holds typed references to the views of the join birthday layout and a slot for a
 * DatePickerViewModel. A fragment inflates it and then supplies the model. The static inflate
 * methods pass the layout id to ViewDataBinding.inflateInternal and cast the result to this
 * abstract type. That result is the concrete binding, which implements setViewModel. Each view
 * field is final and is assigned once in the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gender.DatePickerViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.DatePickerView;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class BirthdayFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final DatePickerView datePicker;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final LinearLayout yearLayout;

  @NonNull
  public final GlamTagMessageView messageView;

  /**
   * Not assigned here; the abstract setViewModel, implemented by the concrete binding, is the only
   * shown way to supply it, and it stays null until then.
   */
  protected DatePickerViewModel mViewModel;

  protected BirthdayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView avatarImage, Button confirmButton,
      DatePickerView datePicker, LinearLayout dayLayout, LinearLayout yearLayout,
      GlamTagMessageView messageView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.confirmButton = confirmButton;
    this.datePicker = datePicker;
    this.dayLayout = dayLayout;
    this.yearLayout = yearLayout;
    this.messageView = messageView;
  }

  /**
   * A null model is allowed by the annotation; how the views react to it is left to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable DatePickerViewModel viewModel);

  @NonNull
  public static BirthdayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The cast holds only because inflateInternal builds the binding class for this layout id;
    // parent and attachToParent pass through unchanged.
    return ((BirthdayFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.join_birthday_fragment, parent, attachToParent, bindingComponent));
  }
}
