/*
 * Dagger subcomponent that injects RegisterActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.register.RegisterActivity;

import dagger.android.AndroidInjector;

public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
    public interface Builder extends AndroidInjector.Factory<RegisterActivity> {
    }
}
