/*
 * Dagger Android injector contract for MissionFragment, with a nested Builder that serves as its
 * injector factory.
 */
package app.mission2;

import com.jallelor.cupist.mission.ui.MissionFragment;

import dagger.android.AndroidInjector;

public interface MissionFragmentSubcomponent extends AndroidInjector<MissionFragment> {

    interface Builder extends AndroidInjector.Factory<MissionFragment> {
    }
}
