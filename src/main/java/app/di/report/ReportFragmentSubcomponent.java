package app.di.report;

import dagger.android.AndroidInjector;

/**
 * Dagger members-injector for ReportDialog; the Builder produces instances of this subcomponent.
 */
public interface ReportFragmentSubcomponent extends AndroidInjector<ReportDialog> {
    interface Builder extends AndroidInjector.Factory<ReportDialog> {
    }
}
