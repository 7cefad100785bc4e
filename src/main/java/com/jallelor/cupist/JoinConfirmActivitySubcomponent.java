/*
 * Dagger subcomponent that injects JoinConfirmActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.authorization.join.JoinConfirmActivity;

import dagger.android.AndroidInjector;

public interface JoinConfirmActivitySubcomponent extends AndroidInjector<JoinConfirmActivity> {
    public interface Builder extends AndroidInjector.Factory<JoinConfirmActivity> {
    }
}
