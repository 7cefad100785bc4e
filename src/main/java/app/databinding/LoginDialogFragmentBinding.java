/*
 * Gives typed access to the login_dialog_fragment layout, exposing its single RecyclerView.
 * Instances come from inflate, whose three-argument form forwards the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;

public abstract class LoginDialogFragmentBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

  /**
   * The caller finds the RecyclerView in the inflated hierarchy, and it is stored as is.
   */
  protected LoginDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

  public static LoginDialogFragmentBinding inflate(LayoutInflater inflater,
       ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only when the binding generated for this layout extends this class.
    return (LoginDialogFragmentBinding)ViewDataBinding
      .inflateInternal(inflater, R.layout.login_dialog_fragment, root, attachToRoot, bindingComponent);
  }
}
