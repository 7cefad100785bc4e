/*
 * Abstract data-binding holder for community_uplist_fragment. It exposes the layout's custom
 * action bar and RecyclerView as final fields and keeps a UPListViewModel for a concrete subclass
 * to bind. The three-argument inflate supplies the default binding component, and the
 * four-argument one asks the data-binding runtime to inflate the layout and build the binding for
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;

import community.uplist.UPListViewModel;

public abstract class CommunityUplistFragmentBinding extends ViewDataBinding {
  protected UPListViewModel mViewModel;

  public final GlamNewActionbar actionBar;

  public final RecyclerView recyclerView;

  protected CommunityUplistFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GlamNewActionbar actionBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(UPListViewModel viewModel);

  public static CommunityUplistFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityUplistFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast only holds if the runtime's binding for this layout is this class or a subclass.
    return (CommunityUplistFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_uplist_fragment, root, attachToRoot, component);
  }
}
