/*
 * Dagger subcomponent that injects PhotoSelectActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.verification.photoselect.PhotoSelectActivity;

import dagger.android.AndroidInjector;

public interface PhotoSelectActivitySubcomponent extends AndroidInjector<PhotoSelectActivity> {
    public interface Builder extends AndroidInjector.Factory<PhotoSelectActivity> {
    }
}
