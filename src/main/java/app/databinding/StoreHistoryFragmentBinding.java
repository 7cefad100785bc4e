/*
 * Declares the data-binding base for store_history_fragment: an ImageView and a RecyclerView as
 * public fields, plus a StoreHistoryViewModel set through the abstract setPresenter. The inflate
 * overloads defer to ViewDataBinding.inflateInternal, and the short one supplies the default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;

import app.store.history.StoreHistoryViewModel;

public abstract class StoreHistoryFragmentBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final RecyclerView recyclerView;

  /**
   * Kept for the concrete subclass; this class never reads it.
   */
  protected StoreHistoryViewModel mPresenter;

  protected StoreHistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  public abstract void setPresenter(StoreHistoryViewModel presenter);

  public static StoreHistoryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreHistoryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.store_history_fragment, root, attachToRoot, component);
  }
}
