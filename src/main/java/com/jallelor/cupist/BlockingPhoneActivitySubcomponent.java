/*
 * Dagger subcomponent that injects BlockingPhoneActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity;

import dagger.android.AndroidInjector;

public interface BlockingPhoneActivitySubcomponent extends AndroidInjector<BlockingPhoneActivity> {
    public interface Builder extends AndroidInjector.Factory<BlockingPhoneActivity> {
    }
}
