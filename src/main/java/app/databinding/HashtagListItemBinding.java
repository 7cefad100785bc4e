/*
 * Declares the binding type for the hashtag_list_item layout, exposing its title and subtitle text
 * views, with static inflate helpers that return a binding for that layout from the data binding
 * runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public abstract class HashtagListItemBinding extends ViewDataBinding {
  public final TextView subtitle;

  public final TextView title;

  protected HashtagListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  public static HashtagListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The runtime inflates the layout and returns the binding mapped to it; the cast assumes that
    // binding extends this class.
    return (HashtagListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hashtag_list_item, root, attachToRoot, component);
  }
}
