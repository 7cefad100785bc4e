/*
 * Abstract binding for the location input layout. It holds final references to the layout's views,
 * which a concrete subclass passes in, and two bindable variables, an ImageLoader and a
 * LocationInputViewModel. The subclass implements the setters for those variables. Callers get an
 * instance through inflate, which lets the framework build the concrete subclass for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamDrawableEditText;
import location.LocationInputViewModel;

public abstract class LocationInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final GlamDrawableEditText searchEdit;

  @NonNull
  public final GlamDrawableEditText addressEdit;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView actionText;

  /**
   * Despite the name this holds an ImageLoader, and the location view model itself is stored as
   * presenter.
   */
  protected ImageLoader viewModel;

  /**
   * Bindable variable set through setPresenter; it is protected so the concrete subclass can read
   * it while binding.
   */
  protected LocationInputViewModel presenter;

  /**
   * _localFieldCount is the number of observable fields the subclass will register; each view
   * argument is stored unchanged in the public field of the same name.
   */
  protected LocationInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, Button confirmButton,
      GlamDrawableEditText searchEdit, GlamDrawableEditText addressEdit, ImageView clearIcon,
      FrameLayout mapContainer, ConstraintLayout inputLayout, ConstraintLayout contentLayout,
      RecyclerView resultList, TextView titleText, TextView subtitleText, TextView hintText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.confirmButton = confirmButton;
    this.searchEdit = searchEdit;
    this.addressEdit = addressEdit;
    this.clearIcon = clearIcon;
    this.mapContainer = mapContainer;
    this.inputLayout = inputLayout;
    this.contentLayout = contentLayout;
    this.resultList = resultList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.actionText = actionText;
  }

  @NonNull
  public static LocationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates location_input_fragment into root, or detached when attachToRoot is
    // false, and returns the matching concrete binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.location_input_fragment, root, attachToRoot, component);
  }

  /**
   * Abstract, so the concrete binding decides how a new value is stored and how the views are
   * rebound.
   */
  public abstract void setViewModel(@Nullable ImageLoader viewModel);

  public abstract void setPresenter(@Nullable LocationInputViewModel presenter);
}
