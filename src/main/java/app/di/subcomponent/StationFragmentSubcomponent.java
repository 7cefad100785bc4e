package app.di.subcomponent;

import app.station.ui.StationFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for StationFragment, built through the nested Builder factory.
 */
public interface StationFragmentSubcomponent extends AndroidInjector<StationFragment> {
    interface Builder extends AndroidInjector.Factory<StationFragment> { }
}
