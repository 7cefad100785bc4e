/*
 * Dagger subcomponent injecting StoreActivity, created through its nested Builder factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.store.StoreActivity;

import dagger.android.AndroidInjector;

public interface StoreActivitySubcomponent extends AndroidInjector<StoreActivity> {
    public interface Builder extends AndroidInjector.Factory<StoreActivity> {
    }
}
