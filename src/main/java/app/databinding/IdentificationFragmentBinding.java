/*
 * Declares the identification screen's view fields, a view-model slot and the two inflate entry
 * points that build the binding. The three-argument inflate forwards DataBindingUtil's default
 * component to the deprecated four-argument form. That form inflates
 * R.layout.identification_fragment and casts the result, so the binding built for that layout has
 * to be this class or a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamActionbar;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;
import com.jallelor.cupist.ui.widget.LinkTextView;
import com.jallelor.cupist.ui.widget.TwoRowButton;

import com.jallelor.cupist.authorization.identification.ui.IdentificationViewModel;

/**
 * Views of identification_fragment, bound to an IdentificationViewModel by the concrete subclass.
 */
public abstract class IdentificationFragmentBinding extends ViewDataBinding {
  public final GlamActionbar actionbar;

  public final TwoRowButton twoRowButton;

  /**
   * guideField1 and guideField2, like contentLayout and footerLayout, share a type, so only
   * argument position in the constructor decides which view each field holds; a swapped call
   * compiles and wires the wrong view.
   */
  public final GuideTextFieldView guideField1;

  public final GuideTextFieldView guideField2;

  public final LinearLayout contentLayout;

  public final LinearLayout footerLayout;

  public final RecyclerView recyclerView;

  public final LinkTextView linkTextView;

  /**
   * No code in this class assigns it, so it holds null until a subclass sets it.
   */
  protected IdentificationViewModel mViewModel;

  protected IdentificationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GlamActionbar actionbar, TwoRowButton twoRowButton,
      GuideTextFieldView guideField1, GuideTextFieldView guideField2, LinearLayout contentLayout,
      LinearLayout footerLayout, RecyclerView recyclerView, LinkTextView linkTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.twoRowButton = twoRowButton;
    this.guideField1 = guideField1;
    this.guideField2 = guideField2;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.linkTextView = linkTextView;
  }

  public abstract void setViewModel(IdentificationViewModel viewModel);

  public static IdentificationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentificationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true, the inflated root is added to parent. With false, parent only
    // supplies layout parameters and the caller attaches the root itself.
    return (IdentificationFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.identification_fragment, parent, attachToParent, component);
  }
}
