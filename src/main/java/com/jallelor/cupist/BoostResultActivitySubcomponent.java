/*
 * Dagger subcomponent that injects BoostResultActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.boost.ui.result.BoostResultActivity;

import dagger.android.AndroidInjector;

public interface BoostResultActivitySubcomponent extends AndroidInjector<BoostResultActivity> {
    public interface Builder extends AndroidInjector.Factory<BoostResultActivity> {
    }
}
