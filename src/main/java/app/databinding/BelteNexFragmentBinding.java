/*
 * Abstract data-binding holder for the R.layout.sent_like_fragment layout. It exposes that
 * layout's image view, list and button, and keeps a BelteNexViewModel for a concrete subclass to
 * bind. The inflate helpers are the entry point, and the cast in the four-argument overload only
 * succeeds when the data-binding runtime maps that layout to this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.beltenex.BelteNexViewModel;

import com.jallelor.cupist.R;

public abstract class BelteNexFragmentBinding extends ViewDataBinding {
  /**
   * Assigned through setViewModel, which concrete subclasses implement.
   */
  protected BelteNexViewModel mViewModel;

  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public final Button button;

  protected BelteNexFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recyclerView, Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.button = button;
  }

  public abstract void setViewModel(BelteNexViewModel viewModel);

  public static BelteNexFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent in place of a caller-supplied one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BelteNexFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (BelteNexFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sent_like_fragment, root, attachToRoot, component);
  }
}
