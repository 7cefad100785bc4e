/*
 * Dagger members-injector for ReportDialogFragment, created through its nested Builder factory.
 */
package app.di.report;

import dagger.android.AndroidInjector;

public interface ReportActivitySubcomponent extends AndroidInjector<ReportDialogFragment> {
    interface Builder extends AndroidInjector.Factory<ReportDialogFragment> {
    }
}
