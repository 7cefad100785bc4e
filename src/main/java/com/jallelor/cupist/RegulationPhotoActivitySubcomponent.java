/*
 * Dagger subcomponent that injects RegulationPhotoActivity; its nested Builder is the factory that
 * creates it when needed.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.message.ui.regulation.RegulationPhotoActivity;

import dagger.android.AndroidInjector;

public interface RegulationPhotoActivitySubcomponent extends AndroidInjector<RegulationPhotoActivity> {
    public interface Builder extends AndroidInjector.Factory<RegulationPhotoActivity> {
    }
}
