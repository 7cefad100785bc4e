/*
 * Declares the data-binding base for a pull-to-refresh list screen: six views exposed as public
 * final fields, and two variables, an ImageLoader controller and a ChatRoomListViewModel
 * presenter, that concrete subclasses receive through the abstract setters. Unlike the other
 * abstract bindings in this package, it declares no static inflate method.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chatlist.viewmodel.ChatRoomListViewModel;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import app.common.util.ImageLoader;

public abstract class SwipeListFragmentBinding extends ViewDataBinding {
  public final Button button;

  public final LinearLayout linearLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  public final GlamTagMessageView tagMessageView;

  public final ConstraintLayout rootLayout;

  /**
   * Both variables are left for the concrete subclass; this class never reads them.
   */
  protected ImageLoader mController;

  protected ChatRoomListViewModel mPresenter;

  protected SwipeListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, LinearLayout linearLayout, SwipeRefreshLayout refreshLayout,
      RecyclerView recyclerView, GlamTagMessageView tagMessageView,
      ConstraintLayout rootLayout) {
    // The local field count is forwarded to size the base class's observer slots, and the six
    // views are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.linearLayout = linearLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tagMessageView = tagMessageView;
    this.rootLayout = rootLayout;
  }

  public abstract void setPresenter(ChatRoomListViewModel presenter);

  public abstract void setController(ImageLoader controller);
}
