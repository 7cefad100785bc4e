package app.di.subcomponent;

import com.jallelor.cupist.mission.ui.MissionFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for MissionFragment; its nested Builder acts as the
 * AndroidInjector.Factory.
 */
public interface MissionFragmentSubcomponent extends AndroidInjector<MissionFragment> {
    interface Builder extends AndroidInjector.Factory<MissionFragment> { }
}
