/*
 * Dagger subcomponent that injects AuthorizationIdentificationActivity; its nested Builder is the
 * factory that creates it when needed.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.ui.authorization.AuthorizationIdentificationActivity;

import dagger.android.AndroidInjector;

public interface IdentificationActivitySubcomponent extends AndroidInjector<AuthorizationIdentificationActivity> {
    public interface Builder extends AndroidInjector.Factory<AuthorizationIdentificationActivity> {
    }
}
