/*
 * Declares the injector for LoginActivity, with a nested Builder as its per-instance factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.authorization.login.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    interface Builder extends AndroidInjector.Factory<LoginActivity> {
    }
}
