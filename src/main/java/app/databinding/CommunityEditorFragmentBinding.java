/*
 * Declares the abstract data-binding holder for the community_editor_fragment layout. The
 * constructor receives every view already found in the inflated tree and stores each in a public
 * final field. The two bound variables, an ImageLoader and an EditorController, sit in protected
 * fields that a concrete subclass fills through its setViewModel and setPresenter overrides. The
 * static inflate methods create an instance by handing the layout to
 * ViewDataBinding.inflateInternal and casting the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamSelectionWordEditText;

import app.common.util.ImageLoader;
import app.community.post.EditorController;

public abstract class CommunityEditorFragmentBinding extends ViewDataBinding {
  public final GlamNewActionbar actionbar;

  public final View divider;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final ImageView imageFifth;

  public final ConstraintLayout layoutFirst;

  public final ConstraintLayout layoutSecond;

  public final ConstraintLayout layoutThird;

  public final TagView tagView;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public final GlamSelectionWordEditText editText;

  public final View viewFooter;

  /**
   * Written by a concrete subclass's setViewModel override; this class only declares it.
   */
  protected ImageLoader mViewModel;

  protected EditorController mPresenter;

  /**
   * Passes the component, root and local field count to ViewDataBinding first, then keeps each
   * view exactly as the subclass found it.
   */
  protected CommunityEditorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlamNewActionbar actionbar, View divider, ImageView imageFirst, ImageView imageSecond,
      ImageView imageThird, ImageView imageFourth, ImageView imageFifth,
      ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
      TagView tagView, NestedScrollView scrollView, RecyclerView recyclerView,
      GlamSelectionWordEditText editText, View viewFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.divider = divider;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.tagView = tagView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.editText = editText;
    this.viewFooter = viewFooter;
  }

  /**
   * Abstract, so each concrete subclass decides what a new value marks dirty and when the views
   * refresh.
   */
  public abstract void setViewModel(ImageLoader viewModel);

  public abstract void setPresenter(EditorController presenter);

  public static CommunityEditorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, so callers need no component of their own.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityEditorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast holds only if inflateInternal returns the binding registered for
    // community_editor_fragment, which must extend this class; otherwise it throws
    // ClassCastException.
    return (CommunityEditorFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.community_editor_fragment, parent, attachToParent, component);
  }
}
