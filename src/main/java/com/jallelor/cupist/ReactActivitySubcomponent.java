/*
 * Dagger subcomponent injecting ReactActivity, created through its nested Builder factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.react.ReactActivity;

import dagger.android.AndroidInjector;

public interface ReactActivitySubcomponent extends AndroidInjector<ReactActivity> {
    public interface Builder extends AndroidInjector.Factory<ReactActivity> {
    }
}
