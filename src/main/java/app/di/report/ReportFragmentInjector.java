package app.di.report;

import report.ReportViewModelFactoryProvider;

/**
 * Sets the view-model factory on a ReportFragment by direct field assignment.
 */
public final class ReportFragmentInjector {
    public static void injectPresenter(ReportFragment target, ReportViewModelFactoryProvider.ReportViewModelFactory presenter) {
        target.viewModelFactory = presenter;
    }
}
