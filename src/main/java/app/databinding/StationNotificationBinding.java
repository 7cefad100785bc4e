/*
 * Declares the abstract binding for the station_notification_fragment layout, holding a
 * SwipeRefreshLayout, a RecyclerView and two bindable variables, a StationNotificationViewModel
 * and an ImageLoader, whose setters a concrete subclass implements. The static inflate methods
 * build the view tree through ViewDataBinding.inflateInternal, using DataBindingUtil's default
 * component unless one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.util.ImageLoader;
import com.jallelor.cupist.R;
import station.notification.StationNotificationViewModel;

public abstract class StationNotificationBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView notificationList;

  protected StationNotificationViewModel presenter;

  protected ImageLoader user;

  /**
   * Views are assigned by position; a subclass must pass the refresh layout first, then the list.
   */
  protected StationNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout, RecyclerView notificationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.notificationList = notificationList;
  }

  public abstract void setUser(@Nullable ImageLoader user);

  public abstract void setPresenter(@Nullable StationNotificationViewModel presenter);

  @NonNull
  public static StationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding that inflateInternal creates for this layout extends this
    // class.
    return (StationNotificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.station_notification_fragment, root, attachToRoot, component);
  }
}
