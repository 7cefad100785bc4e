/*
 * Dagger subcomponent that injects UserProfileActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.profile.UserProfileActivity;

import dagger.android.AndroidInjector;

public interface UserProfileActivitySubcomponent extends AndroidInjector<UserProfileActivity> {
    public interface Builder extends AndroidInjector.Factory<UserProfileActivity> {
    }
}
