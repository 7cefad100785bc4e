/*
 * Dagger subcomponent that injects ForcePhoneRegisterActivity; its nested Builder is the factory
 * that creates it when needed.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.verification.phone.ForcePhoneRegisterActivity;

import dagger.android.AndroidInjector;

public interface ForcePhoneRegisterActivitySubcomponent extends AndroidInjector<ForcePhoneRegisterActivity> {
    public interface Builder extends AndroidInjector.Factory<ForcePhoneRegisterActivity> {
    }
}
