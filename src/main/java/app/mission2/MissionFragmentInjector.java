/*
 * Static setters that put an ImageLoader into a MissionFragment's helper field and a
 * MissionViewModelFactory into its viewModelFactory field, replacing any earlier values.
 */
package app.mission2;

import com.jallelor.cupist.mission.ui.MissionFragment;

import app.common.util.ImageLoader;

public final class MissionFragmentInjector {

    public static void injectRepository(MissionFragment missionFragment, ImageLoader helper) {
        missionFragment.helper = helper;
    }

    public static void injectNavigator(MissionFragment missionFragment, MissionViewModelFactoryCreator.MissionViewModelFactory factory) {
        missionFragment.viewModelFactory = factory;
    }
}
