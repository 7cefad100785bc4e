/*
 * Declares an AndroidInjector and its nested Factory type for MainStationFragment, adding no
 * methods.
 */
package app.inject.fragments;

import app.station.main.MainStationFragment;

import dagger.android.AndroidInjector;

public interface ChatFragmentSubcomponent extends AndroidInjector<MainStationFragment> {
  interface Factory extends AndroidInjector.Factory<MainStationFragment> {
  }
}
