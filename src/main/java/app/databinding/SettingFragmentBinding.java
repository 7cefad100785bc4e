/*
 * Holds the views of the settings layout as public final fields: an image, a scroll container, ten
 * switch buttons and a divider. It also keeps a SettingViewModel slot for a subclass to fill
 * through setViewModel. inflate builds R.layout.setting_fragment through the data binding library
 * and casts the result to this type. The three-argument overload passes DataBindingUtil's default
 * component to the deprecated four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.view.AlphaDividerView;
import com.kyleduo.switchbutton.SwitchButton;

import app.di.subcomponent.SettingViewModel;

public abstract class SettingFragmentBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final NestedScrollView scrollView;

  /**
   * The ten switches share one type, so only the argument order in the constructor call decides
   * which view lands in settingSwitch1 through settingSwitch10. A reordered call still compiles
   * but points the fields at the wrong switches.
   */
  public final SwitchButton settingSwitch1;

  public final SwitchButton settingSwitch2;

  public final SwitchButton settingSwitch3;

  public final SwitchButton settingSwitch4;

  public final SwitchButton settingSwitch5;

  public final SwitchButton settingSwitch6;

  public final SwitchButton settingSwitch7;

  public final SwitchButton settingSwitch8;

  public final SwitchButton settingSwitch9;

  public final SwitchButton settingSwitch10;

  public final AlphaDividerView dividerView;

  /**
   * No code in this class assigns it, so it holds null until a subclass sets it.
   */
  protected SettingViewModel mViewModel;

  protected SettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, NestedScrollView scrollView, SwitchButton settingSwitch1,
      SwitchButton settingSwitch2, SwitchButton settingSwitch3, SwitchButton settingSwitch4,
      SwitchButton settingSwitch5, SwitchButton settingSwitch6, SwitchButton settingSwitch7,
      SwitchButton settingSwitch8, SwitchButton settingSwitch9, SwitchButton settingSwitch10,
      AlphaDividerView dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.settingSwitch1 = settingSwitch1;
    this.settingSwitch2 = settingSwitch2;
    this.settingSwitch3 = settingSwitch3;
    this.settingSwitch4 = settingSwitch4;
    this.settingSwitch5 = settingSwitch5;
    this.settingSwitch6 = settingSwitch6;
    this.settingSwitch7 = settingSwitch7;
    this.settingSwitch8 = settingSwitch8;
    this.settingSwitch9 = settingSwitch9;
    this.settingSwitch10 = settingSwitch10;
    this.dividerView = dividerView;
  }

  public abstract void setViewModel(SettingViewModel viewModel);

  public static SettingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast throws ClassCastException unless the binding built for this layout is this class or
    // a subclass of it.
    return (SettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.setting_fragment, parent, attachToParent, component);
  }
}
