/*
 * Declares the abstract binding for the photo_verification_examine_fragment layout. It holds final
 * references to the layout's six views and two bindable variables, an ImageLoader and an
 * ExamineViewModel, whose setters a concrete subclass supplies. Inflation runs through
 * ViewDataBinding.inflateInternal, using the default binding component unless one is given, and
 * the result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.util.ImageLoader;
import app.verification.navigation.ExamineViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.LinkTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class LorreVikExamineBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelView;

  @NonNull
  public final LinkTextView linkTextView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  protected ImageLoader user;

  protected ExamineViewModel settings;

  /**
   * The view parameters arrive in a different order from the field declarations, so a subclass
   * must pass them by position exactly as listed here; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected LorreVikExamineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinkTextView linkTextView, FrameLayout progressContainer, ProgressWheel progressWheel,
      TextView titleView, TextView subtitleView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkTextView = linkTextView;
    this.progressContainer = progressContainer;
    this.progressWheel = progressWheel;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.labelView = labelView;
  }

  public abstract void setUser(@Nullable ImageLoader user);

  public abstract void setSettings(@Nullable ExamineViewModel settings);

  @NonNull
  public static LorreVikExamineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LorreVikExamineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding that inflateInternal creates for this layout extends this
    // class; otherwise it throws ClassCastException.
    return (LorreVikExamineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_verification_examine_fragment, root, attachToRoot, component);
  }
}
