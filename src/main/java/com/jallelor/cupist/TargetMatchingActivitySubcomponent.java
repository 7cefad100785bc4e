/*
 * Dagger subcomponent that injects TargetMatchingActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.matching.target.TargetMatchingActivity;

import dagger.android.AndroidInjector;

public interface TargetMatchingActivitySubcomponent extends AndroidInjector<TargetMatchingActivity> {
    public interface Builder extends AndroidInjector.Factory<TargetMatchingActivity> {
    }
}
