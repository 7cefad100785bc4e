/*
 * Declares the injector for LocationInputActivity, whose nested Builder is the factory creating
 * one per activity instance.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.profile.location.LocationInputActivity;

import dagger.android.AndroidInjector;

public interface LocationInputActivitySubcomponent extends AndroidInjector<LocationInputActivity> {
    interface Builder extends AndroidInjector.Factory<LocationInputActivity> {
    }
}
