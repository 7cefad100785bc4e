/*
 * Holds the views of the community_setting_bottom_sheet_dialog_fragment layout as four nested
 * BottomSheetItemBinding objects in public final fields. The static inflate methods create an
 * instance through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public abstract class CommunitySettingBottomSheetDialogFragmentBinding extends ViewDataBinding {
  /**
   * Each option is a whole binding rather than a single View, so callers reach that item's own
   * views through it.
   */
  public final BottomSheetItemBinding optionOne;

  public final BottomSheetItemBinding optionTwo;

  public final BottomSheetItemBinding optionThree;

  public final BottomSheetItemBinding optionFour;

  protected CommunitySettingBottomSheetDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomSheetItemBinding optionOne, BottomSheetItemBinding optionTwo,
      BottomSheetItemBinding optionThree, BottomSheetItemBinding optionFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
  }

  public static CommunitySettingBottomSheetDialogFragmentBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunitySettingBottomSheetDialogFragmentBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
      Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it; the cast
    // assumes that binding extends this class.
    return (CommunitySettingBottomSheetDialogFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.community_setting_bottom_sheet_dialog_fragment, parent, attachToParent, component);
  }
}
