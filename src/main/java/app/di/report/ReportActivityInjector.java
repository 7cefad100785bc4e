/*
 * Injects the report view-model factory into ReportDialogActivity by assigning it directly to the
 * activity's viewModelFactory field.
 */
package app.di.report;

import report.ReportViewModelFactoryProvider;

import com.jallelor.cupist.report.ui.dialog.ReportDialogActivity;

public final class ReportActivityInjector {
    public static void injectPresenter(ReportDialogActivity target, ReportViewModelFactoryProvider.ReportViewModelFactory presenter) {
        target.viewModelFactory = presenter;
    }
}
