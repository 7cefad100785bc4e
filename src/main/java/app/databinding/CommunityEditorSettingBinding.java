/*
 * Holds the views of the community editor setting screen as typed public fields and reserves a
 * slot for its editor controller. A concrete subclass does the actual binding. Callers inflate
 * through the static methods, which return that subclass instance, and then pass in a controller
 * with setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.community.post.EditorController;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class CommunityEditorSettingBinding extends ViewDataBinding {
  public final GlamNewActionbar actionbar;

  public final ConstraintLayout layout;

  public final SwitchButton switchButton;

  public final TextView textView;

  /**
   * This is protected so the concrete subclass can reach it, and it is set through setViewModel.
   */
  protected EditorController viewModel;

  protected CommunityEditorSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlamNewActionbar actionbar, ConstraintLayout layout, SwitchButton switchButton,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.layout = layout;
    this.switchButton = switchButton;
    this.textView = textView;
  }

  public abstract void setViewModel(EditorController viewModel);

  public static CommunityEditorSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so most callers need only this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityEditorSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only if the binding the library creates for this layout extends this
    // class. Otherwise it throws ClassCastException.
    return (CommunityEditorSettingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.community_editor_setting_fragment, root, attachToRoot, component);
  }
}
