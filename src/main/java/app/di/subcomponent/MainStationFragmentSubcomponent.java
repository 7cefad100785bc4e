package app.di.subcomponent;

import app.station.main.MainStationFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for MainStationFragment; the nested Builder supplies the
 * AndroidInjector.Factory.
 */
public interface MainStationFragmentSubcomponent extends AndroidInjector<MainStationFragment> {
    interface Builder extends AndroidInjector.Factory<MainStationFragment> { }
}
