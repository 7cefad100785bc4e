/*
 * Abstract binding for the hashtag search item layout; it exposes that layout's single text view
 * and inflates the layout through the binding framework.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public abstract class HashtagSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView hashtagText;

  protected HashtagSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hashtagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hashtagText = hashtagText;
  }

  @NonNull
  public static HashtagSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates hashtag_list_searching_item and returns the binding it builds for
    // that layout, typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.hashtag_list_searching_item, root, attachToRoot, component);
  }
}
