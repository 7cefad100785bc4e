/*
 * Dagger subcomponent that injects AttractionSelectActivity; the nested
 * AttractionSelectActivitySubcomponentFactory is the factory that creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.profile.onboarding.AttractionSelectActivity;

import dagger.android.AndroidInjector;

public interface AttractionSelectActivitySubcomponent extends AndroidInjector<AttractionSelectActivity> {
    public interface AttractionSelectActivitySubcomponentFactory extends AndroidInjector.Factory<AttractionSelectActivity> {
    }
}
