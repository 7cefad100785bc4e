/*
 * Dagger subcomponent that injects BoostDialogActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.boost.ui.dialog.BoostDialogActivity;

import dagger.android.AndroidInjector;

public interface BoostDialogActivitySubcomponent extends AndroidInjector<BoostDialogActivity> {
    public interface Builder extends AndroidInjector.Factory<BoostDialogActivity> {
    }
}
