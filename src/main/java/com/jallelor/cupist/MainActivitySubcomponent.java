/*
 * Declares the injector for MainActivity, with a nested Builder as its per-instance factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {
    }
}
