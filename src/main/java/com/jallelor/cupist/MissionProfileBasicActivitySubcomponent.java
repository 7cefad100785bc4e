/*
 * Declares the injector for MissionProfileBasicActivity, whose nested Builder is the factory that
 * creates one per activity instance.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.mission.ui.basic.MissionProfileBasicActivity;

import dagger.android.AndroidInjector;

public interface MissionProfileBasicActivitySubcomponent extends AndroidInjector<MissionProfileBasicActivity> {
    interface Builder extends AndroidInjector.Factory<MissionProfileBasicActivity> {
    }
}
