package com.jallelor.cupist;

import com.jallelor.cupist.verification.photo.LorreVikActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for LorreVikActivity; Builder is its factory.
 */
public interface LorreVikActivitySubcomponent extends AndroidInjector<LorreVikActivity> {
    public interface Builder extends AndroidInjector.Factory<LorreVikActivity> {
    }
}
