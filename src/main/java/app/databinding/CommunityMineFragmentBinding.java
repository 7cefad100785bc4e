/*
 * Declares the data-binding base for community_mine_fragment: four views exposed as public final
 * fields, plus a MineViewModel that a concrete subclass receives through setViewModel. Instances
 * come from the static inflate methods, which defer to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.community.mine.MineViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;

public abstract class CommunityMineFragmentBinding extends ViewDataBinding {
  public final GlamNewActionbar actionbar;

  public final Button button;

  public final LinearLayout linearLayout;

  public final RecyclerView recyclerView;

  /**
   * Left for the concrete subclass to read when it binds; this class never reads it.
   */
  protected MineViewModel mViewModel;

  protected CommunityMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlamNewActionbar actionbar, Button button, LinearLayout linearLayout,
      RecyclerView recyclerView) {
    // The local field count is forwarded to size the base class's observer slots; the views are
    // stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.button = button;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(MineViewModel viewModel);

  public static CommunityMineFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityMineFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.community_mine_fragment, root, attachToRoot, component);
  }
}
