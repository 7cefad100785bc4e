/*
 * Dagger subcomponent that injects FindAccountActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.ui.login.identification.FindAccountActivity;

import dagger.android.AndroidInjector;

public interface FindAccountActivitySubcomponent extends AndroidInjector<FindAccountActivity> {
    public interface Builder extends AndroidInjector.Factory<FindAccountActivity> {
    }
}
