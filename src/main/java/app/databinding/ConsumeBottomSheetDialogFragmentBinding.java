/*
 * Holds the views of the consume bottom sheet layout as public final fields: a consume button plus
 * title, subtitle and message TextViews. The binding declares no view-model field and no
 * setViewModel. inflate builds it from R.layout.consume_bottom_sheet_dialog_fragment, and the
 * three-argument form passes DataBindingUtil's default component to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;

public abstract class ConsumeBottomSheetDialogFragmentBinding extends ViewDataBinding {
  public final GlamConsumeButton consumeButton;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView messageView;

  /**
   * The three TextView parameters share a type, so their order in a call alone decides which field
   * each view lands in; a swapped call compiles without error.
   */
  protected ConsumeBottomSheetDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GlamConsumeButton consumeButton, TextView titleView,
      TextView subtitleView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consumeButton = consumeButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.messageView = messageView;
  }

  public static ConsumeBottomSheetDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConsumeBottomSheetDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (ConsumeBottomSheetDialogFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.consume_bottom_sheet_dialog_fragment, parent, attachToParent, component);
  }
}
