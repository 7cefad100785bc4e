/*
 * Dagger subcomponent that injects ReportDialogActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.report.ui.dialog.ReportDialogActivity;

import dagger.android.AndroidInjector;

public interface ReportDialogActivitySubcomponent extends AndroidInjector<ReportDialogActivity> {
    public interface Builder extends AndroidInjector.Factory<ReportDialogActivity> {
    }
}
