/*
 * Declares the injector for MissionActivity, with a nested Builder as its per-instance factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.mission.ui.MissionActivity;

import dagger.android.AndroidInjector;

public interface MissionActivitySubcomponent extends AndroidInjector<MissionActivity> {
    interface Builder extends AndroidInjector.Factory<MissionActivity> {
    }
}
