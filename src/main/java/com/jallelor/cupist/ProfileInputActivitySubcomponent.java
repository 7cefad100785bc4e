/*
 * Dagger subcomponent that injects ProfileInputActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.profile.onboarding.ProfileInputActivity;

import dagger.android.AndroidInjector;

public interface ProfileInputActivitySubcomponent extends AndroidInjector<ProfileInputActivity> {
    public interface Builder extends AndroidInjector.Factory<ProfileInputActivity> {
    }
}
