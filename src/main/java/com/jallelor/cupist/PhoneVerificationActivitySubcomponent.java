/*
 * Dagger subcomponent that injects PhoneVerificationActivity; its nested Builder is the factory
 * that creates it when needed.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.verification.phone.PhoneVerificationActivity;

import dagger.android.AndroidInjector;

public interface PhoneVerificationActivitySubcomponent extends AndroidInjector<PhoneVerificationActivity> {
    public interface Builder extends AndroidInjector.Factory<PhoneVerificationActivity> {
    }
}
