/*
 * Typed holder for a store home list row's views: a root constraint layout, a content container
 * and two title text views, one of them auto-resizing. It declares no bindable variables, so
 * callers only inflate it and reach the views through the public fields. The concrete subclass
 * that the runtime returns fills those fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.lb.auto_fit_textview.AutoResizeTextView;

public abstract class StoreHomeListItemBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AutoResizeTextView autoResizeTitleView;

  protected StoreHomeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout contentLayout, TextView titleView,
      AutoResizeTextView autoResizeTitleView) {
    // Hands the root and the local field count to ViewDataBinding before the final view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.autoResizeTitleView = autoResizeTitleView;
  }

  @NonNull
  public static StoreHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for store_home_list_item. When attachToRoot is false, root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.store_home_list_item, root, attachToRoot, component);
  }
}
