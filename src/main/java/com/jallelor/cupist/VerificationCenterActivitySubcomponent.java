/*
 * Dagger subcomponent that injects VerificationCenterActivity; its nested Builder is the factory
 * that creates it when needed.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.verification.center.VerificationCenterActivity;

import dagger.android.AndroidInjector;

public interface VerificationCenterActivitySubcomponent extends AndroidInjector<VerificationCenterActivity> {
    public interface Builder extends AndroidInjector.Factory<VerificationCenterActivity> {
    }
}
