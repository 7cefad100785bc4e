/*
 * Abstract data-binding base for the join confirmation layout. It exposes the title, subtitle and
 * description texts, the tag message, the matching card, the card view, the content layout and the
 * confirm button as final fields. It also holds two binding variables, the fragment and the view
 * model. Concrete subclasses implement setFragment and setViewModel and fill mFragment and
 * mViewModel, which the getters return as they are. Both static inflate overloads go through
 * inflateInternal with the join_confirm_fragment layout, and the short form supplies
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.join.di.JoinConfirmViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.join.JoinConfirmFragment;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.MatchingCardView;

public abstract class JoinConfirmFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final MatchingCardView matchingCardView;

  @NonNull
  public final GlamTagMessageView tagMessageView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Filled only by a subclass's setFragment, and null until that runs; getFragment returns it as
   * it stands.
   */
  protected JoinConfirmFragment mFragment;

  /**
   * Filled by a subclass's setViewModel; getViewModel returns null before that call.
   */
  protected JoinConfirmViewModel mViewModel;

  /**
   * Views arrive in the order the concrete subclass unpacks them from its bindings array, so that
   * order must match the subclass. _localFieldCount is the number of observable fields the
   * subclass registers.
   */
  protected JoinConfirmFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle, Button buttonConfirm, CardView cardView, ConstraintLayout layoutContent,
      MatchingCardView matchingCardView, GlamTagMessageView tagMessageView, TextView textSubtitle,
      TextView textDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.buttonConfirm = buttonConfirm;
    this.cardView = cardView;
    this.layoutContent = layoutContent;
    this.matchingCardView = matchingCardView;
    this.tagMessageView = tagMessageView;
    this.textSubtitle = textSubtitle;
    this.textDescription = textDescription;
  }

  public abstract void setFragment(@Nullable JoinConfirmFragment fragment);

  public abstract void setViewModel(@Nullable JoinConfirmViewModel viewModel);

  @Nullable
  public JoinConfirmFragment getFragment() {
    return mFragment;
  }

  @Nullable
  public JoinConfirmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static JoinConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component has been set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JoinConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal creates the concrete binding for join_confirm_fragment. The cast holds only
    // if that generated class extends this one.
    return (JoinConfirmFragmentBinding)inflateInternal(inflater, R.layout.join_confirm_fragment, root, attachToRoot, component);
  }
}
