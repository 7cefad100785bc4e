/*
 * Declares the injector for MissionProfileAdditionalActivity, whose nested Builder is the factory
 * that creates one for each activity instance.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.mission.ui.additional.MissionProfileAdditionalActivity;

import dagger.android.AndroidInjector;

public interface MissionProfileAdditionalActivitySubcomponent extends AndroidInjector<MissionProfileAdditionalActivity> {
    interface Builder extends AndroidInjector.Factory<MissionProfileAdditionalActivity> {
    }
}
