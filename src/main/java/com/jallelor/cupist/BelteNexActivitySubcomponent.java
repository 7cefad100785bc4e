package com.jallelor.cupist;

import com.jallelor.cupist.station.sent.BelteNexActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for BelteNexActivity; Builder is its factory.
 */
public interface BelteNexActivitySubcomponent extends AndroidInjector<BelteNexActivity> {
    public interface Builder extends AndroidInjector.Factory<BelteNexActivity> {
    }
}
