/*
 * Abstract data-binding base for the photo_verification_decline_fragment layout. It holds the
 * title and link text views and a DeclineViewModel variable that subclasses fill through
 * setViewModel. inflate builds the concrete binding through inflateInternal, and the short
 * overload uses DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.LinkTextView;

import lorrevik.DeclineViewModel;

public abstract class LorreVikDeclineBinding extends ViewDataBinding {
  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final TextView textTitle;

  /**
   * Written by the subclass's setViewModel; it stays null until that call.
   */
  protected DeclineViewModel mViewModel;

  protected LorreVikDeclineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textTitle, LinkTextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.linkText = linkText;
  }

  public abstract void setViewModel(@Nullable DeclineViewModel viewModel);

  @NonNull
  public static LorreVikDeclineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LorreVikDeclineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout name differs from this class's name. The cast succeeds only if that layout's
    // generated binding extends LorreVikDeclineBinding.
    return (LorreVikDeclineBinding)inflateInternal(inflater, R.layout.photo_verification_decline_fragment, root, attachToRoot, component);
  }
}
