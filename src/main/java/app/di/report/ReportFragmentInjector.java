package app.di.report;

import report.ReportViewModelFactoryProvider;

/**
 * Sets the view-model factory on a ReportDialog by direct field assignment.
 */
public final class ReportFragmentInjector {
    public static void injectPresenter(ReportDialog target, ReportViewModelFactoryProvider.ReportViewModelFactory presenter) {
        target.viewModelFactory = presenter;
    }
}
