/*
 * Holds the views of the community_hash_tag_feed_fragment layout as public final fields: the
 * action bar, a RecyclerView, and title and subtitle TextViews. It also keeps a
 * HashTagFeedViewModel slot that a subclass fills through setViewModel. Callers build an instance
 * with the three-argument inflate, which passes DataBindingUtil's default component to the
 * four-argument form; that form inflates the layout and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.hashtag.HashTagFeedViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;

public abstract class CommunityHashTagFeedFragmentBinding extends ViewDataBinding {
  public final GlamNewActionbar actionbar;

  public final RecyclerView recyclerView;

  /**
   * titleView and subtitleView are both TextViews, so only their position in the constructor call
   * decides which field gets which view, and a swapped call still compiles.
   */
  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * No code in this class assigns it, so it stays null until a subclass sets it.
   */
  protected HashTagFeedViewModel mViewModel;

  protected CommunityHashTagFeedFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GlamNewActionbar actionbar, RecyclerView recyclerView,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(HashTagFeedViewModel viewModel);

  public static CommunityHashTagFeedFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityHashTagFeedFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast succeeds only if the binding built for this layout is this class or a subclass of
    // it; otherwise it throws ClassCastException.
    return (CommunityHashTagFeedFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_hash_tag_feed_fragment, parent, attachToParent, component);
  }
}
