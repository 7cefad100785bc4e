/*
 * Dagger subcomponent that injects StoreHistoryActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.store.ui.history.StoreHistoryActivity;

import dagger.android.AndroidInjector;

public interface StoreHistoryActivitySubcomponent extends AndroidInjector<StoreHistoryActivity> {
    public interface Builder extends AndroidInjector.Factory<StoreHistoryActivity> {
    }
}
