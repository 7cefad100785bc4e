/*
 * Assigns the report view-model factory straight to a ReportDialogFragment's viewModelFactory
 * field, with no null check.
 */
package app.di.report;

import report.ReportViewModelFactoryProvider;

public final class ReportSubcomponentInjector {
    public static void injectPresenter(ReportDialogFragment target, ReportViewModelFactoryProvider.ReportViewModelFactory presenter) {
        target.viewModelFactory = presenter;
    }
}
