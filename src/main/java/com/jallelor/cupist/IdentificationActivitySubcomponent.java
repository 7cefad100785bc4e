package com.jallelor.cupist;

import com.jallelor.cupist.authorization.identification.IdentificationActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for IdentificationActivity; Builder is its factory.
 */
public interface IdentificationActivitySubcomponent extends AndroidInjector<IdentificationActivity> {
    public interface Builder extends AndroidInjector.Factory<IdentificationActivity> {
    }
}
