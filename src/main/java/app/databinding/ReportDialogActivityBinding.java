/*
 * Abstract data-binding base for report_dialog_activity, holding a ReportDialogViewModel variable
 * and no view fields. A subclass implements setViewModel, and getViewModel returns whatever is
 * stored in mViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.report.ReportDialogViewModel;

import com.jallelor.cupist.R;

public abstract class ReportDialogActivityBinding extends ViewDataBinding {
  protected ReportDialogViewModel mViewModel;

  protected ReportDialogActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(ReportDialogViewModel viewModel);

  public ReportDialogViewModel getViewModel() {
    return mViewModel;
  }

  public static ReportDialogActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportDialogActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and no attachment, so the returned root gets no layout
    // parameters from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.report_dialog_activity, null, false, component);
  }
}
