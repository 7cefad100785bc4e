package com.jallelor.cupist;

import com.jallelor.cupist.station.teldero.TeldeRoActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for TeldeRoActivity; Builder is its factory.
 */
public interface TeldeRoActivitySubcomponent extends AndroidInjector<TeldeRoActivity> {
    public interface Builder extends AndroidInjector.Factory<TeldeRoActivity> {
    }
}
