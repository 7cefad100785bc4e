/*
 * Declares the abstract data binding for the report_dialog_fragment layout. It exposes the
 * container and the recycler view, holds the ReportDialogViewModel variable, and leaves storing
 * that variable and rebinding to a subclass's setViewModel. The inflate overloads fill in the
 * default component and delegate to inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;

import app.di.report.ReportDialogViewModel;

public abstract class ReportDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by subclasses in setViewModel; getViewModel returns it unchanged.
   */
  protected ReportDialogViewModel mViewModel;

  protected ReportDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ReportDialogViewModel viewModel);

  public ReportDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ReportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.report_dialog_fragment, root, attachToRoot, component);
  }
}
