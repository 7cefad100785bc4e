/*
 * Abstract binding for a report dialog layout with an edit text and a container, plus a dialog
 * view model that subclasses set through setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GuideBaseNestedEditText;

import app.di.report.ReportDialogViewModel;

public abstract class ReportEtcDialogBinding extends ViewDataBinding {

    public final GuideBaseNestedEditText editText;

    public final FrameLayout container;

    /**
     * getModel returns whatever this holds; nothing in this class assigns it.
     */
    protected ReportDialogViewModel model;

    protected ReportEtcDialogBinding(Object bindingComponent, View root, int localFieldCount, GuideBaseNestedEditText editText, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.container = container;
    }

    public abstract void setModel(ReportDialogViewModel model);

  public ReportDialogViewModel getModel() {
    return model;
  }

    /**
     * Same as the four-argument form, using the default binding component from DataBindingUtil.
     */
    public static ReportEtcDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ReportEtcDialogBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportEtcDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates report_etc_dialog_fragment and casts the result, so that layout must yield a
        // binding of this type.
        return (ReportEtcDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.report_etc_dialog_fragment, root, attachToRoot, component);
    }
}
