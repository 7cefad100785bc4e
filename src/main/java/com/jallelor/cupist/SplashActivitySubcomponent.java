/*
 * Dagger subcomponent injecting SplashActivity, created through its nested Builder factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.splash.SplashActivity;

import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    public interface Builder extends AndroidInjector.Factory<SplashActivity> {
    }
}
