/*
 * Declares the binding for the home_nearby_fragment layout. It holds ten public final view
 * references, which the constructor sets once, and two protected variable slots. Callers get an
 * instance from the static inflate methods. These inflate the layout and cast the generated
 * binding to this type; the three-argument form passes the default binding component to the
 * four-argument one. How each variable is stored and rebound is left to the abstract setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.util.ImageLoader;
import nearby.NearbyViewModel;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class HomeNearbyFragmentBinding extends ViewDataBinding {

    public final Button retryButton;

  public final CircleImageView avatarImage;

  public final ImageView searchInput;

  public final LinearLayout filterLayout;

  public final ConstraintLayout contentLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView itemList;

  public final ShapeRipple rippleView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Nothing in this class writes this slot or mPresenter; only setViewModel and setPresenter
   * implementations can.
   */
  protected ImageLoader mViewModel;
  protected NearbyViewModel mPresenter;
  /**
   * The caller locates these views in the inflated hierarchy and each is stored unchanged.
   * _localFieldCount goes to ViewDataBinding, which uses it to size its array of observer slots.
   */
  protected HomeNearbyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
, Button retryButton, CircleImageView avatarImage, ImageView searchInput, LinearLayout filterLayout, ConstraintLayout contentLayout, SwipeRefreshLayout refreshLayout, RecyclerView itemList, ShapeRipple rippleView, TextView titleText, TextView subtitleText
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryButton = retryButton;
        this.avatarImage = avatarImage;
        this.searchInput = searchInput;
        this.filterLayout = filterLayout;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.itemList = itemList;
        this.rippleView = rippleView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  public static HomeNearbyFragmentBinding inflate(LayoutInflater inflater,
       ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeNearbyFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates home_nearby_fragment into root, attaching only when attachToRoot is
    // true. It returns the binding generated for that layout, and a binding of any other class
    // fails this cast.
    return (HomeNearbyFragmentBinding)ViewDataBinding
      .inflateInternal(inflater, com.jallelor.cupist.R.layout.home_nearby_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Abstract, so the concrete binding for the layout decides how a new value is stored and which
   * views rebind.
   */
  public abstract void setViewModel(ImageLoader ViewModel);

  public abstract void setPresenter(NearbyViewModel Presenter);
}
