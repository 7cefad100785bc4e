/*
 * Abstract data-binding base for the photo_verification_request_fragment layout. It holds the
 * titleText and linkText views and the mViewModel and mPresenter variables, while a subclass
 * implements the two setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.verification.request.RequestViewModel;
import app.common.util.ImageLoader;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.LinkTextView;

public abstract class LorreVikRequestFragmentBinding extends ViewDataBinding {
  public final TextView titleText;

  public final LinkTextView linkText;

  protected ImageLoader mViewModel;

  protected RequestViewModel mPresenter;

  protected LorreVikRequestFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, LinkTextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.linkText = linkText;
  }

  public abstract void setViewModel(ImageLoader viewModel);

  public abstract void setPresenter(RequestViewModel presenter);

  public static LorreVikRequestFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LorreVikRequestFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns its binding as this type. With attachToRoot
    // false, the view is not added to root, which then only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.photo_verification_request_fragment, root, attachToRoot, component);
  }
}
