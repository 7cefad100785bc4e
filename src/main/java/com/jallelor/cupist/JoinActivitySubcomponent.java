/*
 * Dagger subcomponent injecting JoinActivity, created through its nested Builder factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.authorization.join.JoinActivity;

import dagger.android.AndroidInjector;

public interface JoinActivitySubcomponent extends AndroidInjector<JoinActivity> {
    public interface Builder extends AndroidInjector.Factory<JoinActivity> {
    }
}
