package app.di.report;

import dagger.android.AndroidInjector;

/**
 * Dagger members-injector for ReportFragment; the Builder produces instances of this subcomponent.
 */
public interface ReportFragmentSubcomponent extends AndroidInjector<ReportFragment> {
    interface Builder extends AndroidInjector.Factory<ReportFragment> {
    }
}
